package com.sollario.reader_sdk.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The reader's texts in the app's language, as the config gives them (key to text). A text the
 * config does not give is null, and the caller shows its own default.
 */
public final class PSLanguageTranslations {

	private static final PSLanguageTranslations INSTANCE = new PSLanguageTranslations();

	private volatile Map<String, String> mTexts = Collections.emptyMap();

	private PSLanguageTranslations() {
	}

	public static PSLanguageTranslations getInstance() {
		return INSTANCE;
	}

	/** Takes the config's texts in place of the current ones. */
	public void setTranslations(Map<String, String> texts) {
		mTexts = texts != null ? new HashMap<>(texts) : Collections.emptyMap();
	}

	/** The text of the key, or null. */
	public String getText(String key) {
		return mTexts.get(key);
	}

	/** The hint on an embed that opens on a tap. */
	public String getTapToOpenEmbed() {
		return getText("tapToOpenEmbed");
	}
}
