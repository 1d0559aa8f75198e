package com.sollario.reader_sdk.fragment.automation;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.dispatch.RadioCheckedChangeListener;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.component.listener.Listeners;

/**
 * The setting of how long downloaded editions are kept before they are deleted: one radio button
 * per choice of the dataManagement arrays (days; -1 keeps them until deleted by hand). The choice
 * is stored in the reader's internal preferences under AUTO_CLEAN_INTERVAL.
 */
public class Fragment_Setting_ForceDeleteEditions extends BaseFragment {

	public static final String AUTO_CLEAN_INTERVAL = "autoCleanInterval";
	/** Editions are kept until deleted by hand unless a choice was made. */
	public static final int DEFAULT_INTERVAL = -1;

	protected RadioGroup mChoices;

	/** The stored number of days editions are kept (-1: until deleted by hand). */
	public static int getSelectedInterval(SharedPreferences prefs) {
		return prefs != null ? prefs.getInt(AUTO_CLEAN_INTERVAL, DEFAULT_INTERVAL) : DEFAULT_INTERVAL;
	}

	/** Tells the user whether the editions were deleted (a null result counts as not). */
	public static void onForceDeleteResult(Fragment_Setting_ForceDeleteEditions fragment, Boolean deleted) {
		if (fragment.getContext() == null) return;
		Toast.makeText(fragment.getContext(), Boolean.TRUE.equals(deleted)
				? R.string.ps_settings_editions_deleted : R.string.ps_settings_editions_not_deleted, Toast.LENGTH_SHORT).show();
	}

	/** The checked choice's days are stored as the interval. */
	public static void onIntervalChecked(Fragment_Setting_ForceDeleteEditions fragment, RadioGroup group, int checkedId) {
		View checked = group.findViewById(checkedId);
		if (checked != null && checked.getTag() instanceof Integer) {
			ReaderPreferences.getInternalPrefs().edit().putInt(AUTO_CLEAN_INTERVAL, (Integer) checked.getTag()).apply();
		}
	}

	/**
	 * The screen's delete button: the downloaded editions due at the stored interval are deleted now
	 * (a forced cleanup); the listener, when given, is told whether they were.
	 */
	public static void forceDelete(Fragment_Setting_ForceDeleteEditions fragment, Listeners.SimpleResult listener) {
		int days = getSelectedInterval(ReaderPreferences.getInternalPrefs());
		ReaderManagerInstance.getInstance().getAutoCleaner().setPurgeTimeInDays(days != DEFAULT_INTERVAL, days, true, listener);
	}

	/** A dialog button of this screen that closes its dialog. */
	public static void onDialogButton(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	@Override
	public void setupViews(View rootView) {
		LinearLayout column = new LinearLayout(rootView.getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(rootView.getContext());
		title.setText(R.string.ps_settings_auto_delete_title);
		column.addView(title);
		mChoices = new RadioGroup(rootView.getContext());
		String[] texts = getResources().getStringArray(R.array.dataManagement_text);
		int[] values = getResources().getIntArray(R.array.dataManagement_values);
		if (ReaderPreferences.getInternalPrefs() == null) ReaderPreferences.setContext(requireContext());
		int selected = getSelectedInterval(ReaderPreferences.getInternalPrefs());
		for (int i = 0; i < texts.length; i++) {
			RadioButton button = new RadioButton(rootView.getContext());
			button.setId(View.generateViewId());
			button.setText(texts[i]);
			button.setTag(values[i]);
			mChoices.addView(button);
			if (values[i] == selected) mChoices.check(button.getId());
		}
		mChoices.setOnCheckedChangeListener(new RadioCheckedChangeListener(this, 4));
		column.addView(mChoices);
		mRootView.addView(column);
	}
}
