/*
 * Shows one publication group as a single-column list of editions, opens a tapped edition in a
 * holder activity, and switches between a content view and an empty-state view. getPublications
 * gathers the main edition, back issues and liftouts from newsstandManager's publicationGroup and
 * drops repeated ids. createAdapter builds a GroupArchiveAdapter whose item clicks go through
 * getPublication into openEdition. setupViews must run before the empty and available callbacks,
 * since it finds the views they change. Failures are reported through
 * NewsstandManager.reportException and, where a value is needed, fall back to the base class.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import app.dispatch.SwitchFunction0

import com.freerange360.mpp.NYDN.R
import com.sollario.psreadersdkcontainer.adapter.GroupArchiveAdapter
import com.sollario.reader_sdk.activity.FragmentHolderActivity
import com.sollario.reader_sdk.component.embedding.SdkViewClickListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.widget.PSItemOffsetDecoration

open class GroupPublicationFragment : RecycledPublicationFragment() {

    /**
     * Both views are looked up in setupViews, so until then the empty and available callbacks find
     * null here and change nothing.
     */
    var noContentView: ViewGroup? = null
    var contentFlipper: ViewFlipper? = null
    /**
     * refreshContent only invokes this, so while it is null a refresh request does nothing.
     */
    var refresher: (() -> Any?)? = null

    /**
     * The requested column count is ignored and 1 is passed on, so items always take the span of a
     * single column.
     */
    override fun getSpanSize(columns: Int) = super.getSpanSize(1)

    override fun getLayout(): Int = R.layout.ps_fragment_grouppublication

    override fun refreshContent() {
        refresher?.invoke()
    }

    override fun getPublications(): List<*>? {
        try {
            val results = ArrayList<ReaderEdition>()

            // The order of adding matters: the filter below keeps the first copy of each id, so
            // the main edition wins over back issues, and back issues win over liftouts.
            newsstandManager?.publicationGroup?.mainEdition?.let { results.add(it) }

            newsstandManager?.publicationGroup?.backIssues?.let { it -> results.addAll(it)}
            newsstandManager?.publicationGroup?.liftouts?.let { it -> results.addAll(it) }

            //filter to ensure we do not include 2 (or more) of the same edition (Main, Back-issue or Liftout)
            val seen = HashSet<String?>()
            // HashSet.add returns false for an id already seen, so only first copies pass;
            // editions with a null id count as one id. Example: main A, back issues [A, B],
            // liftouts [B, C] gives [A, B, C].
            return results.filter { seen.add(it.publicationId) }
        }
        catch(ex: Throwable){
            // Any failure while building or filtering the list is reported, and the base class
            // list is returned instead.
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
            return super.getPublications()
        }
    }

    override fun setupViews(v: View?) {
        super.setupViews(v)

        try {
            noContentView = v?.findViewById<ViewGroup>(R.id.ps_newsstand_nocontent)
            contentFlipper = v?.findViewById<ViewFlipper>(R.id.ps_newsstand_contentFlipper)

            // The let chain yields a decoration only when the context and resources exist, and
            // only then does apply add it; there is no horizontal spacing because the list has one
            // column.
            recyclerView?.let { c ->
                c.context?.let { context ->
                    context.resources?.let{ resources->
                        val padding = resources.getDimensionPixelSize(R.dimen.padding_large)
                        // One column: the space goes between the rows only.
                        PSItemOffsetDecoration().apply { horizontalSpacing = 0; topSpacing = padding }
                    }
                }?.apply { c.addItemDecoration(this) }
            }

            // The refresh indicator is shown as soon as the views are ready.
            swipeRefresh?.isRefreshing = true
        }
        catch(ex: Throwable){
            ex.printStackTrace()
        }
    }

    override fun createAdapter(): BasicContentAdapter<*>? {
        try {
            // Grid mode picks grid item and loading layouts; otherwise the list versions are used.
            val layout = if (useGrid) R.layout.ps_item_grid_archive_noshadow else R.layout.ps_item_archive_noshadow
            val loadingLayoutResId = if (useGrid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow

            return GroupArchiveAdapter(
                layout,
                loadingLayoutResId,
                0,
                0,
                { position ->
                    openEdition(getPublication(position))
                },
                SdkViewClickListener(5),
                null
            ).apply {
                refreshCallback = SwitchFunction0(this@GroupPublicationFragment, 14)
            }
        }
        catch(ex: Throwable){
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
            return super.createAdapter()
        }
    }

    override fun openEdition(pub: ReaderEdition?) {
        try {
            // The holder activity gets the fragment class by its qualified name, and the args
            // bundle is merged into the intent's own extras rather than nested.
            val intent = Intent(activity, FragmentHolderActivity::class.java)
            val args = Bundle()
            args.putBoolean("add_back_btn", true)
            args.putBoolean("arg_doubletap", false)
            args.putBoolean("args_use_grid", true)
            // If pub is null, the id and name are stored as null strings.
            args.putString("pub_guid", pub?.publicationId)
            args.putString("pub_named", pub?.publicationName)

            intent.putExtra("fragment_class", ReplicaEditionPublication::class.qualifiedName)
            intent.putExtra("fragment_title", pub?.publicationName)
            intent.putExtras(args)
            startActivity(intent)
        }
        catch(ex: Throwable){
            // A failure to start the activity is reported and not rethrown, so nothing opens.
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    override fun onContentEmpty() {
        try {
            // Posting defers the change to the view's message queue; child 1 is shown here and
            // child 0 in onContentAvailable.
            contentFlipper?.post {
                try {
                    contentFlipper?.displayedChild = 1
                } catch (ex: Exception) {
                }
            }

            noContentView?.post {
                noContentView?.visibility = View.VISIBLE
            }
        }
        catch(ex: Throwable){
            ex.printStackTrace()
        }
    }

    /**
     * Mirrors onContentEmpty: shows child 0 and hides the empty view, both through post.
     */
    override fun onContentAvailable() {
        try {
            contentFlipper?.post {
                try {
                    contentFlipper?.displayedChild = 0
                } catch (ex: Exception) {
                }
            }

            noContentView?.post {
                noContentView?.visibility = View.GONE
            }
        }
        catch(ex: Throwable){
            ex.printStackTrace()
        }
    }
}
