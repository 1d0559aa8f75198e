// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.sdf;

import com.soldebex.common.PDFNetException;

/**
 * A PDF object (dictionary, number, string, ...) held by the native library.
 */
public class Obj
{
	private final long a;

	public Obj(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}

	/**
	 * The entry under key in this dictionary; an absent entry is a null object.
	 */
	public Obj findObj(String key) throws PDFNetException
	{
		return new Obj(FindObj(a, key));
	}

	public boolean isNull() throws PDFNetException
	{
		return a == 0 || IsNull(a);
	}

	public String getAsPDFText() throws PDFNetException
	{
		return GetAsPDFText(a);
	}

	public double getNumber() throws PDFNetException
	{
		return GetNumber(a);
	}

	public boolean getBool() throws PDFNetException
	{
		return GetBool(a);
	}

	static native long FindObj(long impl, String key);

	static native boolean IsNull(long impl);

	static native String GetAsPDFText(long impl);

	static native double GetNumber(long impl);

	static native boolean GetBool(long impl);
}
