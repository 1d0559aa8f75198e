package com.soldebex.crypto;

import com.soldebex.common.PDFNetException;
import com.soldebex.helpers.ReachabilityHelper;

/**
 * This type represents the RSASSA-PSSParams sequence type as described by RFC 3447.
 */
public class RSASSAPSSParams extends AlgorithmParams
{

	/**
	 * Create a new parameter set with no initial values.
	 *
	 * @throws PDFNetException
	 */
	public RSASSAPSSParams() throws PDFNetException
	{
		// Starts with no values set. The fresh native handle goes to the superclass constructor.
		super(Create());
	}

	/**
	 * Gets the digest algorithm identifier parameter
	 *
	 * @return The hashing algorithm parameter which will hereafter be used
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier getDigestAlgorithm() throws PDFNetException
	{
		// Each call yields a new wrapper whose close() or finalization calls Destroy on the
		// returned handle.
		return new AlgorithmIdentifier(GetDigestAlgorithm(__GetHandle()));
	}

	/**
	 * Gets the mask generation algorithm identifier parameter. The AlgorithmIdentifier should
	 * always refer to a MaskGenAlgorithm.
	 *
	 * @return The mask generation algorithm identifier parameter specified
	 * @throws PDFNetException
	 */
	public AlgorithmIdentifier getMaskGenAlgorithm() throws PDFNetException
	{
		// Same ownership as getDigestAlgorithm: each call makes a new wrapper.
		return new AlgorithmIdentifier(GetMaskGenAlgorithm(__GetHandle()));
	}

	/**
	 * Gets the salt length parameter.
	 *
	 * @return The current salt length parameter set
	 * @throws PDFNetException
	 */
	public int getSaltLength() throws PDFNetException
	{
		return GetSaltLength(__GetHandle());
	}

	/**
	 * Gets the trailer field parameter.
	 *
	 * @return The current trailer field parameter set
	 * @throws PDFNetException
	 */
	public int getTrailerField() throws PDFNetException
	{
		return GetTrailerField(__GetHandle());
	}

	/**
	 * Sets the digest AlgorithmIdentifier.
	 *
	 * @param oid The object identifier to use for specifying the digest algorithm parameter
	 * @throws PDFNetException
	 */
	public void setDigestAlgorithm(AlgorithmIdentifier oid) throws PDFNetException
	{
		SetDigestAlgorithm(__GetHandle(), oid.__GetHandle());
		// Keeps oid alive until SetDigestAlgorithm returns, so its finalizer cannot destroy the
		// handle mid-call.
		ReachabilityHelper.ensureReachable(oid);
	}

	/**
	 * Sets the mask generation AlgorithmIdentifier. The AlgorithmIdentifier should always refer to a
	 * MaskGenAlgorithm.
	 *
	 * @param oid ObjectIdentifier to use for specifying the mask generation function
	 * @throws PDFNetException
	 */
	public void setMaskGenAlgorithm(AlgorithmIdentifier oid) throws PDFNetException
	{
		SetMaskGenAlgorithm(__GetHandle(), oid.__GetHandle());
		// Keeps oid alive until SetMaskGenAlgorithm returns, so its finalizer cannot destroy the
		// handle mid-call.
		ReachabilityHelper.ensureReachable(oid);
	}

	/**
	 * Sets the salt length for the given algorithm.
	 *
	 * @param len The length of the salt to be used with this algorithm parameter
	 * @throws PDFNetException
	 */
	public void setSaltLength(int len) throws PDFNetException
	{
		// len goes to native code as given, with no range check on the Java side.
		SetSaltLength(__GetHandle(), len);
	}

	/**
	 * Sets the trailer field parameter for the given algorithm
	 *
	 * @param byteID A byte value which will be used as the trailer field.
	 * @throws PDFNetException
	 */
	public void setTrailerField(int byteID) throws PDFNetException
	{
		// byteID is passed as an int without being narrowed to a byte on the Java side.
		SetTrailerField(__GetHandle(), byteID);
	}

	/**
	 * Create an instance with the given parms algorithm identifier and salt length. The parms algorithm identifier should always
	 * refer to a MaskGenAlgorithm.
	 *
	 * @param parmsAlgorithmIdentifier An MGF identifier object to use for specifying the mask generation function
	 * @param saltLength               The length of the salt to be used with this algorithm
	 * @throws PDFNetException
	 */
	public RSASSAPSSParams(AlgorithmIdentifier parmsAlgorithmIdentifier, int saltLength) throws PDFNetException
	{
		super(CreateFromAlgoIdAndSaltLen(parmsAlgorithmIdentifier.__GetHandle(), saltLength));
		// The guard keeps parmsAlgorithmIdentifier from being finalized while the native create
		// call uses its handle.
		ReachabilityHelper.ensureReachable(parmsAlgorithmIdentifier);
	}

	public static native long Create();

	public static native long CreateFromAlgoIdAndSaltLen(long algoId, int SaltLen);

	public static native long GetDigestAlgorithm(long parms);

	public static native long GetMaskGenAlgorithm(long parms);

	public static native int GetSaltLength(long parms);

	public static native int GetTrailerField(long parms);

	public static native void SetDigestAlgorithm(long parms, long AlgorithmIdentifier);

	public static native void SetMaskGenAlgorithm(long parms, long AlgorithmIdentifier);

	public static native void SetSaltLength(long parms, int SaltLen);

	public static native void SetTrailerField(long parms, int ByteID);
}
