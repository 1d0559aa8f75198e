// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf;

/**
 * A PDF document held by the native library.
 */
public class PDFDoc
{
	private final long a;

	private PDFDoc(long impl)
	{
		this.a = impl;
	}

	public static PDFDoc __Create(long impl)
	{
		return new PDFDoc(impl);
	}

	public long __GetHandle()
	{
		return a;
	}
}
