/*
 * Builds a PSConfig from the app's config JSON one section at a time. Each of "reader",
 * "editionRules", "colors" and "toolbar" is filled only when its key holds a JSON object, so an
 * absent section leaves that field as PSConfig sets it. Reader settings are read only from inside
 * "reader", so a top-level "settings" is ignored. Colours are kept as raw strings here, and
 * PSStylingManager parses them when it looks a name up.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.content.Context;

import com.sollario.configlib.ConfigInstance;
import com.sollario.configlib.parser.config.ToolbarConfigParser;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigReader;
import com.sollario.reader_sdk.component.object.content.template.EditionRules;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.utilities.ColourUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Parses config.json:
 * {"forceSinglePageMode", "reader": {"showEditionDownloadOnRead", "settings": {"backgroundcolor",
 * "broadsheet", "advert", "dpsOnLaunch", "navbarOverlayMode"}}, "editionRules": {"placeholderImage"},
 * "colors": {"name": "#rrggbb"}, "toolbar": {...}}. The toolbar goes through ToolbarConfigParser.
 */
public class PSConfigParser extends BasicParser<PSConfig> {

	private final Context mContext;

	public PSConfigParser(Context context) {
		mContext = context;
	}

	@Override
	public Object parse(Object input, int position) {
		super.parse(input, position);
		if (mRootJson == null) return null;
		PSConfig config = new PSConfig();
		// optBoolean with no default gives false for a missing or non-boolean value.
		config.forceSinglePageMode = mRootJson.optBoolean("forceSinglePageMode");
		JSONObject readerNode = mRootJson.optJSONObject("reader");
		if (readerNode != null) {
			PSConfigReader reader = new PSConfigReader();
			reader.showEditionDownloadOnRead = readerNode.optBoolean("showEditionDownloadOnRead");
			JSONObject settingsNode = readerNode.optJSONObject("settings");
			if (settingsNode != null) {
				PSConfigGenericReaderSettings settings = new PSConfigGenericReaderSettings();
				settings.setBackgroundColor(ColourUtils.parseColour(settingsNode.optString("backgroundcolor")));
				// These three keys are written only when present, so an absent key keeps the value
				// PSConfigGenericReaderSettings starts with. navbarOverlayMode, by contrast,
				// becomes false when absent.
				if (settingsNode.has("broadsheet")) settings.broadsheet = settingsNode.optBoolean("broadsheet");
				if (settingsNode.has("advert")) settings.advert = settingsNode.optBoolean("advert");
				if (settingsNode.has("dpsOnLaunch")) settings.dpsOnLaunch = settingsNode.optBoolean("dpsOnLaunch");
				settings.navbarOverlayMode = settingsNode.optBoolean("navbarOverlayMode");
				reader.settings = settings;
			}
			config.reader = reader;
		}
		JSONObject rulesNode = mRootJson.optJSONObject("editionRules");
		if (rulesNode != null) {
			config.editionRules = new EditionRules();
			// The null fallback makes a missing key give null rather than "".
			config.editionRules.setPlaceholderImage(rulesNode.optString("placeholderImage", null));
		}
		JSONObject colorsNode = mRootJson.optJSONObject("colors");
		if (colorsNode != null) {
			config.colors = new HashMap<>();
			Iterator<String> names = colorsNode.keys();
			while (names.hasNext()) {
				String name = names.next();
				// optString stores a non-string value as its string form; for example 123 becomes
				// "123".
				config.colors.put(name, colorsNode.optString(name));
			}
		}
		JSONObject toolbarNode = mRootJson.optJSONObject("toolbar");
		if (toolbarNode != null) {
			// A new ConfigInstance is built from the context given to the constructor on every
			// parse that has a toolbar.
			config.toolbar = new ToolbarConfigParser(new ConfigInstance(mContext)).parseToolbar(toolbarNode, false, null);
		}
		mResult = config;
		return config;
	}
}
