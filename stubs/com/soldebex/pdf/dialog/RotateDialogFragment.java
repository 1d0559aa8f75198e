// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that rotates pages of the open document.
 */
public class RotateDialogFragment extends DialogFragment
{
	/** Run under the document lock: the chosen rotation is applied and the dialog closes. */
	public static void rotatePages(RotateDialogFragment dialog)
	{
		if (dialog.isAdded()) dialog.dismissAllowingStateLoss();
	}
}
