// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.crypto;

/**
 * Parameters of a signature or digest algorithm, held by the native library.
 */
public class AlgorithmParams
{
	private final long a;

	public AlgorithmParams(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}
}
