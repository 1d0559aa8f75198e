// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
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
