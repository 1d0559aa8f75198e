package callbacks

import android.view.View
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentEditionUpdated

/**
 * The "edition updated" popover's buttons: 0 (download) asks the host to download the edition
 * shown and closes the popover, any other kind (continue) only closes it.
 */
class EditionClickListener(private val fragment: FragmentEditionUpdated, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.listener?.downloadEdition(fragment.editionId)
                fragment.closeDialog()
            }
            else -> fragment.closeDialog()
        }
    }
}
