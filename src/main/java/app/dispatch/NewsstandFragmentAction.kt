/*
 * Wraps one NewsstandFragment action as a Kotlin no-argument function, with id choosing between
 * refreshing the content and clearing the selection, the latter with or without error reporting.
 */
package app.dispatch

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.AbstractSimplifiedPublicationFragment
import com.sollario.readerui.fragment.NewsstandFragment

class NewsstandFragmentAction(@JvmField val fragment: NewsstandFragment, @JvmField val id: Int) : () -> Unit {

    /**
     * Ids 0 and the default catch any Throwable and report it through NewsstandManager, so the
     * caller still gets Unit. Id 1 has no catch, so exceptions from clearSelection() reach the caller.
     */
    override fun invoke() {
        when (id) {
            0 -> {
                // refreshContent is reached through the AbstractSimplifiedPublicationFragment
                // supertype that the fragment is assigned to.
                val publicationFragment: AbstractSimplifiedPublicationFragment = this.fragment
                try {
                    publicationFragment.refreshContent()
                } catch (e: Throwable) {
                    // The throwable goes to the ContentException constructor together with reason
                    // EXCEPTION and the tag NewsstandFragment, and the result is passed to
                    // NewsstandManager.
                    NewsstandManager.Companion.reportException(
                        ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", e)
                    )
                }
                return Unit
            }
            1 -> {
                this.fragment.clearSelection()
                return Unit
            }
            else -> {
                val fragment = this.fragment
                try {
                    fragment.clearSelection()
                } catch (e: Throwable) {
                    NewsstandManager.Companion.reportException(
                        ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", e)
                    )
                }
                return Unit
            }
        }
    }
}
