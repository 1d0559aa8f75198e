package com.sollario.reader_sdk.component.content;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds objects by key while the app runs, for screens that can't be handed them directly. */
public class PSDataHolder {

	private static final PSDataHolder INSTANCE = new PSDataHolder();

	private final Map<String, Object> mData = new ConcurrentHashMap<>();

	public static PSDataHolder getInstance() {
		return INSTANCE;
	}

	/** The object kept under the key, or null. */
	public Object getData(String key) {
		return key != null ? mData.get(key) : null;
	}

	/** Keeps the object under the key; null forgets the key. */
	public void setData(String key, Object data) {
		if (data == null) mData.remove(key);
		else mData.put(key, data);
	}
}
