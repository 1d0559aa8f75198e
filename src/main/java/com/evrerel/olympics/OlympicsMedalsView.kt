/*
 * Renders a medal table inside a card: a header row with a title and gold, silver and bronze
 * icons, then one row per country, then a footer link. onFinishInflate must run first, because it
 * finds the link and the list container and creates the inflater; while these are null,
 * initMedalTable leaves the list alone. initMedalTable rebuilds the rows while keeping a single
 * header. setFixedHeight sets the card's height from font metrics and dp paddings, without a
 * measure pass.
 */
package com.evrerel.olympics

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.squareup.picasso.Picasso
import com.evrerel.flagship.json.CountryMedalItem
import com.evrerel.view.R

import kotlin.math.max

class OlympicsMedalsView : CardView {

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    private var fullMedalLink : TextView? = null
    private var medalList : LinearLayout? = null
    private var inflater : LayoutInflater? = null


    override fun onFinishInflate() {
        super.onFinishInflate()
        fullMedalLink = findViewById(R.id.full_medal_link)
        medalList = findViewById(R.id.medal_list)
        inflater = LayoutInflater.from(context)
    }

    /**
     * Reuses an existing first child as the header by retitling it and removing every later child;
     * otherwise it inflates a new header. It then appends one row per item, so a null or empty
     * array leaves only the header. The listener is set on the whole card.
     */
    fun initMedalTable(title : String?, linkText : String?, data : Array<CountryMedalItem>?, clickListener : android.view.View.OnClickListener) {
        setOnClickListener(clickListener)
        fullMedalLink?.setText(linkText)

        medalList?.let {
            val childCount = it.childCount
            if(childCount > 0) {
                it.getChildAt(0)?.findViewById<TextView>(R.id.title)?.setText(title)
                // removes all but the first/header item
                for(i in it.childCount - 1 downTo 1) {
                    it.removeViewAt(i)
                }
            } else {
                it.addView(getHeader(title))
            }

            // add the rest of the rows
            data?.let { rows ->
                for(row in rows) {
                    it.addView(getRow(row))
                }
            }
        }
    }

    /**
     * Defaults allow setFixedHeight to inflate an unfilled header only to read its text paint.
     */
    private fun getHeader(title: String? = null) : View? {
        // Inflates with attachToRoot false, so the caller decides whether the view is added to the
        // list.
        val header = inflater?.inflate(R.layout.olympics_medal_header_row_item, medalList, false)

        val titleView = header?.findViewById<TextView>(R.id.title)
        val gold = header?.findViewById<ImageView>(R.id.gold_medal_icon)
        val silver = header?.findViewById<ImageView>(R.id.silver_medal_icon)
        val bronze = header?.findViewById<ImageView>(R.id.bronze_medal_icon)

        titleView?.setText(title)

        Picasso.with(context).load(R.drawable.gold).into(gold)
        Picasso.with(context).load(R.drawable.silver).into(silver)
        Picasso.with(context).load(R.drawable.bronze).into(bronze)
        return header
    }

    private fun getRow(item: CountryMedalItem? = null) : View? {
        val row = inflater?.inflate(R.layout.olympics_medals_row_item, medalList, false)

        val rank = row?.findViewById<TextView>(R.id.rank)
        val icon = row?.findViewById<ImageView>(R.id.icon)
        val country = row?.findViewById<TextView>(R.id.country)
        val goldCount = row?.findViewById<TextView>(R.id.gold_medal_count)
        val silverCount = row?.findViewById<TextView>(R.id.silver_medal_count)
        val bronzeCount = row?.findViewById<TextView>(R.id.bronze_medal_count)

        rank?.setText(item?.rank?.toString())
        country?.setText(item?.label.toString())
        goldCount?.setText(item?.gold.toString())
        silverCount?.setText(item?.silver.toString())
        bronzeCount?.setText(item?.bronze.toString())

        // The flag image is loaded from the item's icon value.
        var creator = Picasso.with(context).load(item?.icon)

        creator?.into(icon)
        return row
    }

    /**
     * The rows are built with no data and are never attached. For example, at density 2 the
     * padding is 20 px and the minimum line is 40 px. If every line measures 30 px, the header is
     * 40+20+10=70, a row is 40+40=80 and the footer is 30+40=70. Five countries then give
     * 70+400+70=540 px.
     */
    fun setFixedHeight(numCountries : Int) {
        val stdPadding = getDimen(10)
        val header = getHeader()
        var headerHeight = getLineHeight(header?.findViewById<TextView>(R.id.title))
        headerHeight = max(headerHeight, getDimen(20))
        headerHeight += stdPadding
        headerHeight += (stdPadding / 2)

        val row = getRow()
        var rowHeight = getLineHeight(row?.findViewById<TextView>(R.id.country))
        rowHeight = max(rowHeight, getDimen(20))
        rowHeight += (stdPadding * 2)

        var footerHeight = getLineHeight(fullMedalLink)
        footerHeight += (stdPadding * 2)

        // Requires the view to already have layout params, and changes their height in place.
        layoutParams.height = headerHeight + (rowHeight * numCountries) + footerHeight
    }

    /**
     * Line height is bottom minus top plus leading, truncated to an int and multiplied by
     * numLines; a null view gives 0.
     */
    private fun getLineHeight(textView: TextView?, numLines : Int = 1) : Int {
        // return the gap between top and bottom with the leading added
        return (textView?.paint?.fontMetrics?.let { (it.bottom - it.top) + it.leading }?.toInt() ?: 0) * numLines
    }

    /**
     * Converts dp to pixels with the display density and truncates, so 10 dp at density 1.5 gives
     * 15.
     */
    private fun getDimen(value : Int) : Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value.toFloat(), resources.displayMetrics).toInt()
    }

}
