/*
 * Shared click listener that switches on an integer action code and casts the untyped viewHolder
 * to the screen, fragment, activity, view holder or adapter that code belongs to. Each branch
 * reads what it needs from that object and from the clicked view, often a list index stored under
 * the tag_metaPosition tag. It then closes a screen, changes a setting, or opens an edition
 * through ReaderManagerInstance. The caller must pair each code with its matching holder type,
 * because a mismatched pair fails at the cast. Some branches catch failures and either report them
 * through ReaderManager.reportError or only print them.
 */
package app.popover.callbacks

import android.content.Intent
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SwitchCompat

import com.freerange360.mpp.NYDN.R
import com.dorrotro.mobile_sdk.ui.consent_variant.timer.ConsentTimerDialogFragment
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.sollario.timessdk.ui.activity.BookmarkedEditionReaderActivity
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenFinalPage
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragment
import com.sollario.timessdk.ui.viewholder.SettingsMenuEditTextViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuToggleViewHolder

/**
 * OnClickListener lambda used to handle view click actions
 */
class ReaderClickListener(val viewHolder: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val screen = viewHolder as FragmentHelperScreenFinalPage
                try {
                    // Builds a CLOSE_VIEW action labelled with the screen's simple class name and
                    // hands it to the reader instance's shared action manager. Any throwable from
                    // either step is reported and does not escape the click.
                    val closeAction = Action(Action.ActionName.CLOSE_VIEW, screen.javaClass.simpleName)
                    ReaderManagerInstance.getInstance().actionManager.notify(closeAction)
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            "FragmentHelperScreen", t))
                }
            }
            1 -> throw NullPointerException()
            2 -> {
                val fragment = viewHolder as EditionsWithToolbarFragment
                // Back navigation is skipped while the fragment is still loading, so a tap during
                // loading does nothing.
                if (!fragment.isLoading) {
                    fragment.onBackPressed()
                }
            }
            3 -> throw NullPointerException()
            4 -> {
                (viewHolder as ConsentTimerDialogFragment).countdown.finish()
            }
            5 -> throw NullPointerException()
            6 -> {
                val holder = viewHolder as SettingsMenuEditTextViewHolder
                // The as? cast skips the clear when editText is not an EditText. Any throwable is
                // reported with the holder's class name.
                try {
                    (holder.editText as? EditText)?.setText("")
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            holder.javaClass.simpleName, t))
                }
            }
            7 -> {
                val holder = viewHolder as SettingsMenuToggleViewHolder
                // Only a SwitchCompat click is handled, because its checked state is needed below.
                // A null view or any other view makes the click do nothing.
                val switchView = v as? SwitchCompat
                if (switchView != null) {
                    try {
                        val toolbarItem = holder.toolbarItem
                        if (toolbarItem != null) {
                            val actionName = toolbarItem.actionName

                            // These three setting names pass the new checked state on as a toggle change. All
                            // other settings, and a null toolbar item, show the restart dialog.
                            if (actionName == Action.ActionName.TOGGLE_PAGE_MODE.configName
                                    || actionName == "downloadWhileReading"
                                    || actionName == Action.ActionName.TOGGLE_FIT_TO_WIDTH.configName) {
                                holder.notifyToggleChanged(switchView.isChecked)
                            } else {
                                holder.showRestartDialog(switchView)
                            }
                        } else {
                            holder.showRestartDialog(switchView)
                        }
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                                holder.javaClass.simpleName, t))
                    }
                }
            }
            8 -> {
                val fragment = viewHolder as SollaRioBookmarksFragment
                if (v != null) {
                    try {
                        // Each row's list index is stored on its view under tag_metaPosition. A
                        // missing or non-Int tag makes the click do nothing.
                        val positionInList = v.getTag(R.id.tag_metaPosition)
                        // Check the tag holds a position
                        if (positionInList is Int) {
                            // A null items list gives a null edition, which fails the
                            // BaseReaderPage check. An index outside the list throws, and the
                            // catch at the end only prints the stack trace.
                            val edition = fragment.items?.get(positionInList)
                            // Check the item is a reader-based page
                            if (edition is BaseReaderPage) {
                                // The options name the layout container the reader is placed in
                                // and the bookmarked page number to open.
                                val readerContentOptions = ContentOptions()
                                readerContentOptions.layoutId = R.id.reader_fragment_target
                                readerContentOptions.pageNum = edition.pageNum
                                // Template pages open BookmarkedEditionReaderActivity through an
                                // intent that carries the page ID. Any other reader page goes
                                // through loadReader with the edition GUID and these options, and
                                // with no load listener.
                                if (edition is TemplatePage) {
                                    readerContentOptions.pageType = "template"
                                    val activity = fragment.activity
                                    // Check the activity is available
                                    if (activity != null) {
                                        // Create the intent
                                        val intent = Intent(activity,
                                                BookmarkedEditionReaderActivity::class.java)
                                        // Add the bookmarked page ID
                                        intent.putExtra("currentpageid", edition.pageId)
                                        val guid = edition.editionGuid
                                        // Pass the edition along when its GUID is known
                                        if (guid != null) {
                                            // A ReaderEdition that holds only the GUID is attached
                                            // to the intent through the courier manager, which is
                                            // also given that same GUID. When the GUID is null,
                                            // the activity starts with just the page ID.
                                            val readerEdition = ReaderEdition()
                                            readerEdition.editionGuid = guid
                                            ReaderManagerInstance.getInstance().courierManager
                                                    .passObjectViaIntent(intent, readerEdition, guid)
                                        }
                                        // Start the activity
                                        activity.startActivity(intent)
                                    }
                                } else {
                                    ReaderManagerInstance.getInstance().loadReader(fragment.context,
                                            edition.editionGuid, readerContentOptions, null)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            9 -> {
                val fragment = viewHolder as SollaRioDownloadsFragment
                if (v != null) {
                    try {
                        val positionInList = v.getTag(R.id.tag_metaPosition)
                        // Check the tag holds a position
                        if (positionInList is Int) {
                            // The nullable cast accepts null, so a null adapter or items list
                            // yields a null edition rather than an exception at this point.
                            val edition = fragment.adapter?.items?.get(positionInList) as ReaderEdition?
                            val readerContentOptions = ContentOptions()
                            readerContentOptions.layoutId = R.id.reader_fragment_target
                            // Template editions get the template fragment and activity classes and
                            // load with an ItemLoadListener. Every other edition, null included,
                            // loads by GUID alone with no listener.
                            if (edition is TemplateEdition) {
                                readerContentOptions.pageType = "template"
                                readerContentOptions.fragmentClass =
                                        LivePublishedTemplateReader::class.java
                                readerContentOptions.activityClass =
                                        PublishedEditionReaderActivity::class.java

                                // The new edition takes the GUID as its id, plus the publication
                                // ID and URL. None of the edition's other fields are carried over.
                                val readerEdition = ReaderEdition()
                                readerEdition.id = edition.editionGuid
                                readerEdition.publicationId = edition.publicationId
                                readerEdition.url = edition.url

                                ReaderManagerInstance.getInstance().loadReader(fragment.context,
                                        readerEdition, readerContentOptions,
                                        SollaRioDownloadsFragment.ItemLoadListener())
                            } else {
                                // When edition is null, a null GUID is passed to loadReader.
                                ReaderManagerInstance.getInstance().loadReader(fragment.context,
                                        edition?.editionGuid, readerContentOptions, null)
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            10 -> {
                val fragment = viewHolder as ReplicaPublicationFragment
                val positionInList = v?.getTag(R.id.tag_metaPosition) as Int
                val adapter = fragment.adapter
                // edition is null when the adapter or its items are missing, and that null is
                // loaded as is.
                val edition = if (adapter != null && adapter.items != null) adapter.items!![positionInList] as ReaderEdition else null
                fragment.handleLoadEdition(edition)
            }
            11 -> {
                (viewHolder as PSArchiveActivity).onSupportNavigateUp()
            }
            else -> {
                // Every code without its own branch lands here, with the holder treated as a
                // BookmarksAdapter. A view without a position tag maps to -1 and is ignored.
                val adapter = viewHolder as BookmarksAdapter
                val position = v?.getTag(R.id.tag_metaPosition) ?: -1
                if (position != -1) {
                    // A null items list, or a null entry at that index, skips the handler. An
                    // index outside the list throws, since nothing here catches it.
                    val item = adapter.items?.get(position as Int)
                    if (item != null) {
                        // Nothing is delivered when the adapter has no click handler. The handler is
                        // a plain Function1 here: a SearchAdapter's takes the item.
                        @Suppress("UNCHECKED_CAST")
                        (adapter.clickHandler as ((Any?) -> Any?)?)?.invoke(item)
                    }
                }
            }
        }
    }
}
