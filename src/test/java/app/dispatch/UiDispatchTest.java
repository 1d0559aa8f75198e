package app.dispatch;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dorbeza.AppStart;
import com.sollario.timessdk.SdkManagerInstance;
import com.sollario.timessdk.sdk.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reader's clicks through the first commit's dispatchers, from today's paper: dialog buttons
 * (DialogActionClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class UiDispatchTest {

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	/** The developer-mode dialog's OK turns the reader's debug mode off (DialogActionClickListener 4). */
	@Test
	public void disableDeveloperDialogTurnsDebugOff() throws Exception {
		Activity paper = AppStart.openEEdition(AppStart.launch());
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		sdk.setDebugMode(true);
		sdk.showDisableDeveloperDialog(paper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(sdk.isDebugMode);
	}
}
