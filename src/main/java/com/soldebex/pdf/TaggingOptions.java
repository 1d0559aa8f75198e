package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;

/**
 * TaggingOptions provides options for automatic tagging of untagged PDF document.
 */
public class TaggingOptions extends OptionsBase {

    /**
     * Constructs a tagging options object with default settings.
     *
     * @throws PDFNetException if the PDFNetException occurs
     */
    public TaggingOptions() throws PDFNetException {
    }

    /**
     * Constructs a tagging options object from a JSON string.
     *
     * @param str a JSON string containing tagging options
     * @throws PDFNetException if the PDFNetException occurs
     */
    public TaggingOptions(String str) throws PDFNetException {
        // Parsing of the JSON string is handled by OptionsBase.
        super(str);
    }

    //----------------------------------------------------------------------------------

    /**
     * Gets the handle to the underlying SDF representation of this options object.
     *
     * @return the SDF handle
     * @throws PDFNetException if the PDFNetException occurs
     */
    @Override
    public final long getHandle() throws PDFNetException {
        // The handle of the backing dictionary is what native calls receive, so setters must write
        // into mDict to take effect.
        return mDict.__GetHandle();
    }

    //----------------------------------------------------------------------------------

    /**
     * Gets the description of the structure element.
     *
     * @return the description, or an empty string if not set
     * @throws PDFNetException if the PDFNetException occurs
     */
    public String getDescription() throws PDFNetException {
        Obj obj = mDict.findObj("Description");
        // A missing key and an explicit null value both yield "".
        if (obj != null && !obj.isNull()) {
            return obj.getAsPDFText();
        }
        return "";
    }

    /**
     * Gets the index for the root level insertion.
     *
     * @return the index for the root level insertion, or -1 if not set
     * @throws PDFNetException if the PDFNetException occurs
     */
    public int getInsertIndex() throws PDFNetException {
        Obj obj = mDict.findObj("InsertIndex");
        if (obj != null && !obj.isNull()) {
            // The stored number is a double, so the cast truncates toward zero, e.g. 2.9 becomes
            // 2. An explicitly stored -1 cannot be told apart from an unset value.
            return (int) obj.getNumber();
        }
        return -1;
    }
    //----------------------------------------------------------------------------------

    /**
     * Sets the description of the struct tree.
     *
     * @param description the description
     * @return Tagging options object with the description property set
     * @throws PDFNetException if the PDFNetException occurs
     */
    public TaggingOptions setDescription(String description) throws PDFNetException {
        // Returns this so setters can be chained.
        putText("Description", description);
        return this;
    }

    /**
     * Sets the insertIndex of the struct tree.
     *
     * @param insertIndex Index to insert the struct tree at.
     * @return Tagging options object with the insertIndex property set.
     * @throws PDFNetException if the PDFNetException occurs
     */
    public TaggingOptions setInsertIndex(int insertIndex) throws PDFNetException {
        putNumber("InsertIndex", insertIndex);
        return this;
    }

}
