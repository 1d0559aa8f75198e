package com.sollario.reader_sdk.component.object.config;

import com.sollario.configlib.model.Toolbar;
import com.sollario.reader_sdk.component.object.content.BaseContent;

/**
 * The reader's config (config.json): reader settings, page mode and the toolbar.
 */
public class PSConfig extends BaseContent {
	public PSConfigReader reader;
	public boolean forceSinglePageMode;
	public Toolbar toolbar;
}
