// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.dialog.diffing;

/**
 * Helpers of the document comparison dialog.
 */
public class DiffUtils
{
}
