package com.sollario.reader_sdk.component.config;

import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;

/**
 * Holds the reader's current config (as loaded by IContentManager.getConfig and stored by the
 * app) and answers from its reader settings.
 */
public class PSConfigManager {

	private volatile PSConfig mConfig;

	public PSConfig getConfig() {
		return mConfig;
	}

	public void setConfig(PSConfig config) {
		mConfig = config;
	}

	/** Whether pages are shown broadsheet; false while the config does not say. */
	public boolean isBroadsheet() {
		PSConfigGenericReaderSettings settings = readerSettings();
		return settings != null && Boolean.TRUE.equals(settings.broadsheet);
	}

	/** Whether adverts are shown, or null while the config does not say. */
	public Boolean getAdvert() {
		PSConfigGenericReaderSettings settings = readerSettings();
		return settings != null ? settings.advert : null;
	}

	/** Whether the reader lays out right to left: as the device's language does. */
	public boolean isRightToLeft() {
		return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault())
				== android.view.View.LAYOUT_DIRECTION_RTL;
	}

	private PSConfigGenericReaderSettings readerSettings() {
		PSConfig config = mConfig;
		if (config == null || config.reader == null) return null;
		return config.reader.settings;
	}
}
