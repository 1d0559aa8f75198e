package com.soldebex.crypto;

import com.soldebex.common.PDFNetException;
import com.soldebex.helpers.ReachabilityHelper;

/**
 * This type mirrors the AlgorithmIdentifier ASN.1 type. Use this type to specify an algorithm and
 * any parameters it requires. Certain constructors of this class take a predefined parameter which
 * specifies a PKCS algorithm.
 */
public class AlgorithmIdentifier implements AutoCloseable
{
	/**
	 * Native handle. Zero means released, and destroy() sets it to zero after freeing it.
	 */
	private long a;

	public long __GetHandle()
	{
		return a;
	}

	/**
	 * Wraps an existing native handle. destroy(), close() or finalization will later release it
	 * through Destroy.
	 */
	public AlgorithmIdentifier(long impl)
	{
		this.a = impl;
	}

	public void close() throws PDFNetException
	{
		destroy();
	}

	/**
	 * The zero check lets close(), repeated destroy() calls and a later finalize() all run without
	 * freeing the handle twice.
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
	 * Creates a valid AlgorithmIdentifier object. A valid ObjectIdentifier and params are
	 * required.
	 *
	 * @param algorithmOID Object identifier that represents the algorithm
	 * @param params       AlgorithmParams object containing any applicable algorithm
	 *                     parameters
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier(ObjectIdentifier algorithmOID, AlgorithmParams params) throws PDFNetException
	{
		a = CreateFromObjectIdentifierAndParams(algorithmOID.__GetHandle(), params.__GetHandle());
		// These guards come after the native call so algorithmOID and params cannot be finalized,
		// destroying their handles, while native code still uses them.
		ReachabilityHelper.ensureReachable(algorithmOID);
		ReachabilityHelper.ensureReachable(params);
	}

	/**
	 * Creates a valid AlgorithmIdentifier object using a predefined algorithm param.
	 *
	 * @param predef Predefined PKCS algorithm identifier
	 * @param params AlgorithmParams object containing any applicable algorithm parameters
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier(ObjectIdentifier.Predefined predef, AlgorithmParams params) throws PDFNetException
	{
		// predef passes only its int value, so only params needs guarding.
		a = CreateFromPredefinedAndParams(predef.getValue(), params.__GetHandle());
		ReachabilityHelper.ensureReachable(params);
	}

	/**
	 * Creates a valid AlgorithmIdentifier object using a digest algorithm.
	 *
	 * @param digest   Digest algorithm
	 * @param paramObj AlgorithmParams object containing any applicable algorithm parameters
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier(DigestAlgorithm digest, AlgorithmParams paramObj) throws PDFNetException
	{
		a = CreateFromDigestAlgorithmAndParams(digest.value, paramObj.__GetHandle());
		ReachabilityHelper.ensureReachable(paramObj);
	}

	/**
	 * Creates a valid AlgorithmIdentifier object using a previously created ObjectIdentifier.
	 *
	 * @param oid ObjectIdentifier representing the desired algorithm
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier(ObjectIdentifier oid) throws PDFNetException
	{
		a = CreateFromObjectIdentifier(oid.__GetHandle());
		ReachabilityHelper.ensureReachable(oid);
	}

	/**
	 * Creates a valid AlgorithmIdentifier object using one of the predefined digest algorithms.
	 *
	 * @param digest Predefined digest algorithm
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier(DigestAlgorithm digest) throws PDFNetException
	{
		// Only an int code crosses to native code here, so no reachability guard is needed.
		a = CreateFromDigestAlgorithm(digest.value);
	}

	/**
	 * Creates a valid AlgorithmIdentifier object using the predefined algorithm identifier type
	 *
	 * @param predef Predefined PKCS algorithm identifier
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier(ObjectIdentifier.Predefined predef) throws PDFNetException
	{
		a = CreateFromPredefined(predef.getValue());
	}

	public static native long CreateFromDigestAlgorithm(int digest);

	public static native long CreateFromDigestAlgorithmAndParams(int digest, long params);

	public static native long CreateFromObjectIdentifier(long oid);

	public static native long CreateFromObjectIdentifierAndParams(long oid, long params);

	public static native long CreateFromPredefined(int predef);

	public static native long CreateFromPredefinedAndParams(int predef, long params);

	public static native void Destroy(long algoID);
}
