// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.dialog.diffing;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Helpers of the document comparison dialog.
 */
public class DiffUtils
{
	/** Run under the document lock: the view draws the compared document again. */
	public static void refreshComparison(PDFViewCtrl view)
	{
		view.invalidate();
	}
}
