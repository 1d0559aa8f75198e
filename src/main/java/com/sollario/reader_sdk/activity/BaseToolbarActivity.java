package com.sollario.reader_sdk.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.freerange360.mpp.NYDN.R;

/**
 * Base of the reader's activities with a toolbar. onCreate sets getLayout() as the content, takes
 * the layout's ps_toolbar as the action bar (when the layout has one and the theme has none),
 * then calls setupToolbar, doPostOnCreate and loadContent; loadContent reports through
 * mContentLoadCallback. The boolean of the hooks is true when the activity was restored.
 */
public class BaseToolbarActivity extends AppCompatActivity {

	/** Told whether the activity's content loaded. */
	public interface ContentLoadCallback {
		void loaded(boolean success);
	}

	protected Toolbar mToolbar;
	protected ContentLoadCallback mContentLoadCallback;

	public int getLayout() {
		return 0;
	}

	public void setupToolbar(boolean restored) {
	}

	public void doPostOnCreate(boolean restored) {
	}

	public void loadContent() {
		if (mContentLoadCallback != null) mContentLoadCallback.loaded(true);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean restored = savedInstanceState != null;
		if (getLayout() != 0) setContentView(getLayout());
		mToolbar = findViewById(R.id.ps_toolbar);
		if (mToolbar != null && getSupportActionBar() == null) {
			setSupportActionBar(mToolbar);
		}
		setupToolbar(restored);
		doPostOnCreate(restored);
		loadContent();
	}
}
