// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.helpers;

import java.lang.ref.Reference;

/**
 * Keeps a wrapper object reachable until this point, so its finalizer cannot destroy the native
 * handle while native code still uses it.
 */
public final class ReachabilityHelper
{
	private ReachabilityHelper()
	{
	}

	public static void ensureReachable(Object object)
	{
		Reference.reachabilityFence(object);
	}
}
