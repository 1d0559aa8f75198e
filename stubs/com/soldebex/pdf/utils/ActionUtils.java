// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.utils;

import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * Running PDF actions.
 */
public class ActionUtils
{
	/**
	 * Sees each action before it is executed; returning true means it has been handled.
	 */
	public interface ActionInterceptCallback
	{
		boolean onInterceptExecuteAction(ActionParameter action, PDFViewCtrl pdfView);
	}
}
