package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.helpers.ReachabilityHelper;
import com.soldebex.sdf.Doc;

import java.util.HashMap;

/**
 * The DataExtractionModule class contains methods to perform key/value extraction from
 * FileFormats or PDF documents.
 */
public class DataExtractionModule
{
	/**
	 * Static helpers only; no instances.
	 */
	private DataExtractionModule()
	{
	}

	/**
	 * Codes identifying the data extraction engines
	 */
	public enum DataExtractionEngine
	{
		/**
		 * These integer codes are what the native calls receive, so each constant must keep its
		 * value. Reordering the constants is harmless, but renumbering them is not.
		 */
		e_tabular(0),            // Extract tables as xlsx
		e_form(1),            // Fill template fields with nearby relevant data
		e_doc_structure(2),            // Walk page contents
		e_form_key_value(3),            // Template key/values
		e_generic_key_value(4);            // Generic key/values

		/**
		 * Code passed to the native side for this engine.
		 */
		final int a;
		private static HashMap<Integer, DataExtractionEngine> b =
			new HashMap<Integer, DataExtractionEngine>();


		static
		{
			for (DataExtractionEngine engine : values())
			{
				b.put(engine.a, engine);
			}
		}

		DataExtractionEngine(int value)
		{
			this.a = value;
		}
	}

	/**
	 * Check if the data extraction module is available.
	 *
	 * @param extractionEngine Identifies the extraction engine whose availability is being checked.
	 * @return <code>true</code> if data extraction is available, <code>false</code> if not available. If this
	 * 		   function returns false, methods in the {@code DataExtractionModule} class will fail.
	 * @throws PDFNetException
	 */
	public static boolean isModuleAvailable(DataExtractionEngine extractionEngine) throws PDFNetException
	{
		// A null extractionEngine throws NullPointerException here, before any native call.
		return IsModuleAvailable(extractionEngine.a);
	}

	/**
	 * Extracts Key/Value Pair from provided input file into a Json string
	 *
	 * @param inputFilepath Input PDF Document to read Key/Value Pairs from.
	 * @param extractionEngine Identify engine to use for data extraction process
	 * @return JSON Data String representing the extracted contents of the provided Input Filepath.
	 * @throws PDFNetException
	 */
	public static String extractData(String inputFilepath, DataExtractionEngine extractionEngine) throws PDFNetException
	{
		// Zero stands for no options, matching what the options overload sends when given null.
		return ExtractDataAsString(inputFilepath, extractionEngine.a, 0);
	}

	/**
	 * Extracts Key/Value Pair from provided input file into a Json string
	 *
	 * @param inputFilepath Input PDF Document to read Key/Value Pairs from.
	 * @param extractionEngine Identify engine to use for data extraction process
	 * @param extractionOptions Configuration options for the extraction process
	 * @return JSON Data String representing the extracted contents of the provided Input Filepath.
	 * @throws PDFNetException
	 */
	public static String extractData(String inputFilepath, DataExtractionEngine extractionEngine, DataExtractionOptions extractionOptions) throws PDFNetException
	{
		// Stays zero when extractionOptions is null, so null and the shorter overload behave the
		// same.
		long iterDataOpts = 0;
		if (extractionOptions != null)
			iterDataOpts = extractionOptions.getHandle();

		String ret = ExtractDataAsString(inputFilepath, extractionEngine.a, iterDataOpts);
		// Runs after the native call so the options object outlives the use of its handle.
		ReachabilityHelper.ensureReachable(extractionOptions);

		return ret;
	}

	/**
	 * Extracts Key/Value Pair from provided input file into a file
	 *
	 * @param inputFilepath Input PDF Document to read Key/Value Pairs from.
	 * @param outputFilepath Output Data File to write results to.
	 * @param extractionEngine Identify engine to use for data extraction process
	 * @throws PDFNetException
	 */
	public static void extractData(String inputFilepath, String outputFilepath, DataExtractionEngine extractionEngine) throws PDFNetException
	{
		// Zero options, as in the overload below when given null.
		ExtractData(inputFilepath, outputFilepath, extractionEngine.a, 0);
	}

	/**
	 * Extracts Key/Value Pair from provided input file into a file
	 *
	 * @param inputFilepath Input PDF Document to read Key/Value Pairs from.
	 * @param outputFilepath Output Data File to write results to.
	 * @param extractionEngine Identify engine to use for data extraction process
	 * @param extractionOptions Configuration options for the extraction process
	 * @throws PDFNetException
	 */
	public static void extractData(String inputFilepath, String outputFilepath, DataExtractionEngine extractionEngine, DataExtractionOptions extractionOptions) throws PDFNetException
	{
		long iterDataOpts = 0;
		if (extractionOptions != null)
			iterDataOpts = extractionOptions.getHandle();

		ExtractData(inputFilepath, outputFilepath, extractionEngine.a, iterDataOpts);
		ReachabilityHelper.ensureReachable(extractionOptions);
	}

	/**
	 * Extracts tabular data into an xlsx.
	 *
	 * @param inputFilepath Input PDF Document to xlsx data from.
	 * @param outputFilepath Output Data File to write results to.
	 * @throws PDFNetException
	 */
	public static void extractToXLSX(String inputFilepath, String outputFilepath) throws PDFNetException
	{
		// Zero options, as in the overload below when given null.
		ExtractToXLSX(inputFilepath, outputFilepath, 0);
	}

	/**
	 * Extracts tabular data into an xlsx.
	 *
	 * @param inputFilepath Input PDF Document to xlsx data from.
	 * @param outputFilepath Output Data File to write results to.
	 * @param extractionOptions Configuration options for the extraction process
	 * @throws PDFNetException
	 */
	public static void extractToXLSX(String inputFilepath, String outputFilepath, DataExtractionOptions extractionOptions) throws PDFNetException
	{
		long iterDataOpts = 0;
		if (extractionOptions != null)
			iterDataOpts = extractionOptions.getHandle();

		ExtractToXLSX(inputFilepath, outputFilepath, iterDataOpts);
		ReachabilityHelper.ensureReachable(extractionOptions);
	}

	/**
	 * Extracts tabular data into an xlsx.
	 *
	 * @param inputFilter Input PDF Document to xlsx data from.
	 * @param outputFilepath Output Data File to write results to.
	 * @throws PDFNetException
	 */
	public static void extractToXLSX(String outputFilepath, Filter inputFilter) throws PDFNetException
	{
		// Argument order here is output path, then filter, which reverses the path-based
		// overloads. inputFilter must not be null, since its handle is read directly.
		ExtractToXLSXWithFilter(outputFilepath, inputFilter.__GetHandle(), 0);
		ReachabilityHelper.ensureReachable(inputFilter);
	}

	/**
	 * Extracts tabular data into an xlsx.
	 *
	 * @param inputFilter Input PDF Document to xlsx data from.
	 * @param outputFilepath Output Data File to write results to.
	 * @param extractionOptions Configuration options for the extraction process
	 * @throws PDFNetException
	 */
	public static void extractToXLSX(String outputFilepath, Filter inputFilter, DataExtractionOptions extractionOptions) throws PDFNetException
	{
		long iterDataOpts = 0;
		if (extractionOptions != null)
			iterDataOpts = extractionOptions.getHandle();

		ExtractToXLSXWithFilter(outputFilepath, inputFilter.__GetHandle(), iterDataOpts);
		// Both guards follow the native call so neither the filter nor the options can be
		// finalized while their handles are in use.
		ReachabilityHelper.ensureReachable(inputFilter);
		ReachabilityHelper.ensureReachable(extractionOptions);
	}

	/**
	 * Detects Key/Value Pair Fields in a provided input and add them to a copy of the provided PDF Document.
	 *
	 * @param inputDoc PDFDoc object to scan for fields and add fields into.
	 * @throws PDFNetException
	 */
	public static void detectAndAddFormFieldsToPDF(Doc inputDoc) throws PDFNetException
	{
		// inputDoc is an sdf.Doc, not a PDFDoc. It is kept reachable until the native call
		// returns.
		DetectAndAddFormFieldsToPDF(inputDoc.__GetHandle(), 0);
		ReachabilityHelper.ensureReachable(inputDoc);
	}

	/**
	 * Detects Key/Value Pair Fields in a provided input and add them to a copy of the provided PDF Document.
	 *
	 * @param inputDoc PDFDoc object to scan for fields and add fields into.
	 * @param extractionOptions Configuration options for the extraction process
	 * @throws PDFNetException
	 */
	public static void detectAndAddFormFieldsToPDF(Doc inputDoc, DataExtractionOptions extractionOptions) throws PDFNetException
	{
		long iterDataOpts = 0;
		if (extractionOptions != null)
			iterDataOpts = extractionOptions.getHandle();

		DetectAndAddFormFieldsToPDF(inputDoc.__GetHandle(), iterDataOpts);
		ReachabilityHelper.ensureReachable(inputDoc);
		ReachabilityHelper.ensureReachable(extractionOptions);
	}

	public static native boolean IsModuleAvailable(int opts);

	public static native String ExtractDataAsString(String inputFilepath, int opts, long extractionOptions);

	public static native void ExtractData(String inputFilepath, String outputFilepath, int opts, long extractionOptions);

	public static native void ExtractToXLSX(String inputFilepath, String outputFilepath, long extractionOptions);

	public static native void ExtractToXLSXWithFilter(String outputFilepath, long inputFilter, long extractionOptions);

	public static native void DetectAndAddFormFieldsToPDF(long inputDoc, long extractionOptions);
}
