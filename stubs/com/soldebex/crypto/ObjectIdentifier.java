// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.crypto;

/**
 * An ASN.1 object identifier held by the native library.
 */
public class ObjectIdentifier
{
	private final long a;

	public ObjectIdentifier(long impl)
	{
		this.a = impl;
	}

	public long __GetHandle()
	{
		return a;
	}

	/**
	 * Object identifiers the native library knows by number.
	 */
	public enum Predefined
	{
		;

		private final int value;

		Predefined(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}
}
