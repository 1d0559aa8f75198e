package listeners

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.TextView
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment

/** A sort order picked in the downloads' sort menu (item id = index in [orders]): the selector shows it. */
class SortOptionMenuItemClickListener(
    private val fragment: SollaRioDownloadsFragment,
    private val orders: Array<SollaRioDownloadsFragment.SortOrder>,
    private val selector: TextView
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        selector.text = orders[item.itemId].title
        return true
    }
}
