/*
 * Each test builds an EditionPulloutQuery around one target and calls a single callback on it:
 * openLink on a ConsentDialogue, onActivityResult on a PNPermissionActivity, or onRefresh on a
 * WebSectionFragment. It then checks what that target did.
 */
package com.dorrotro.mobile_sdk.ui.consent_variant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.selrator.WebSectionFragment;
import com.velsarix.android.PermissionCallbackAdapter;
import com.velsarix.android.activities.PNPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The consent, permission and web-section callbacks that EditionPulloutQuery hands on. */
@RunWith(RobolectricTestRunner.class)
public class EditionPulloutQueryTest {

	@Test
	public void policyLinkOpensThePolicyOnlyWhenThereIsOne() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ConsentDialogue dialogue = new ConsentDialogue(activity, null);
		new EditionPulloutQuery(dialogue, 0).openLink();
		// No policy URL has been set yet, so no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		dialogue.setPolicyUrl("http://127.0.0.1:8471/privacy");
		new EditionPulloutQuery(dialogue, 0).openLink();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1:8471/privacy", opened.getDataString());
	}

	@Test
	public void permissionAnswerGoesToItsCallbackAndClosesTheRequest() {
		PNPermissionActivity activity = Robolectric.buildActivity(PNPermissionActivity.class).setup().get();
		Boolean[] answer = new Boolean[1];
		// The callbacks live in a static map keyed by permission name. This one stores the answer
		// it is given in answer[0].
		PNPermissionActivity.permissionCallbacks.put("android.permission.CAMERA",
				new PermissionCallbackAdapter(granted -> answer[0] = granted));

		// An answer with no request in flight is ignored.
		new EditionPulloutQuery(activity, 0).onActivityResult(true);
		assertNull(answer[0]);
		assertFalse(activity.isFinishing());

		// A pending request for the same permission lets the next answer reach the CAMERA
		// callback, and the activity then finishes.
		activity.setPendingRequest(new PNPermissionActivity.Request("android.permission.CAMERA", false,
				System.currentTimeMillis()));
		new EditionPulloutQuery(activity, 0).onActivityResult(false);
		assertEquals(Boolean.FALSE, answer[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webSectionPullReloadsAndStopsTheSpinnerTenSecondsLater() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		WebSectionFragment section = new WebSectionFragment();
		// commitNow creates the fragment's view right away, so pullToRefreshView exists before it
		// is used.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, section).commitNow();

		section.pullToRefreshView.setRefreshing(true);
		new EditionPulloutQuery(section, 0).onRefresh();
		// idleFor moves the looper clock forward. The spinner is still on at 9 s and off by 11 s,
		// so its stop lands between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertTrue(section.pullToRefreshView.isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(section.pullToRefreshView.isRefreshing());
	}
}
