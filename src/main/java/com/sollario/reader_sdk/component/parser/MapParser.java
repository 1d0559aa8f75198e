package com.sollario.reader_sdk.component.parser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parses a JSON object whose every value is an object of the same kind into a map from key to the
 * item parser's result. Values that are not objects, or that the item parser gives nothing for,
 * are skipped.
 */
public class MapParser<T> extends BasicParser<Map<String, T>> {

	private final BasicParser<T> mItemParser;

	public MapParser(BasicParser<T> itemParser) {
		mItemParser = itemParser;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object parse(Object input, int position) {
		super.parse(input, position);
		if (mRootJson == null) return null;
		HashMap<String, T> result = new HashMap<>();
		Iterator<String> keys = mRootJson.keys();
		int index = 0;
		while (keys.hasNext()) {
			String key = keys.next();
			JSONObject node = mRootJson.optJSONObject(key);
			if (node != null) {
				T item = (T) mItemParser.parse(node, index);
				if (item != null) result.put(key, item);
			}
			index++;
		}
		mResult = result;
		return result;
	}

	@SuppressWarnings("unchecked")
	public Map<String, T> parse(JSONObject node) {
		return (Map<String, T>) parse((Object) node, 0);
	}
}
