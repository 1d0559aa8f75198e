package listeners

import android.widget.PopupMenu
import android.widget.TextView
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment

/** The downloads' sort menu closed: the selector's arrow, turned up while it was open, goes. */
class SortMenuDismissListener(private val fragment: SollaRioDownloadsFragment, private val selector: TextView) :
    PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) {
        selector.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
}
