package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.helpers.ReachabilityHelper;

/**
 * Provides results of template docx parsing.
 */
public class TemplateDocument implements AutoCloseable {

    //--------------------------------------------------------------------------
    // TemplateDocument::ConversionStatus
    //--------------------------------------------------------------------------

    /**
     * <p>The template document was parsed successfully. </p>
     */
    public static final int e_success = 0;

    /**
     * <p>The template document was parsed but there were problems (warnings).</p>
     */
    public static final int e_incomplete = 1;

    /**
     * <p>The template document parsing failed.</p>
     */
    public static final int e_failure = 2;


    //--------------------------------------------------------------------------
    // MEMBER DATA
    //--------------------------------------------------------------------------

    private long handle;

    /**
     * This method is for internal use only. Public for wrapper technical reasons.
     */
    public static TemplateDocument __Create(long handle) {
        // The new object takes ownership of the handle and frees it on destroy.
        return new TemplateDocument(handle);
    }

    /**
     * This method is for internal use only. Public for wrapper technical reasons.
     */
    public long __GetHandle() {
        return this.handle;
    }

    public TemplateDocument(long handle) {
        this.handle = handle;
    }

    //--------------------------------------------------------------------------
    // FINALIZATION
    //--------------------------------------------------------------------------

    /**
     * Destructor for TemplateDocument, frees underlying C++ memory.
     *
     * @throws PDFNetException if the method fails
     */
    @Override
    public void close() throws PDFNetException {
        destroy();
    }

    /**
     * Destructor for TemplateDocument, frees underlying C++ memory.
     *
     * @throws PDFNetException if the method fails
     */
    public void destroy() throws PDFNetException {
        // Zeroing the handle makes destroy idempotent, so close, destroy and finalize together
        // free the native object at most once. Later calls on other methods pass handle 0 to
        // native code.
        if (this.handle != 0) {
            Destroy(this.handle);
            this.handle = 0;
        }
    }

    /**
     * Destructor for TemplateDocument, frees underlying C++ memory.
     *
     * @throws Throwable if the method fails
     */
    @Override
    public void finalize() throws Throwable{
        // Runs only if the object becomes unreachable without close having been called first.
        destroy();
    }
    /**
     * Destructor for TemplateDocument, frees underlying C++ memory.
     *
     * @see Object#finalize()
     */
    public static native void Destroy(long handle);


    //--------------------------------------------------------------------------
    // PUBLIC INTERFACE METHODS
    //--------------------------------------------------------------------------

    /**
     * Check conversion status of the template.
     *
     * @return status-code
     * @throws PDFNetException if the method fails
     */
    public int getConversionStatus() throws PDFNetException {
        // The result is compared against e_success, e_incomplete and e_failure.
        return GetConversionStatus(handle);
    }
    
    public static native int GetConversionStatus(long handle);

    /**
     * Returns JSON string of template keys
     *
     * @return string of template keys
     * @throws PDFNetException if the method fails
     */
    public String getTemplateKeysJson() throws PDFNetException {
        return GetTemplateKeysJson(handle);
    }

    public static native String GetTemplateKeysJson(long handle);

    /**
     * Cancel heavy operations in C++ layer
     *
     * @throws PDFNetException if the method fails
     */
    public void cancelConversion() throws PDFNetException {
        CancelConversion(handle);
    }

    public static native void CancelConversion(long handle);
    
    /**
     * Check if operation has been cancelled
     *
     * @return if operation cancelled
     * @throws PDFNetException if the method fails
     */
    public boolean isCancelled() throws PDFNetException {
        return IsCancelled(handle);
    }

    public static native boolean IsCancelled(long handle);

    /**
     * Get error string of template document
     *
     * @return string of error 
     * @throws PDFNetException if the method fails
     */
    public String getErrorString() throws PDFNetException {
        return GetErrorString(handle);
    }

    public static native String GetErrorString(long handle);

    /**
     * Returns the number of warnings during parsing
     *
     * @return number of warnings
     * @throws PDFNetException if the method fails
     */
    public int getNumWarnings() throws PDFNetException {
        return GetNumWarnings(handle);
    }

    public static native int GetNumWarnings(long handle);

    /**
     * Gets the warning message by index
     *
     * @param idx index of the warning
     * @return the warning message
     * @throws PDFNetException if the method fails
     */
    public String getWarningString(int idx) throws PDFNetException {
        return GetWarningString(handle, idx);
    }

    public static native String GetWarningString(long handle, int idx);

    /**
     * Fill docx template with a JSON string. Provides access to result of template document
     *
     * @param jsonString JSON string with the template data
     * @return new instance of {@link PDFDoc}
     */
    public PDFDoc fillTemplateJson(String jsonString) throws PDFNetException {
        // Each call fills the template again from jsonString and returns a new PDFDoc.
        return PDFDoc.__Create(FillTemplateJson(handle, jsonString));
    }

    public static native long FillTemplateJson(long handle, String jsonString);

    /*!
     * Write docx template to a file with a JSON string.
     *
     * @param jsonString JSON string with the template data
     * @param outputPath path to which the file should be saved
     */
    public void fillTemplateJsonToOffice(String jsonString, String outputPath) throws PDFNetException {
        FillTemplateJsonToOffice(handle, jsonString, outputPath);
    }

    public static native void FillTemplateJsonToOffice(long handle, String jsonString, String outputPath);

    /*!
     * Write docx template to an output filter with a JSON string.
     *
     * @param jsonString JSON string with the template data
     * @param output filter to some output
     */
    public void fillTemplateJsonToOfficeWithFilter(String jsonString, Filter output) throws PDFNetException {
        // A null output fails with NullPointerException before the native call. The reachability
        // call comes after the native call so the filter stays referenced while native code writes
        // through its handle.
        FillTemplateJsonToOfficeWithFilter(handle, jsonString, output.__GetHandle());
        ReachabilityHelper.ensureReachable(output);
    }

    public static native void FillTemplateJsonToOfficeWithFilter(long handle, String jsonString, long output);
}
