// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

/**
 * Options of the Barcode operation.
 */
public class BarcodeOptions extends OptionsBase
{
	@Override
	public final long getHandle() throws PDFNetException
	{
		return mDict.__GetHandle();
	}
}
