package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;

import java.util.HashMap;

/**
 * FindReplaceOptions contains Find and Replace configuration properties
 */
public class FindReplaceOptions extends OptionsBase
{
	/**
	 * Gives native code the handle of the underlying options dictionary, which the setters below
	 * write into.
	 */
	@Override
	public final long getHandle() throws PDFNetException
	{
		return mDict.__GetHandle();
	}

	/**
	 * Codes start at 1 and are stored under "Alignment". a(int) maps a stored code back and
	 * returns null for an unknown code.
	 */
	public enum HorizAlignment
	{
		e_left(1), // Search the left side of the page
		e_center(2), // Search the center of the page
		e_right(3), // Search the right side of the page
		e_full(4); // Search the full page width

		private static HashMap<Integer, HorizAlignment> b = new HashMap<Integer, HorizAlignment>();

		final int a;

		static {
			for (HorizAlignment alignment : values()) {
				b.put(alignment.a, alignment);
			}
		}

		HorizAlignment(int value)
		{
			this.a = value;
		}

		public static HorizAlignment a(int value)
		{
			return b.get(value);
		}
	}

	/**
	 * Codes are stored under "MatchMode". a(int) returns null for a code not listed.
	 */
	public enum MatchType
	{
		e_exact(1), // Perform exact string matching
		e_wildcards(2), // Perform wildcard matching
		e_regex(3); // Perform keyword regex matching

		private static HashMap<Integer, MatchType> b = new HashMap<Integer, MatchType>();
		final int a;

		static
		{
			for (MatchType type : values())
			{
				b.put(type.a, type);
			}
		}

		MatchType(int value)
		{
			this.a = value;
		}

		public static MatchType a(int value)
		{
			return b.get(value);
		}
	}

	/**
	 * Codes are stored under "ReflowMode". a(int) returns null for a code not listed.
	 */
	public enum ReflowType
	{
		e_text(1), // Extract text only
		e_line(2), // Reflow using lines
		e_para(3); // Reflow using paragraphs

		private static HashMap<Integer, ReflowType> b = new HashMap<Integer, ReflowType>();
		final int a;

		static
		{
			for (ReflowType type : values())
			{
				b.put(type.a, type);
			}
		}

		ReflowType(int value)
		{
			this.a = value;
		}

		public static ReflowType a(int value)
		{
			return b.get(value);
		}
	}

	public FindReplaceOptions() throws PDFNetException
	{
		super();
	}

	public FindReplaceOptions(String json) throws PDFNetException
	{
		super(json);
	}

	/**
	 * Gets the alignment option to use for acceptable search matches
	 *
	 * @return The alignment option to use for acceptable search matches
	 * @throws PDFNetException
	 */
	public HorizAlignment getAlignment() throws PDFNetException
	{
		// A missing or null entry yields e_left. A stored number outside 1 to 4 yields null.
		Obj obj = mDict.findObj("Alignment");
		if (obj == null || obj.isNull())
		{
			return HorizAlignment.a(1);
		}
		else
		{
			// getNumber is cast to int, which truncates any fraction; for example, 2.7 becomes 2
			// (e_center).
			return HorizAlignment.a((int) obj.getNumber());
		}
	}

	/**
	 * Gets the maximum batch size to send to the search heuristic.
	 *
	 * @return The maximum batch size to send to the search heuristic.
	 * @throws PDFNetException
	 */
	public int getBatchSize() throws PDFNetException
	{
		Obj obj = mDict.findObj("BatchSize");
		if (obj == null || obj.isNull())
		{
			// Returned when the key is absent or null. The default is never written into the
			// dictionary.
			return 20;
		}
		else
		{
			return (int) obj.getNumber();
		}
	}

	/**
	 * Gets a value indicating whether or not the search should be case sensitive or not.
	 *
	 * @return A value indicating whether or not the search should be case sensitive or not.
	 * @throws PDFNetException
	 */
	public boolean getMatchCase() throws PDFNetException
	{
		Obj obj = mDict.findObj("MatchCase");
		if (obj == null || obj.isNull())
		{
			return false;
		}
		else
		{
			return obj.getBool();
		}
	}

	/**
	 * Gets a value indicating which search method should be used to resolve matches.
	 *
	 * @return a {@link MatchType} value indicating which search method should be used to resolve matches.
	 * @throws PDFNetException
	 */
	public MatchType getMatchMode() throws PDFNetException
	{
		Obj obj = mDict.findObj("MatchMode");
		if (obj == null || obj.isNull())
		{
			// A missing or null entry means e_exact. An unlisted stored code yields null.
			return MatchType.a(1);
		}
		else
		{
			return MatchType.a((int) obj.getNumber());
		}
	}

	/**
	 * Gets the pages to search through
	 *
	 * @return A comma seperated list containing the page numbers and ranges to search
	 * @throws PDFNetException
	 */
	public String getPages() throws PDFNetException
	{
		Obj obj = mDict.findObj("Pages");
		if (obj == null || obj.isNull())
		{
			return "";
		}
		else
		{
			return obj.getAsPDFText();
		}
	}

	/**
	 * Gets the reflow mode to use for generating text flows.
	 *
	 * @return A {@link ReflowType} value containing the reflow mode to use for generating text flows.
	 * @throws PDFNetException
	 */
	public ReflowType getReflowMode() throws PDFNetException
	{
		Obj obj = mDict.findObj("ReflowMode");
		if (obj == null || obj.isNull())
		{
			// The default is e_para, not e_text, the lowest code.
			return ReflowType.a(3);
		}
		else
		{
			return ReflowType.a((int) obj.getNumber());
		}
	}

	/**
	 * Gets a value indicating whether or not the search should accept matches across words.
	 *
	 * @return A value indicating whether or not the search should accept matches across words.
	 * @throws PDFNetException
	 */
	public boolean getWholeWords() throws PDFNetException
	{
		Obj obj = mDict.findObj("WholeWords");
		if (obj == null || obj.isNull())
		{
			return false;
		}
		else
		{
			return obj.getBool();
		}
	}

	/**
	 * Sets the alignment option to use for acceptable search matches
	 *
	 * @param alignment value of search alignment - left, center, right, full
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setAlignment(HorizAlignment alignment) throws PDFNetException
	{
		// The key must match the one getAlignment reads. The numeric code is stored and mapped
		// back through HorizAlignment.a.
		putNumber("Alignment", alignment.a);
		// Returns this so setters can be chained.
		return this;
	}

	/**
	 * Sets the maximum batch size to send to the search heuristic.
	 *
	 * @param batchSize the maximum batch size to send to the search heuristic.
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setBatchSize(int batchSize) throws PDFNetException
	{
		// No range check is done here; any int, including zero or a negative value, is stored as
		// given.
		putNumber("BatchSize", batchSize);
		return this;
	}

	/**
	 * Sets a value indicating whether or not the search should be case sensitive
	 *
	 * @param matchCase value indicating whether or not the search should be case sensitive
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setMatchCase(boolean matchCase) throws PDFNetException
	{
		putBool("MatchCase", matchCase);
		return this;
	}

	/**
	 * Sets a value indicating whether the search should use an exact match, a wildcard match or a key phrase (Regex) match
	 *
	 * @param matchType value indicating whether the search should use an exact match, a wildcard match or a key phrase (Regex) match
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setMatchMode(MatchType matchType) throws PDFNetException
	{
		putNumber("MatchMode", matchType.a);
		return this;
	}

	/**
	 * Sets a comma seperated list containing the page numbers and ranges to search
	 *
	 * @param pages a comma seperated list containing the page numbers and ranges to search
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setPages(String pages) throws PDFNetException
	{
		// Stored as text unchanged. The page list format is not validated here.
		putText("Pages", pages);
		return this;
	}

	/**
	 * Sets the reflow mode to use for generating text flows
	 *
	 * @param reflowMode the reflow mode to use for generating text flows
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setReflowMode(ReflowType reflowMode) throws PDFNetException
	{
		// Stores the numeric code under the key getReflowMode reads.
		putNumber("ReflowMode", reflowMode.a);
		return this;
	}

	/**
	 * Sets a value indicating whether or not the search should accept matches across words
	 *
	 * @param wholeWords value indicating whether or not the search should accept matches across words
	 * @return the {@link FindReplaceOptions} object
	 * @throws PDFNetException
	 */
	public FindReplaceOptions setWholeWords(boolean wholeWords) throws PDFNetException
	{
		putBool("WholeWords", wholeWords);
		return this;
	}
}
