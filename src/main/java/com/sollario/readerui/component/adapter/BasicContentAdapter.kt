package com.sollario.readerui.component.adapter

import android.os.Handler
import app.dispatch.DispatchRunnable
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.LoadingContentViewHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Base of the newsstand lists: rows of items (T) inflated from getLayout. It binds
 * a row's publication title, date, collection name, page label, thumbnail, download button and
 * date row through the open members that the lists override.
 */
abstract class BasicContentAdapter<T>(
    listener: View.OnClickListener?,
    loadingClickListener: View.OnClickListener?,
    datePickerClickListener: ContentViewHolder.DatePickerClickListener?
) : BaseRecyclerViewAdapter<T, MutableList<T>>(listener) {

    /**
     * State of an item while an action on it runs, keyed by edition guid in itemStates.
     */
    enum class ITEM_STATE { DELETING }

    @JvmField
    var loadingClickListener: View.OnClickListener? = loadingClickListener
    @JvmField
    var datePickerClickListener: ContentViewHolder.DatePickerClickListener? = datePickerClickListener

    val mList: List<T>?
        get() = items

    /** Position of the row that uses the loading layout (type 2); -1 for none. */
    var currentSource: Int = -1
    /** Position drawn as selected; -1 for none. */
    var selectedPosition: Int = -1
    val mHandler: Handler = Handler(Looper.getMainLooper())
    var logTag: String = LOG_TAG

    /** Publications by lower-case guid, for their names. */
    var publicationByGuid: HashMap<String, *>? = null
    /** An edition of each publication by publication id, for the publication name. */
    var editionsByPublication: HashMap<String, ReaderEdition>? = null
    var itemStates: HashMap<String, ITEM_STATE>? = null

    /** Pixel height of this list's thumbnails, as text. */
    abstract val thumbnailHeight: String

    private var mapsReady = false
    private var spinAnimation = false
    private var earliestDate: String? = null
    private var dateFormatInput: String? = null
    private var dateFormatInputSecond: String? = null
    private var dateFormatOutput: String? = null

    //region Rows
    @LayoutRes
    override fun getLayout(viewType: Int): Int = R.layout.view_simple_text

    override fun getItemViewType(position: Int): Int = 1

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = createViewHolder(viewType, view)

    open fun createViewHolder(viewType: Int, view: View): ContentViewHolder =
        ContentViewHolder(view, mItemClickListener)

    /**
     * The maps are made once, when the list is first shown.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (!mapsReady) {
            mapsReady = true
            setupMaps()
        }
    }

    open fun setupMaps() {
        itemStates = HashMap()
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) onBindViewHolder(holder, position)
    }

    open fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        try {
            val item = (items ?: return)[position]
            // Click handlers find the item through this position.
            holder.itemView.setTag(R.id.tag_metaPosition, position)
            holder.rootView?.setTag(R.id.tag_metaPosition, position)
            holder.itemView.isSelected = position == selectedPosition
            if (holder is LoadingContentViewHolder) {
                holder.spinner?.visibility = if (spinAnimation) View.VISIBLE else View.GONE
            }
            if (item == null) return
            holder.publicationNameView?.text = getPublicationTitle(item)
            holder.titleText?.text = getDisplayDate(item)
            holder.collectionText?.text = getCollectionName(item)
            holder.pageLabelText?.text = getPageLabel(item)
            holder.datePicker?.let { datePicker ->
                // A chosen earliest date is shown instead of the item's own date; without one the
                // row counts as today.
                val chosenDate = earliestDate
                datePicker.text = if (chosenDate != null) formatDisplayDate(chosenDate) else getDisplayDate(item)
                datePicker.setOnClickListener { v ->
                    datePickerClickListener?.onDatePickerClick(v as TextView, chosenDate == null)
                }
            }
            updateDownloadButton(holder, item)
            loadImage(holder, item)
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, LOG_TAG, e))
        }
    }

    /**
     * Loads the item's thumbnail into the row, reading it from the item's thumbnail directory when
     * it was downloaded there (the dispatcher's image branch).
     */
    private fun loadImage(holder: ContentViewHolder, item: Any) {
        DispatchRunnable(IMAGE_BINDING, this, holder, item).run()
    }
    //endregion

    //region What a row shows; the lists override these
    open fun getThumbnailUrl(content: T): String = ""

    open fun getDisplayDate(content: T): String = ""

    open fun getPublicationTitle(content: T): String = ""

    @Suppress("UNCHECKED_CAST")
    open fun getImageUrl(content: Any?): String = if (content == null) "" else getThumbnailUrl(content as T)

    /** Directory the item's thumbnail is downloaded to; "" for none. */
    open fun getThumbnailDir(item: Any?): String = ""

    /** Directory the image loader first reads the thumbnail from; null for none. */
    fun getImagePath(item: Any?): String? = getThumbnailDir(item).ifEmpty { null }

    open fun getCollectionName(content: Any?): String = ""

    open fun getPageLabel(content: Any?): String = ""

    open fun updateDownloadButton(holder: ContentViewHolder?, item: Any?) {}

    /** A click on the row's download (or delete) button. */
    open fun handleButtonClick(holder: ContentViewHolder?, item: Any?) {}

    /** A click on the row's bookmark button. */
    open fun toggleBookmark(holder: ContentViewHolder, content: Any?) {}
    //endregion

    //region Settings
    /**
     * Sets the items from a list of any element type (for callers holding a BasicContentAdapter<*>);
     * the list is copied.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("setItemList")
    fun setItems(list: List<*>?) {
        setItems(if (list == null) ArrayList() else ArrayList(list as List<T>))
    }

    /**
     * Dates come in the input pattern (or the second input pattern) and are shown in the output
     * pattern.
     */
    fun setDateFormats(input: String, inputSecond: String, output: String) {
        dateFormatInput = input
        dateFormatInputSecond = inputSecond
        dateFormatOutput = output
    }

    /** Turns the loading row's spinner on or off. */
    fun setSpinAnimation(spin: Boolean) {
        if (spinAnimation != spin) {
            spinAnimation = spin
            if (currentSource in 0 until itemCount) notifyItemChanged(currentSource)
        }
    }

    /** The earliest date the list was cut off at (yyyy-MM-dd), shown on the date row. */
    fun setEarliestDate(date: String?) {
        earliestDate = date
    }

    /**
     * The date in the output pattern. A date that fits neither input pattern, or any date while
     * the adapters are set not to format dates, is shown as given.
     */
    fun formatDisplayDate(date: String?): String {
        if (date == null) return ""
        val output = dateFormatOutput
        if (!NewsstandManager.defaultEnabled || TextUtils.isEmpty(output)) return date
        for (pattern in listOf(dateFormatInput, dateFormatInputSecond)) {
            if (TextUtils.isEmpty(pattern)) continue
            try {
                val parsed = SimpleDateFormat(pattern, Locale.ENGLISH).parse(date) ?: continue
                return SimpleDateFormat(output, Locale.ENGLISH).format(parsed)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return date
    }

    /** Collection (edition) names are mostly dates, and are shown like the list's dates. */
    fun formatCollectionName(name: String): String = formatDisplayDate(name)
    //endregion

    companion object {
        const val LOG_TAG = "PS_BasicContentAdapter"
        const val CLS_TAG = LOG_TAG
        /** The DispatchRunnable kind that binds a row's thumbnail (any kind past its last numbered one). */
        const val IMAGE_BINDING = 27

        /**
         * An image that could not be loaded leaves the placeholder cover in the row.
         */
        @JvmStatic
        fun handleFailure(e: ContentException?, holder: ContentViewHolder?) {
            holder?.imageView?.setImageResource(R.drawable.cover_placeholder)
            if (PSUtils.isDebug()) Log.w(LOG_TAG, "Image not loaded: " + e?.source)
        }
    }
}
