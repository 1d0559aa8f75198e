// Stand-in for the native PDF library (no registry serves it) that the app's com.soldebex files call.
package com.soldebex.pdf.tools;

/**
 * Undo and redo of the edits made to the open document.
 */
public class UndoRedoManager
{
	/** The states that undo can go back to. */
	public int snapshotCount;

	/** Run under the document lock: the document's current state becomes an undo step. */
	public static void takeSnapshot(UndoRedoManager manager)
	{
		manager.snapshotCount++;
	}
}
