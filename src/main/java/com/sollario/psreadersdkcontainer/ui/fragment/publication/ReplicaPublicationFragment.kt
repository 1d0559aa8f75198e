/*
 * Lists replica editions in a ReplicaEditionArchiveAdapter and gives its date control a Material
 * date picker for choosing an older edition. When the control reports today, the content is simply
 * refreshed. Otherwise the picker allows dates from newsstandManager's requestedDate up to today.
 * It preselects the fragment's timestamp and sends the positive click to a
 * NewsstandCallbackDispatcher bound to this fragment and the clicked view. Item spacing is added
 * once in setupViews, and the adapter is reconfigured after a configuration change.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.dispatch.DismissListener
import app.dispatch.NewsstandCallbackDispatcher
import app.dispatch.NoOpCancelListener
import app.dispatch.SwitchFunction0

import com.freerange360.mpp.NYDN.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.sollario.psreadersdkcontainer.adapter.ReplicaEditionArchiveAdapter
import com.sollario.reader_sdk.component.embedding.SdkViewClickListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.widget.PSItemOffsetDecoration

open class ReplicaPublicationFragment : BasePublicationFragment()
{
    /**
     * The count check stops repeated setupViews calls from stacking spacing; both top and
     * horizontal spacing are padding_large, since items may sit side by side in a grid.
     */
    fun applyItemDecoration(recyclerView: RecyclerView) {
        try {
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.context?.let { context ->
                    context.resources?.let{ resources->
                        resources.getDimensionPixelSize(R.dimen.padding_large).let {
                            recyclerView.addItemDecoration(PSItemOffsetDecoration().apply { topSpacing = it; horizontalSpacing = it })
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * The adapter is reconfigured after the base class handles the change; a failure is reported
     * under the runtime class's simple name.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try { configureAdapter() }
        catch (ex: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName)
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * After the base teardown, the layout manager reference is dropped and the adapter is detached
     * from the RecyclerView.
     */
    override fun onDestroy() {
        super.onDestroy()
        layoutManager = null
        recyclerView?.adapter = null
    }

    override fun setupViews(v: View?) {
        super.setupViews(v)
        try
        {
            recyclerView?.let{
                applyItemDecoration(it)
            }
        }
        catch(ex: Throwable){
            ex.printStackTrace()
        }
    }

    override fun createAdapter(): BasicContentAdapter<*>? {
        try {
            // Resolves to the grid zero layout in grid mode; otherwise it resolves to the plain
            // list archive layout.
            val zeroLayout = when {
                useGrid -> R.layout.ps_item_grid_archivezero_noshadow
                useGrid -> R.layout.ps_item_grid_archive_noshadow
                else -> R.layout.ps_item_archive_noshadow
            }

            val layout = if (useGrid) R.layout.ps_item_grid_archive_noshadow else R.layout.ps_item_archive_noshadow
            val loadingLayoutResId = if (useGrid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow
            // Follows the same rule as zeroLayout: the grid zero loading layout in grid mode, else
            // the list loading layout.
            val loadingZeroLayoutResId = if (useGrid) R.layout.ps_item_grid_archivezero_loading_noshadow else if (useGrid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow

            // Four layouts are passed in order: normal item, loading item, zero item and zero
            // loading item.
            return ReplicaEditionArchiveAdapter(
                layout,
                loadingLayoutResId,
                zeroLayout,
                loadingZeroLayoutResId,
                { position ->
                    openEdition(getPublication(position))
                },
                SdkViewClickListener(5),
                object : ContentViewHolder.DatePickerClickListener {
                    // The listener keeps this fragment so it can reach its manager, timestamp and
                    // child fragment manager.
                    private val fragment: ReplicaPublicationFragment = this@ReplicaPublicationFragment;

                    override fun onDatePickerClick(v: TextView, isToday: Boolean) {
                        // For today, no picker is shown; the fragment just refreshes.
                        if (isToday)
                            fragment.refreshContent()
                        else {
                            try {
                                // requestedDate sets the earliest date allowed; when it is null,
                                // the picker has no lower bound.
                                val date = fragment.newsstandManager?.requestedDate
                                // Today in UTC is both the latest date allowed and the
                                // preselection when timestamp is null. Example: a null timestamp
                                // opens the picker on today.
                                val defaultDate = MaterialDatePicker.todayInUtcMilliseconds()
                                val current = fragment.timestamp ?: defaultDate

                                val constraintsBuilder =
                                    CalendarConstraints.Builder()
                                        .setEnd(defaultDate)
                                date?.let {
                                    constraintsBuilder.setStart(date)
                                }

                                MaterialDatePicker.Builder.datePicker()
                                    .setSelection(current)
                                    .setTitleText("Select date")
                                    .setTheme(R.style.ThemeMaterialCalendar)
                                    .setCalendarConstraints(constraintsBuilder.build())
                                    .build().apply {
                                        // The positive click is handed to a dispatcher built with
                                        // 0, this fragment and the clicked view.
                                        this.addOnPositiveButtonClickListener(
                                            NewsstandCallbackDispatcher(
                                                0,
                                                fragment,
                                                v
                                            )::dispatchPublicationPositiveButtonClickListener
                                        )
                                        this.addOnNegativeButtonClickListener(SdkViewClickListener(5))
                                        this.addOnCancelListener(NoOpCancelListener())
                                        this.addOnDismissListener(DismissListener())
                                        // The picker is shown on the child fragment manager under
                                        // a fixed tag.
                                        this.show(fragment.childFragmentManager, "archive_datepicker")
                                    }
                            }
                            catch (e: Exception) {
                                // Any failure while building or showing the picker is reported
                                // with the fragment's class name, and no picker appears.
                                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, e))
                            }
                        }
                    }

                }
            ).apply {
                // The adapter's refresh callback is bound to this fragment.
                refreshCallback = SwitchFunction0(this@ReplicaPublicationFragment, 15)
            }
        }
        catch(ex: Throwable){
            // If the adapter cannot be built, the error is reported and the base class adapter is
            // used.
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
            return super.createAdapter()
        }
    }
}
