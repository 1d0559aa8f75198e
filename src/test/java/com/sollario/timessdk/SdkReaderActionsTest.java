/*
 * Starts the app's reader, waits for the SDK config and drains the main looper, then checks three
 * ways that reader actions reach the SDK manager. A template font picker's seek bar change is read
 * back from sdk.textSize, from the stored user preference and from a second picker. Two actions
 * sent through the reader's action manager are checked through log lines with the analytics tag,
 * which Robolectric's ShadowLog captures.
 */
package com.sollario.timessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;



import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.ui.widget.TemplateFontAdjusterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The reader's actions reach the app's SdkManager: the template text-size picker changes the
 * reader's text size, and a page view goes to the tracking system the SDK config names.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkReaderActionsTest {
	@Before
	public void dropEarlierReader() throws Exception {
		ReaderTestSupport.dropEarlierReader();
	}

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	private static SdkManager startReader() throws Exception {
		AppStart.openEEdition(AppStart.launch());
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		ReaderTestSupport.await(() -> sdk.configModel != null);
		// Runs what start-up posted to the main looper before the test builds its views.
		shadowOf(Looper.getMainLooper()).idle();
		return sdk;
	}

	@Test
	public void textSizePickerSetsTheReadersTextSize() throws Exception {
		SdkManager sdk = startReader();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		TemplateFontAdjusterView picker = new TemplateFontAdjusterView(screen, null);
		TemplateFontAdjusterView other = new TemplateFontAdjusterView(screen, null);
		SeekBar seekBar = picker.findViewById(R.id.fontadjuster_seekBar);
		// A new picker starts at step 1.
		assertEquals(1, seekBar.getProgress());

		// The user drags the picker to its last step.
		seekBar.setProgress(3);
		// The registered listener is called directly with fromUser set to true, as a drag would
		// report it.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3, true);
		// Step 3 gives a text size of 2.0, which is also saved under prefTextSize.
		assertEquals(2.0f, sdk.textSize, 0f);
		assertEquals(2.0f, ReaderPreferences.getUserPrefs().getFloat("prefTextSize", 0f), 0f);
		// The second picker was built before the change and now shows step 3 as well, so every
		// picker follows the shared text size.
		assertEquals(3, ((SeekBar) other.findViewById(R.id.fontadjuster_seekBar)).getProgress());
	}

	@Test
	public void pageViewReachesTheConfiguredTrackingSystem() throws Exception {
		SdkManager sdk = startReader();
		// The tracking systems attach to the screen shown once tracking is set up.
		Robolectric.buildActivity(Activity.class).setup();
		TemplateEdition edition = new TemplateEdition();
		edition.setId("tpl-20261217");
		TemplatePage page = new TemplatePage();
		page.setId("front");
		Action action = new Action(Action.ActionName.PAGE_VIEWED, "test");
		action.addParam(Action.ActionParam.EDITION, edition);
		action.addParam(Action.ActionParam.PAGE, page);
		// Clearing the log first means a match below can only come from this action.
		ShadowLog.clear();
		sdk.readerManager.getActionManager().notify(action);
		shadowOf(Looper.getMainLooper()).idle();
		// Only the pageViewed prefix and the space after it are checked; the rest of the message
		// may vary.
		assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(log -> log.msg.startsWith("pageViewed ")));
	}

	@Test
	public void actionWithAnEventNameButNoEditionOrPageIsTracked() throws Exception {
		SdkManager sdk = startReader();
		Robolectric.buildActivity(Activity.class).setup();
		// The reader's settings opened from the edition list: no edition or page is open.
		Action action = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, "test");
		// Only a custom view name is given; the expected screen.Settings.AppSettings line shows
		// the event name is built without an edition or page.
		action.addParam(Action.ActionParam.CUSTOM_VIEW, "Settings");
		ShadowLog.clear();
		sdk.readerManager.getActionManager().notify(action);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("analytics").stream().anyMatch(log -> log.msg.startsWith("screen.Settings.AppSettings ")));
	}
}
