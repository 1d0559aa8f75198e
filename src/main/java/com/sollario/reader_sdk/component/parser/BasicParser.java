package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the reader's JSON parsers. parse(input, position) reads the input (a JSONObject or JSON
 * text) into mRootJson and clears mResult; a subclass calls it first, then builds mResult from
 * mRootJson and returns it. Extras carry values the JSON itself lacks (such as a guid or a path).
 */
public abstract class BasicParser<T> {

	public JSONObject mRootJson;
	public T mResult;
	protected Bundle mExtras;

	public void setExtras(Bundle extras) {
		mExtras = extras;
	}

	public Bundle getExtras() {
		return mExtras;
	}

	/**
	 * Sets mRootJson from the input; text that is not a JSON object leaves it null. The base
	 * returns no result.
	 */
	public Object parse(Object input, int position) {
		mResult = null;
		mRootJson = null;
		if (input instanceof JSONObject) {
			mRootJson = (JSONObject) input;
		} else if (input != null) {
			try {
				mRootJson = new JSONObject(input.toString());
			} catch (JSONException e) {
				mRootJson = null;
			}
		}
		return null;
	}

	public T getResult() {
		return mResult;
	}
}
