package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import com.soldebex.helpers.ReachabilityHelper;
import com.soldebex.sdf.Doc;

/**
 * PrintToPdfModule allows printing of documents to PDF.
 */
public class PrintToPdfModule {

    /**
     * Only static methods are exposed, so no instance is ever created.
     */
    private PrintToPdfModule() {
        // Private constructor to prevent instantiation
    }

    /**
     * Checks whether the print-to-PDF module is available.
     *
     * @return true if the print-to-PDF native module is available, false otherwise
     * @throws PDFNetException if the module availability check fails
     */
    public static boolean isModuleAvailable() throws PDFNetException {
        return IsModuleAvailable();
    }
    public static native boolean IsModuleAvailable();

    /**
     * Prints the given document to PDF format to the specified file.
     *
     * <p>This method processes the document using the specified options and writes the resulting
     * PDF to the output file path.</p>
     *
     * @param pdfDoc the document to print
     * @param outputPath the file path where the PDF will be written
     * @param options the print-to-PDF options to use
     * @throws PDFNetException if the printing operation fails
     */
    public static void printToPdf(Doc pdfDoc, String outputPath, PrintToPdfOptions options)  throws PDFNetException {
        // A null pdfDoc or options fails with NullPointerException before the native call. The
        // reachability calls come after it so both objects stay referenced until native code has
        // finished using their raw handles.
        PrintToPdf(pdfDoc.__GetHandle(), outputPath, options.getHandle());
        ReachabilityHelper.ensureReachable(options);
        ReachabilityHelper.ensureReachable(pdfDoc);
    }
    public static native void PrintToPdf(long pdfDoc, String outputPath, long options);

}
