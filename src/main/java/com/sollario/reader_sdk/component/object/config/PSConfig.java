package com.sollario.reader_sdk.component.object.config;

import com.sollario.configlib.model.Toolbar;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.template.EditionRules;

import java.util.HashMap;

/**
 * The reader's config (config.json): reader settings, page mode, the toolbar and named colours.
 */
public class PSConfig extends BaseContent {
	public PSConfigReader reader;
	public PSConfigSearch search = new PSConfigSearch();
	public boolean forceSinglePageMode;
	public Toolbar toolbar;
	/** Named colours ("reader_primary": "#1a3d6d"). */
	public HashMap<String, String> colors;
	/** The rules template editions are built with. */
	public EditionRules editionRules;
}
