package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.helpers.ReachabilityHelper;

/**
 * The BarcodeModule class contains methods to perform Barcode extraction operation on PDF pages.
 */
public class BarcodeModule
{
	/**
	 * Static helpers only; no instances.
	 */
	private BarcodeModule()
	{
	}

	/**
	 * Check if the barcode extraction module is available.
	 *
	 * @return <code>true</code> if barcode extraction is available, <code>false</code> if not available. If this
	 * 		   function returns false, methods in the {@code BarcodeModule} class will fail.
	 * @throws PDFNetException
	 */
	public static boolean isModuleAvailable() throws PDFNetException
	{
		return IsModuleAvailable();
	}

	/**
	 * Extracts Barcodes from a PDF Document and returns the result as a string
	 *
	 * @param doc The document to scan
	 * @throws PDFNetException
	 */
	public static String extractBarcodesAsString(PDFDoc doc) throws PDFNetException
	{
		// Same as passing null options; defaults are created in the overload.
		return extractBarcodesAsString(doc, null);
	}

	/**
	 * Extracts Barcodes from a PDF Document and returns the result as a string
	 *
	 * @param doc  The document to scan
	 * @param opts The configuration options for the extractor
	 * @throws PDFNetException
	 */
	public static String extractBarcodesAsString(PDFDoc doc, BarcodeOptions opts) throws PDFNetException
	{
		// A null opts is replaced with default BarcodeOptions so the native call always receives
		// options.
		if (opts == null) {
			opts = new BarcodeOptions();
		}
		String ret = ExtractBarcodesAsString(doc.__GetHandle(), opts.getHandle());
		// These guards run after the native call so neither opts nor doc can be finalized while
		// their handles are in use.
		ReachabilityHelper.ensureReachable(opts);
		ReachabilityHelper.ensureReachable(doc);
		return ret;
	}

	/**
	 * Extracts Barcodes from a PDF Document into a file
	 *
	 * @param doc        The document to scan
	 * @param outputPath The file to write the results into
	 * @throws PDFNetException
	 */
	public static void extractBarcodes(PDFDoc doc, String outputPath) throws PDFNetException
	{
		// Delegates with null options, which the overload replaces with defaults.
		extractBarcodes(doc, outputPath, null);
	}

	/**
	 * Extracts Barcodes from a PDF Document into a file
	 *
	 * @param doc        The document to scan
	 * @param outputPath The file to write the results into
	 * @param opts       The configuration options for the extractor
	 * @throws PDFNetException
	 */
	public static void extractBarcodes(PDFDoc doc, String outputPath, BarcodeOptions opts) throws PDFNetException
	{
		if (opts == null) {
			opts = new BarcodeOptions();
		}
		ExtractBarcodes(doc.__GetHandle(), outputPath, opts.getHandle());
		ReachabilityHelper.ensureReachable(opts);
		ReachabilityHelper.ensureReachable(doc);
	}

	public static native boolean IsModuleAvailable();

	public static native String ExtractBarcodesAsString(long doc, long opts);

	public static native void ExtractBarcodes(long doc, String outputPath, long opts);
}
