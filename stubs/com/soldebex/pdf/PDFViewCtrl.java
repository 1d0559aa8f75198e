// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that shows a PDF document.
 */
public class PDFViewCtrl extends FrameLayout
{
	public PDFViewCtrl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Work done while the document is locked.
	 */
	public interface LockRunnable
	{
		void run() throws Exception;
	}
}
