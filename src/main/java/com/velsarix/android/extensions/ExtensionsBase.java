/*
 * Empty abstract class with no members; it cannot be instantiated itself.
 */
package com.velsarix.android.extensions;

public abstract class ExtensionsBase {
}
