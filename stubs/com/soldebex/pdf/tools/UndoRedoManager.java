// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.tools;

/**
 * Undo and redo of the edits made to the open document.
 */
public class UndoRedoManager
{
}
