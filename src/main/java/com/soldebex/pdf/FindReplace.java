package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.helpers.ReachabilityHelper;

/**
 * The FindReplace class contains methods to perform find and replace operations on PDF pages.
 */
public class FindReplace
{
	/**
	 * Static helpers only; no instances.
	 */
	private FindReplace()
	{
	}

	/**
	 * Finds all text matching a given search term and replaces it
	 *
	 * @param doc         The document to scan
	 * @param searchTerm  The term to find
	 * @param replaceTerm The term to replace all instances of searchTerm with
	 * @throws PDFNetException
	 */
	public static void findReplaceText(PDFDoc doc, String searchTerm, String replaceTerm) throws PDFNetException
	{
		findReplaceText(doc, searchTerm, replaceTerm, null);
	}

	/**
	 * Finds all text matching a given search term and replaces it
	 *
	 * @param doc         The document to scan
	 * @param searchTerm  The term to find
	 * @param replaceTerm The term to replace all instances of searchTerm with
	 * @param opts        Configuration options for the search
	 * @throws PDFNetException
	 */
	public static void findReplaceText(PDFDoc doc, String searchTerm, String replaceTerm, FindReplaceOptions opts) throws PDFNetException
	{
		// A null opts becomes default FindReplaceOptions, so the native call always gets an
		// options dictionary.
		if (opts == null) {
			opts = new FindReplaceOptions();
		}
		FindReplaceText(doc.__GetHandle(), searchTerm, replaceTerm, opts.getHandle());
		// These guards follow the native call so doc and opts stay alive while their handles are
		// used.
		ReachabilityHelper.ensureReachable(doc);
		ReachabilityHelper.ensureReachable(opts);
	}

	public static native void FindReplaceText(long doc, String searchTerm, String replaceTerm, long opts);
}
