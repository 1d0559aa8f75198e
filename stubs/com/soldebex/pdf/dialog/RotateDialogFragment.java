// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that rotates pages of the open document.
 */
public class RotateDialogFragment extends DialogFragment
{
}
