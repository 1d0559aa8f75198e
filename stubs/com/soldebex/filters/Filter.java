// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.filters;

/**
 * A data stream (file, memory) held by the native library.
 */
public class Filter
{
	private final long a;

	public Filter(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}
}
