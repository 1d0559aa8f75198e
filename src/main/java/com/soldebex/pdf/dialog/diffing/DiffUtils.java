package com.soldebex.pdf.dialog.diffing;

/**
 * Helpers of the document comparison dialog.
 */
public class DiffUtils
{
}
