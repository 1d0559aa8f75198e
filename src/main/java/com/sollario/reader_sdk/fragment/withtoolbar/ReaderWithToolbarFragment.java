package com.sollario.reader_sdk.fragment.withtoolbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResult;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.reader.PSReader;

/**
 * A reader under a toolbar: the toolbar's views in a bar at the top, and a PSReader (given this
 * fragment's arguments) below it.
 */
public class ReaderWithToolbarFragment extends BaseFragment {

	protected FrameLayout mToolbarContainer;
	protected FrameLayout mReaderContainer;

	/** Adds the view to the toolbar. */
	public static void addToolbarView(ReaderWithToolbarFragment fragment, View view) {
		fragment.mToolbarContainer.addView(view);
	}

	/** Gives the toolbar its layout params. */
	public static void applyLayoutParams(ReaderWithToolbarFragment fragment, ViewGroup.LayoutParams params) {
		fragment.mToolbarContainer.setLayoutParams(params);
	}

	/** Lays the toolbar and reader out again once the menu has been dragged to its place. */
	public static void onMenuDragComplete(ReaderWithToolbarFragment fragment) {
		if (fragment.mRootView != null) fragment.mRootView.requestLayout();
	}

	/** A button of a dialog the reader shows under its toolbar: the dialog closes. */
	public static void onDialogButtonClick(ReaderWithToolbarFragment fragment, AlertDialog dialog, View view) {
		dialog.dismiss();
	}

	/**
	 * The result of a screen the reader opened (such as sign-in): when the user comes back with OK, the
	 * reader checks the user's access again.
	 */
	public static void handleActivityResult(ActivityResult result) {
		if (result == null || result.getResultCode() != Activity.RESULT_OK) return;
		ReaderManagerInstance.getInstance().getActionManager().notify(
				new Action(Action.ActionName.ACCESS_CHECK_USER, ReaderWithToolbarFragment.class.getSimpleName()));
	}

	/** The reader fragment shown under the toolbar. */
	protected PSReader createReader() {
		return new PSReader();
	}

	@Override
	public void setupViews(View rootView) {
		LinearLayout column = new LinearLayout(rootView.getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		mToolbarContainer = new FrameLayout(rootView.getContext());
		column.addView(mToolbarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mReaderContainer = new FrameLayout(rootView.getContext());
		mReaderContainer.setId(R.id.ps_reader_container);
		column.addView(mReaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		mRootView.addView(column);
	}

	@Override
	public void doPostOnCreateView(boolean restored) {
		// A restored fragment gets its reader back from the child fragment manager.
		if (getChildFragmentManager().findFragmentById(R.id.ps_reader_container) != null) return;
		PSReader reader = createReader();
		reader.setArguments(getArguments());
		getChildFragmentManager().beginTransaction().replace(R.id.ps_reader_container, reader).commit();
	}
}
