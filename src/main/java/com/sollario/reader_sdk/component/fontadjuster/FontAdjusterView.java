package com.sollario.reader_sdk.component.fontadjuster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;

/**
 * The text size picker: a seek bar (the first one in getLayout(), or one of its own when the
 * layout is 0). Moving it calls progressWasChanged; while the view lives it listens to the
 * reader's actions and hands each UPDATE_SETTING action to updateSetting. onDestroy stops that.
 */
public class FontAdjusterView extends FrameLayout {

	protected Context mContext;
	protected SeekBar mSeekBar;
	/** True while a progress change made by the view itself is not to be sent on. */
	protected boolean mDisableCall;
	protected final IActionListener mActionListener = action -> {
		if (action != null && action.getName() == Action.ActionName.UPDATE_SETTING) updateSetting(action);
		return false;
	};

	public FontAdjusterView(Context context) {
		this(context, null);
	}

	public FontAdjusterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/** The picker's layout; 0 gives a bare seek bar. */
	public int getLayout() {
		return 0;
	}

	/** Builds the picker, starts listening to the reader's actions and shows the current size. */
	public void initView() {
		if (getLayout() != 0) {
			LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
			mSeekBar = findSeekBar(this);
		}
		if (mSeekBar == null) {
			mSeekBar = new SeekBar(getContext());
			addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressWasChanged(seekBar, progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null && manager.getActionManager() != null) manager.getActionManager().addObserver(mActionListener);
		updateProgress();
	}

	/** Told each move of the seek bar. */
	public void progressWasChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
	}

	/** Shows the picker, at the current text size. */
	public void showView() {
		setVisibility(VISIBLE);
		updateProgress();
	}

	/** Sets the seek bar to the current text size. */
	public void updateProgress() {
	}

	/** Told each UPDATE_SETTING action sent through the reader. */
	public void updateSetting(Action action) {
	}

	/** Stops listening to the reader's actions. */
	public void onDestroy() {
		ReaderManager manager = ReaderManagerInstance.getInstance();
		if (manager != null && manager.getActionManager() != null) manager.getActionManager().removeObserver(mActionListener);
	}

	private static SeekBar findSeekBar(View view) {
		if (view instanceof SeekBar) return (SeekBar) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				SeekBar found = findSeekBar(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
