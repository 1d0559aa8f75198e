package com.sollario.reader_sdk.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;

/**
 * A reader activity whose header is a config-driven navigation bar. Before the base set-up it
 * reads its extras (setupArguments); after it, it sets up the header (setupHeader), which shows the
 * bar the config gives (getConfigHeaderNavBar) in mHeaderNavBar. doPostOnResume runs on every resume.
 */
public class CustomToolbarActivity extends BaseToolbarActivity {

	public PSNavigationBarView mHeaderNavBar;
	private boolean mRestored;

	/** The reader's config (an empty one before the reader has one). */
	public PSConfig getConfig() {
		ReaderManager manager = ReaderManagerInstance.getInstance();
		PSConfig config = manager != null ? manager.getConfigManager().getConfig() : null;
		return config != null ? config : new PSConfig();
	}

	public IConfigNavigationBar getConfigHeaderNavBar() {
		return null;
	}

	public IConfigNavigationBar getConfigFooterNavBar() {
		return null;
	}

	public PSConfigGenericViewSettings getConfigSettings() {
		return null;
	}

	/** Reads the activity's extras. */
	public void setupArguments() {
	}

	/** Sets up the header bar. */
	public void setupHeader(boolean restored) {
		setupHeaderNavBar(getConfigHeaderNavBar(), false, true);
	}

	/**
	 * Shows the bar's items count on mHeaderNavBar: hidden when the bar (or the view) is missing,
	 * or when it has no items and hideWhenEmpty is set. isFooter is false for a header.
	 */
	public void setupHeaderNavBar(IConfigNavigationBar navBar, boolean isFooter, boolean hideWhenEmpty) {
		if (mHeaderNavBar == null) return;
		boolean empty = navBar == null || navBar.getItems() == null || navBar.getItems().getItemCount() == 0;
		mHeaderNavBar.setVisibility(navBar == null || (empty && hideWhenEmpty) ? android.view.View.GONE : android.view.View.VISIBLE);
	}

	public void doPostOnResume(boolean restored) {
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		mRestored = savedInstanceState != null;
		setupArguments();
		super.onCreate(savedInstanceState);
		setupHeader(mRestored);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		doPostOnResume(mRestored);
	}
}
