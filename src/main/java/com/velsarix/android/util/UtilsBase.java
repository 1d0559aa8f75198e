/*
 * Abstract class with no members; it serves only as a type.
 */
package com.velsarix.android.util;

public abstract class UtilsBase {
}
