package app.reader.tasks

import com.sollario.readerui.component.adapter.BasicNewsstandAdapter

/**
 * Notifies the adapter that the item at the given position changed.
 */
class ItemChangeNotifier(private val adapter: BasicNewsstandAdapter, private val position : Int, private val type: Int) : Runnable {

    override fun run() {
        // Both branches make the same call, so every type value notifies position.
        when(type) {
            0 -> adapter.notifyItemChanged(position)
            else -> adapter.notifyItemChanged(position)
        }
    }

}
