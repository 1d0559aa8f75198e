// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.common;

/**
 * A failure reported by the native PDF library.
 */
public class PDFNetException extends Exception
{
	public PDFNetException(String message)
	{
		super(message);
	}
}
