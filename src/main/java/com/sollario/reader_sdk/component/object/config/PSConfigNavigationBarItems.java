/*
 * Keeps a bar's items in one list that starts empty; getItems returns that live list, so edits
 * through it change getItemCount.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a navigation bar.
 */
public class PSConfigNavigationBarItems {

	private final List<IConfigItem> mItems = new ArrayList<>();

	public List<IConfigItem> getItems() {
		return mItems;
	}

	public int getItemCount() {
		return mItems.size();
	}
}
