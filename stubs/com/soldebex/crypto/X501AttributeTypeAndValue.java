// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.crypto;

/**
 * One attribute (type and value) of an X.501 name, held by the native library.
 */
public class X501AttributeTypeAndValue
{
	private final long a;

	public X501AttributeTypeAndValue(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}
}
