/*
 * Parses one toolbar JSON into the config model at xhdpi density and checks items, paddings and
 * per-item states, once in the default locale and once under Turkish. Each test calls
 * ReaderTestSupport.initReader before building the parser over a ConfigInstance for the test
 * application. The Turkish run restores the previous default locale in a finally block.
 */
package com.sollario.configlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.sollario.configlib.model.Toolbar;
import com.sollario.configlib.model.ToolbarConfig;
import com.sollario.configlib.model.ToolbarItem;
import com.sollario.configlib.parser.config.ToolbarConfigParser;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState.ITEM_STATE;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

/**
 * At xhdpi one dp is two pixels, so each dp value in the JSON is expected doubled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ToolbarConfigParserTest {

	/**
	 * Has a page section but no article section; the left list mixes two button objects with a
	 * bare number, and the web item's states hold active, a custom night state and an unknown key.
	 */
	private static final String TOOLBAR = "{\"backgroundcolor\": \"#102030\","
			+ " \"leftItemPadding\": {\"left\": 5, \"right\": 3},"
			+ " \"page\": {\"height\": 48,"
			+ "   \"leftItems\": [{\"type\": \"button\", \"action\": \"Share\", \"text\": \"Share\"}, 7,"
			+ "     {\"type\": \"button\", \"action\": \"Bookmark\"}],"
			+ "   \"rightItems\": [{\"type\": \"login\", \"text\": \"Log In\"},"
			+ "     {\"type\": \"webview\", \"action\": \"x\", \"value\": \"https://example.org\","
			+ "      \"states\": {\"active\": {\"text\": \"Open\", \"iconUrl\": \"open_icon\"},"
			+ "                   \"night\": {\"custom\": true, \"text\": \"Night\"}, \"bogus\": {}}}]}}";

	@Test
	public void toolbarJsonBecomesItemsWithStates() throws Exception {
		ReaderTestSupport.initReader();
		Toolbar toolbar = new ToolbarConfigParser(new ConfigInstance(RuntimeEnvironment.getApplication()))
				.parseToolbar(new JSONObject(TOOLBAR), true, null);

		ToolbarConfig page = toolbar.getPage();
		assertEquals(Color.parseColor("#102030"), page.getSettings().getBackgroundColor());
		assertNull(toolbar.getArticle());
		assertEquals(10, toolbar.getLeftItemPadding().getLeft()); // 5dp at xhdpi

		List<ToolbarItem> left = page.getLeftItems();
		assertEquals(2, left.size()); // the non-object entry is skipped
		PSConfigItemState share = left.get(0).getState(ITEM_STATE.DEFAULT);
		assertEquals(Action.ActionName.SHARE_PAGE.configName, share.action.name);
		// The JSON gives Share no icon, so the URL comes from the parser's default for that
		// action.
		assertEquals("share_icon_svg", share.url);
		assertEquals(ITEM_STATE.DEFAULT, left.get(0).getCurrentState());
		// Share's state padding also reads 10 px, matching the 5 dp left padding set for left
		// items.
		assertEquals(10, share.padding.getLeft());

		ToolbarItem bookmark = left.get(1);
		assertEquals(Action.ActionName.ADD_BOOKMARK.configName, bookmark.getState(ITEM_STATE.DEFAULT).action.name);
		// The JSON names only the Bookmark action, yet the item gets two states: DEFAULT adds a
		// bookmark, while ACTIVE removes it and has its own icon.
		assertEquals(Action.ActionName.REMOVE_BOOKMARK.configName, bookmark.getState(ITEM_STATE.ACTIVE).action.name);
		assertEquals("bookmark_active_icon", bookmark.getState(ITEM_STATE.ACTIVE).url);

		// login: the logged-out user sees DEFAULT; the cloned ACTIVE state logs out without
		// changing the default's action.
		ToolbarItem login = page.getRightItems().get(0);
		assertEquals(ITEM_STATE.DEFAULT, login.getCurrentState());
		assertEquals("login", login.getState(ITEM_STATE.DEFAULT).action.args.get("VALUE"));
		assertEquals("logout", login.getState(ITEM_STATE.ACTIVE).action.args.get("VALUE"));
		assertEquals("Log Out", login.getState(ITEM_STATE.ACTIVE).label);
		assertFalse(login.getState(ITEM_STATE.INACTIVE).enabled);
		// The login item's text is white although the JSON gives no color.
		assertEquals(Color.WHITE, login.getState(ITEM_STATE.DEFAULT).textColor);

		// JSON states: "active" is kept, the custom one is stored by name, the unknown key skipped.
		ToolbarItem web = page.getRightItems().get(1);
		PSConfigItemState active = web.getState(ITEM_STATE.ACTIVE);
		assertEquals("open_icon", active.url);
		assertEquals(Action.ActionName.OPEN_CUSTOM_VIEW.configName, active.action.name);
		// For a webview item the JSON value becomes the URI argument of the open-custom-view
		// action.
		assertEquals("https://example.org", active.action.args.get("URI"));
		assertNotNull(web.getCustomStates().get("night"));
		assertEquals(2, web.getStates().size()); // DEFAULT and ACTIVE, no "bogus"
		assertNotNull(ReaderManagerInstance.getInstance());
	}

	@Test
	public void toolbarStatesAndHeaderFlagSurviveATurkishLocale() throws Exception {
		ReaderTestSupport.initReader();
		// Saved so the finally block can restore it; the default locale is global to the JVM and
		// would otherwise carry over into later tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR")); // "active" upper-cases to "ACTİVE" here
		try {
			Toolbar toolbar = new ToolbarConfigParser(new ConfigInstance(RuntimeEnvironment.getApplication()))
					.parseToolbar(new JSONObject(TOOLBAR), true, null);
			ToolbarConfig page = toolbar.getPage();
			assertTrue(page.getSettings().isHeader()); // the header flag reaches the section config

			// Under this locale the active state must still be found and the states map must still
			// hold two entries, which checks that state names match without depending on the
			// default locale's case rules.
			ToolbarItem web = page.getRightItems().get(1);
			assertNotNull(web.getState(ITEM_STATE.ACTIVE));
			assertEquals("open_icon", web.getState(ITEM_STATE.ACTIVE).url);
			assertEquals(2, web.getStates().size()); // DEFAULT and ACTIVE
		} finally {
			Locale.setDefault(before);
		}
	}
}
