package com.soldebex.pdf.tools;

/**
 * Undo and redo of the edits made to the open document.
 */
public class UndoRedoManager
{
}
