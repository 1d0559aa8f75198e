// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.sdf;

/**
 * A low-level PDF document held by the native library.
 */
public class Doc
{
	private final long a;

	public Doc(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}
}
