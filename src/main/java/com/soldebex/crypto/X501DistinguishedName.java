package com.soldebex.crypto;

import com.soldebex.common.PDFNetException;
import com.soldebex.helpers.ReachabilityHelper;

/**
 * Wraps a native distinguished-name handle. a is zero once destroy() has released it.
 */
public class X501DistinguishedName implements AutoCloseable
{
	private long a;

	public long __GetHandle()
	{
		return a;
	}

	public X501DistinguishedName(long impl)
	{
		this.a = impl;
	}

	public void close() throws PDFNetException
	{
		destroy();
	}

	/**
	 * The zero check means repeated destroy(), close() and finalize() calls release the handle at
	 * most once.
	 */
	public void destroy() throws PDFNetException
	{
		if (a != 0) {
			Destroy(a);
			this.a = 0;
		}
	}

	public void finalize() throws Throwable
	{
		destroy();
	}

	/**
	 * Determines if the X501DistinguishedName has an attribute
	 *
	 * @param oid An object type that specifies the attribute to check for.
	 * @return True if the Distinguished Name has an attribute with the given oid, false otherwise.
	 * @throws PDFNetException
	 */
	public boolean hasAttribute(ObjectIdentifier oid) throws PDFNetException
	{
		// The result is held in retval so the reachability guard runs after the native call,
		// keeping oid alive throughout it.
		boolean retval = HasAttribute(a, oid.__GetHandle());
		ReachabilityHelper.ensureReachable(oid);
		return retval;
	}

	/**
	 * Gets all the Attribute and Value pairs that make up the Distinguished Name
	 * @return An array of Attribute and Value pairs that make up the Distinguished Name
	 * @throws PDFNetException
	 */
	public X501AttributeTypeAndValue[] getAllAttributesAndValues() throws PDFNetException
	{
		// Builds one wrapper per returned handle, in the same order. An empty handle array gives
		// an empty result.
		long[] impls = GetAllAttributesAndValues(a);
		X501AttributeTypeAndValue[] ret = new X501AttributeTypeAndValue[impls.length];
		for (int i = 0; i < impls.length; i++) {
			ret[i] = new X501AttributeTypeAndValue(impls[i]);
		}
		return ret;
	}

	/**
	 * Gets all the String Values for a particular attribute in the Distinguished Name
	 *
	 * @param oid The attribute to match against the attributes Distinguished Name
	 * @return All the string values that match the given Attribute
	 * @throws PDFNetException
	 */
	public String[] getStringValuesForAttribute(ObjectIdentifier oid) throws PDFNetException
	{
		String[] retval = GetStringValuesForAttribute(a, oid.__GetHandle());
		ReachabilityHelper.ensureReachable(oid);
		return retval;
	}

	public static native void Destroy(long obj);

	public static native long[] GetAllAttributesAndValues(long handle);

	public static native
	String[] GetStringValuesForAttribute(long handle, long oid);

	public static native boolean HasAttribute(long handle, long oid);
}
