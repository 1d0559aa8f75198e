package com.soldebex.pdf;

/**
 * A PDF action (link, named action, ...) about to be executed in a PDFViewCtrl.
 */
public class ActionParameter
{
	private final long a;

	public ActionParameter(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}
}
