// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;

/**
 * Options of a native operation, kept in a PDF dictionary that the operation reads through
 * getHandle().
 */
public abstract class OptionsBase
{
	protected Obj mDict;

	protected OptionsBase()
	{
		mDict = new Obj(CreateDict());
	}

	/**
	 * The dictionary is filled from a JSON object of the same keys.
	 */
	protected OptionsBase(String json)
	{
		mDict = new Obj(CreateDictFromJson(json));
	}

	public abstract long getHandle() throws PDFNetException;

	protected void putText(String key, String value) throws PDFNetException
	{
		PutText(mDict.__GetHandle(), key, value);
	}

	protected void putNumber(String key, double value) throws PDFNetException
	{
		PutNumber(mDict.__GetHandle(), key, value);
	}

	protected void putBool(String key, boolean value) throws PDFNetException
	{
		PutBool(mDict.__GetHandle(), key, value);
	}

	static native long CreateDict();

	static native long CreateDictFromJson(String json);

	static native void PutText(long dict, String key, String value);

	static native void PutNumber(long dict, String key, double value);

	static native void PutBool(long dict, String key, boolean value);
}
