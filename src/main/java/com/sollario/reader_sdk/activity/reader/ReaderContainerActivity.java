package com.sollario.reader_sdk.activity.reader;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.reader.PSReader;

/**
 * Hosts a reader fragment. The extras (set by ReaderManager.loadReader) name the fragment class
 * (else PSReader), the edition and page, and the id of the container the fragment goes in; the
 * fragment gets the same extras as its arguments.
 */
public class ReaderContainerActivity extends CustomToolbarActivity {

	public static final String ARG_EDITION_GUID = "editionGuid";
	public static final String ARG_FRAGMENT_CLASS = "fragmentClass";
	public static final String ARG_PAGE_TYPE = "pageType";
	public static final String ARG_PAGE_NUM = "pageNum";
	public static final String ARG_LAYOUT_ID = "layoutId";
	public static final String ARG_FROM_READER = "wasLoadedFromReader";

	private static final String TAG = "ReaderContainerActivity";

	/** The container the reader fragment is shown in. */
	protected FrameLayout mContainer;

	/** Gives the reader's container its layout params. */
	public static void applyLayoutParams(ReaderContainerActivity activity, ViewGroup.LayoutParams params) {
		activity.mContainer.setLayoutParams(params);
	}

	/** Lays the reader out again once the menu has been dragged to its place. */
	public static void onMenuDragComplete(ReaderContainerActivity activity) {
		if (activity.mContainer != null) activity.mContainer.requestLayout();
	}

	/** A button of a dialog the reader shows: the dialog closes. */
	public static void onDialogButtonClick(ReaderContainerActivity activity, AlertDialog dialog, View view) {
		dialog.dismiss();
	}

	@Override
	public void doPostOnCreate(boolean restored) {
		super.doPostOnCreate(restored);
		Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		mContainer = new FrameLayout(this);
		int layoutId = extras.getInt(ARG_LAYOUT_ID);
		mContainer.setId(layoutId != 0 ? layoutId : R.id.reader_fragment_target);
		setContentView(mContainer);
		// A restored activity gets its fragment back from the fragment manager.
		if (restored) return;
		try {
			String fragmentClass = extras.getString(ARG_FRAGMENT_CLASS, PSReader.class.getName());
			Fragment fragment = getSupportFragmentManager().getFragmentFactory()
					.instantiate(getClassLoader(), fragmentClass);
			fragment.setArguments(extras);
			getSupportFragmentManager().beginTransaction().replace(mContainer.getId(), fragment).commit();
		} catch (RuntimeException e) {
			ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
			ReaderManager.reportError(error);
			finish();
		}
	}
}
