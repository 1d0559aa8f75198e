// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.crypto;

/**
 * Digest algorithms, passed to the native library by their code.
 */
public enum DigestAlgorithm
{
	;

	final int value;

	DigestAlgorithm(int value)
	{
		this.value = value;
	}
}
