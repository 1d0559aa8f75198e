/*
 * Copies a shared counter into the settings fragment's progress dialog when run; both branches do
 * the same, and a null dialog is skipped.
 */
package app.dispatch

import com.sollario.readerui.fragment.SettingsFragment
import kotlin.jvm.internal.Ref

class ProgressTask(
    val fragment: SettingsFragment,
    val count: Ref.IntRef,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.progressDialog?.setProgress(count.element)
            else -> fragment.progressDialog?.setProgress(count.element)
        }
    }
}
