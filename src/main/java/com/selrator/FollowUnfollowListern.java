/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.selrator;

public interface FollowUnfollowListern {
}
