/*
 * Shows a single publication whose guid and name come from the fragment arguments. setupArguments
 * builds the PublicationModel, and attachContentFragment hands it to newsstandManager. showGroup
 * registers guid-to-name mappings for the group's main edition, back issues and liftouts, then
 * places the content fragment in the layout container through a child transaction. refreshFragment
 * pushes newsstandManager's current group into the content fragment again.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel

open class SinglePublicationFragment : BasePaperFragment() {

    override fun getSectionName(): String? = null

    override fun isSinglePublication(): Boolean = true

    /**
     * Null until setupArguments finds "pub_guid" in the arguments.
     */
    override fun getPublicationId(): String? = publication?.pubGuid

    override fun getLastUpdated(): Long? = null

    var publication: PublicationModel? = null

    override fun attachContentFragment() {
        super.attachContentFragment()
        newsstandManager?.publicationModel = publication
    }

    override fun createContentFragment(): UIBaseFragment<*, PublicationGroup>? {
        // Each call builds a new RecycledPublicationFragment.
        return RecycledPublicationFragment()
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_singlepublication
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args != null) {
            try {
                if (args.containsKey("pub_guid")) {
                    // Only "pub_guid" is checked; a missing guid value or name becomes "", so
                    // arguments holding just pub_guid=X give PublicationModel(X, "", "replica").
                    publication = PublicationModel(args.getString("pub_guid") ?: "", args.getString("pub_named")
                            ?: "", "replica")
                }
            } catch (t: Throwable) {
                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment::class.java.simpleName, t))
            }
        }
    }

    override fun showGroup(group: PublicationGroup?, groups: HashMap<*, *>?) {
        super.showGroup(group, groups)
        try {
            // A detached fragment skips all of this, since childFragmentManager cannot be used
            // before the fragment is attached.
            if (isAdded) {
                val groupMain: ReaderEdition? = group?.mainEdition
                if (groupMain != null) {
                    // Each edition's publicationId is mapped to its publicationName; a missing
                    // main edition or list is skipped.
                    ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(groupMain.publicationId, groupMain.publicationName)
                }

                val groupPast = group?.backIssues
                if (groupPast != null) {
                    for (future in groupPast) {
                        ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(future.publicationId, future.publicationName)
                    }
                }

                val groupLift: ArrayList<ReaderEdition>? = group?.liftouts
                if (groupLift != null) {
                    for (future in groupLift) {
                        ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(future.publicationId, future.publicationName)
                    }
                }

                val fragment = contentFragment
                if (fragment != null) {
                    try {
                        // The content fragment shares this fragment's newsstandManager before it
                        // is shown.
                        fragment.newsstandManager = newsstandManager
                        val fm = childFragmentManager
                        val ft = fm.beginTransaction()
                        // replace swaps out whatever fragment already sits in the container and
                        // tags the new one "NewsstandFragmentTag".
                        ft.replace(R.id.ps_singlePublication_fragmentTarget, fragment, "NewsstandFragmentTag")
                        // The transition runs only once the transaction has committed, using the
                        // reader manager's transitionType.
                        ft.runOnCommit {
                            runFragmentTransition(ReaderManagerInstance.getInstance().transitionType)
                        }
                        // commit schedules the transaction rather than running it; a thrown
                        // failure is reported by the catch below.
                        ft.commit()
                    } catch (t: Throwable) {
                        NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment::class.java.simpleName, t))
                    }

                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment::class.java.simpleName, t))
        }
    }

    open fun refreshFragment() {
        try {
            val group: PublicationGroup? = newsstandManager?.publicationGroup
            // With no group loaded yet, nothing is refreshed.
            if (group != null) {
                contentFragment?.onPublicationLoaded(group)
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TodaysPaperFragment::class.java.simpleName, t))
        }
    }

}
