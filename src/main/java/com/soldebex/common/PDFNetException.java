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
