/*
 * Runs one of seventeen actions on target, chosen by kind, and returns that action's result. Each
 * branch first casts target to the type it needs, so a target of the wrong type fails with a
 * ClassCastException. Kinds 3, 4 and 6 to 9 return their own value. Every other kind returns Unit.
 * The refresh branches wrap their work in a try/catch that reports any Throwable to
 * NewsstandManager as a ContentException tagged "NewsstandFragment", so those failures never leave
 * invoke.
 */
package app.dispatch

import android.content.pm.PackageManager
import android.text.format.DateUtils
import android.view.View
import com.dorbeza.activities.MainActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.GroupPublicationFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationGroup
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateDpsPageFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfCoverFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfPage
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePdfRearCoverFragment
import com.selrator.BaseMainActivity
import com.selrator.notifications.DefaultNotificationBuilderProvider
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder

/**
 * target and kind are fixed at construction, so each instance runs the same branch each time it is
 * invoked.
 */
class SwitchFunction0(val target: Any?, val kind: Int) : Function0<Any?> {

    /**
     * A kind outside 0 to 15, negatives included, falls to the else branch and casts target to
     * ReplicaPublicationGroup.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val `$this$run` = target as BasePaperFragment

                try {
                    `$this$run`.attachContentFragment()
                    // Stays null unless a saved date picker value is still fresh.
                    var downloadDate: Long? = null
                    val currentTime = System.currentTimeMillis()
                    val settings = ReaderManagerInstance.getInstance()
                        .getPreferenceManager().getDatePickerValue(`$this$run`.getPublicationId())
                    if (settings != null) {
                        // A saved value counts for six hours. Saved at 10:00 and checked at 15:00,
                        // the limit is 16:00, so its dateTimestamp is used. Checked at 16:30, the
                        // saved value is cleared and downloadDate stays null.
                        if ((settings.timestamp + (DateUtils.HOUR_IN_MILLIS * 6)) > currentTime)
                            downloadDate = settings.dateTimestamp
                        else
                            ReaderManagerInstance.getInstance().getPreferenceManager()
                                .setDatePickerValue(`$this$run`.getPublicationId(), null)
                    }
                    // The download runs only when newsstandManager is non-null. The optional
                    // callback after it runs only when emptyCallback() yields one.
                    `$this$run`.newsstandManager?.downloadPubGroups(downloadDate)
                    `$this$run`.emptyCallback()?.invoke()
                } catch (t: Throwable) {
                    // Any Throwable from attaching, reading preferences or downloading ends up
                    // here, so the steps after the failing one are skipped.
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            1 -> {
                val `$this$run` = target as BasePublicationFragment
                try {
                    // Kinds 1, 2, 14 and 15 run the same refresh under the same reporting,
                    // differing only in the target's type.
                    `$this$run`.refreshContent()
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            2 -> {
                val `$this$run` = target as RecycledPublicationFragment
                try {
                    `$this$run`.refreshContent()
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            3 -> {
                // The bar is dismissed, then hidden and disabled. The !! makes a null appBarLayout
                // throw before any of these steps.
                val activity = target as MainActivity
                activity.appBarLayout!!.searchDismissSearch()
                activity.appBarLayout!!.trendingBarContainerLayout.visibility = View.GONE
                activity.appBarLayout!!.trendingBarContainerLayout.isEnabled = false
                // Unlike the void branches, this one returns null, not Unit.
                return null
            }
            4 -> {
                val context = (target as DefaultNotificationBuilderProvider).context
                // Returns the first declared activity class that extends BaseMainActivity, or null
                // when the package lists no activities or none match.
                var startingClass: Class<*>? = null
                val activities = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_ACTIVITIES
                ).activities
                if (activities != null) {
                    for (info in activities) {
                        // The class is loaded twice: once to test it and once, on a match, to keep
                        // it. The break stops at the first match, so the manifest order decides
                        // the result.
                        if (BaseMainActivity::class.java.isAssignableFrom(Class.forName(info.name))) {
                            startingClass =
                                Class.forName(info.name)
                            break
                        }
                    }
                }
                return startingClass
            }
            5 -> {
                // A smart cast: after this line target is used as LiveBlogEntryViewHolder with no
                // new variable.
                target as LiveBlogEntryViewHolder
                target.updatePagination()

            }
            6 -> return (target as TemplateReader).edition
            // Kinds 7 and 8 give an iterator over an array or an Iterable target. Kind 9 returns
            // target unchanged.
            7 -> return (target as Array<*>).iterator()
            8 -> return (target as Iterable<*>).iterator()
            9 -> return target
            10 -> {
                val `$this$run` = target as TemplateDpsPageFragment
                // Kinds 10 to 13 each pass false to doPostOnCreateView on a different reader page
                // type.
                `$this$run`.doPostOnCreateView(false)

            }
            11 -> {
                val `$this$run` = target as TemplatePdfCoverFragment
                `$this$run`.doPostOnCreateView(false)

            }
            12 -> {
                val `$this$run` = target as TemplatePdfPage
                `$this$run`.doPostOnCreateView(false)

            }
            13 -> {
                val `$this$run` = target as TemplatePdfRearCoverFragment
                `$this$run`.doPostOnCreateView(false)

            }
            14 -> {
                val `$this$run` = target as GroupPublicationFragment
                try {
                    `$this$run`.refreshContent()
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            15 -> {
                val `$this$run` = target as ReplicaPublicationFragment
                try {
                    `$this$run`.refreshContent()
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            else -> {
                val `$this$run` = target as ReplicaPublicationGroup
                `$this$run`.downloadListOfEditions()
            }
        }
        // Reached only by branches that do not return early.
        return Unit
    }

}
