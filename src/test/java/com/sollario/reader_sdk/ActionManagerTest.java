/*
 * Checks the reader's action manager in two ways: an action built from a config entry reaches a
 * registered observer with its valid arguments plus default params until the observer is disabled,
 * and repeated identical UPDATE_SETTING actions are delivered once unless FORCE_NOTIFY is set,
 * while other actions are delivered every time.
 */
package com.sollario.reader_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

	@Test
	public void actionReachesRegisteredObserverUntilDisabled() throws Exception {
		IActionManager actions = ReaderTestSupport.initReader().getActionManager();
		List<Action> received = new ArrayList<>();
		IActionManager.IActionObserver observer = action -> received.add(action);
		actions.addObserver(observer);

		PSConfigAction config = new PSConfigAction();
		config.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName;
		config.args = new HashMap<>();
		config.args.put("CUSTOM_VIEW", "webview");
		// A key that is no action param is expected to be dropped when the action is built from
		// the config.
		config.args.put("NOT_A_PARAM", "dropped");
		Action sent = new Action(config);
		// Default params are added to the action before notify, so the observer sees them along
		// with the configured argument.
		actions.addDefaultParams(sent);
		actions.notify(sent);

		assertEquals(1, received.size());
		assertEquals(Action.ActionName.OPEN_CUSTOM_VIEW, received.get(0).getName());
		assertEquals("webview", received.get(0).getParam(Action.ActionParam.CUSTOM_VIEW));
		assertEquals(2 + 1, received.get(0).getParams().size()); // CUSTOM_VIEW, DATE, APPLICATION_GUID

		// Once disabled, the observer is expected to receive nothing more, and isObserving reports
		// false even though it was never removed.
		actions.disableObserver(observer);
		actions.notify(new Action(Action.ActionName.CLOSE_VIEW, "test"));
		assertEquals(1, received.size());
		assertFalse(actions.isObserving(observer));
	}

	@Test
	public void repeatedSettingUpdateIsSentAgainOnlyWhenForced() throws Exception {
		IActionManager actions = ReaderTestSupport.initReader().getActionManager();
		List<Action> received = new ArrayList<>();
		actions.addObserver((IActionManager.IActionObserver) action -> {
			received.add(action);
			return false;
		});

		PSConfigAction config = new PSConfigAction();
		config.name = Action.ActionName.UPDATE_SETTING.configName;
		config.args = new HashMap<>();
		config.args.put("FONT_SIZE", "textSizeLarge");
		actions.notify(new Action(config));
		// The same arguments twice in a row: only the first reaches the observer, so the count
		// stays at 1.
		actions.notify(new Action(config));
		assertEquals(1, received.size());

		// The same argument map is reused, so both later sends carry FORCE_NOTIFY and both get
		// through: 1 + 2 = 3.
		config.args.put("FORCE_NOTIFY", true);
		actions.notify(new Action(config));
		actions.notify(new Action(config));
		assertEquals(3, received.size());
		actions.notify(new Action(Action.ActionName.SHARE_PAGE, "test"));
		// SHARE_PAGE is delivered both times, 3 + 2 = 5, while notify is expected to return false
		// for the second.
		assertFalse(actions.notify(new Action(Action.ActionName.SHARE_PAGE, "test")));
		assertEquals(5, received.size()); // other actions are sent every time
	}
}
