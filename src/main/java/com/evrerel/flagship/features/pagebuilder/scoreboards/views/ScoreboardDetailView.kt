/*
 * Shows a game's details as tabbed pages. Each updateViews call clears the adapter, adds one
 * fragment per section the SportsGame carries, binds the tabs to the pager, and styles them.
 * onFinishInflate finds the pager and tab views and creates the adapter, which requires the host
 * context to be an AppCompatActivity. setIsNightModeOn is read by updateViews, and
 * setAvailableWidth is read by onMeasure. onMeasure adds side margins to the pager unless a phone
 * is in portrait.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.evrerel.flagship.features.pagebuilder.scoreboards.adapters.ViewPagerAdapter
import com.evrerel.flagship.features.pagebuilder.scoreboards.fragments.BoxScoresFragment
import com.evrerel.flagship.features.pagebuilder.scoreboards.fragments.ScoreboardDetailFragment
import com.evrerel.flagship.features.pagebuilder.scoreboards.misc.ScoreboardActivity
import com.evrerel.flagship.features.pagebuilder.scoreboards.misc.Utils
import com.evrerel.flagship.features.sections.model.GameStatus
import com.evrerel.flagship.features.sections.model.ScoreboardFeatureItem
import com.evrerel.flagship.features.sections.model.SportsGame
import com.evrerel.view.MainTabLayout
import com.lorvalor.android.sections.R

class ScoreboardDetailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager? = null
    private var tabLayout: MainTabLayout? = null
    private var adapter: ViewPagerAdapter? = null
    private var availableWidth = 0
    private var isNightModeOn = false

    override fun onFinishInflate() {
        super.onFinishInflate()

        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.scoreboard_details_tabs)

        // The cast throws ClassCastException if the view is inflated outside an AppCompatActivity.
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        adapter = ViewPagerAdapter(fragmentManager)
    }

    fun updateViews(feature: ScoreboardFeatureItem, game: SportsGame) {
        // Clearing first keeps repeated updates from stacking duplicate tabs.
        adapter?.removeAllFragments()

        val detailMessageTextView = findViewById<TextView>(R.id.scoreboard_detail_message)
        // The message stays hidden unless a game that is not pre-game has neither live nor recap
        // data.
        detailMessageTextView?.visibility = View.GONE
        Utils.setNightMode(isNightModeOn, arrayOf(detailMessageTextView))

        // Tabs are added in a fixed order: pre-game, live, recap, summary, box. A finished game
        // with recap, summary and box data therefore shows Recap, Summary, Box.
        if (game.status === GameStatus.PRE_GAME) {
            val title = resources.getString(R.string.scoreboard_tab_pre_game)
            viewPager?.visibility = View.VISIBLE
            adapter?.addFragment(ScoreboardDetailFragment.newInstance(feature, game, title), title)
        } else if (game.live == null && game.recap == null) {
            detailMessageTextView?.text = context.getString(R.string.error_game_details)
            detailMessageTextView?.visibility = View.VISIBLE
        }

        if (game.live != null) {
            val title = resources.getString(R.string.scoreboard_tab_live)
            viewPager?.visibility = View.VISIBLE
            adapter?.addFragment(ScoreboardDetailFragment.newInstance(feature, game, title), title)
        }

        if (game.recap != null) {
            val title = resources.getString(R.string.scoreboard_tab_recap)
            viewPager?.visibility = View.VISIBLE
            adapter?.addFragment(ScoreboardDetailFragment.newInstance(feature, game, title), title)
        }

        // No summary tab for MLS games
        if (!TextUtils.equals(game.sport?.lowercase(), "mls") && game.summary != null) {
            val title = resources.getString(R.string.scoreboard_tab_summary)
            adapter?.addFragment(ScoreboardDetailFragment.newInstance(feature, game, title), title)
        }

        if (game.box != null) {
            val title = resources.getString(R.string.scoreboard_tab_box)
            adapter?.addFragment(BoxScoresFragment.newInstance(feature, game, title), title)
        }

        tabLayout?.setupWithViewPager(viewPager)

        val count = adapter?.count
        if (count != null && tabLayout != null) {
            // Tabs appear only when there is at least one page and the sport is not mls or nhl. An
            // nhl game with live and box pages still hides its tabs, and this view itself then
            // takes the top-only border.
            if (count > 0 && !listOf("mls", "nhl").contains(game.sport?.lowercase())) {
                tabLayout?.background = ContextCompat.getDrawable(context, R.drawable.light_gray_border_top_bottom)
                tabLayout?.visibility = View.VISIBLE
            } else {
                background = ContextCompat.getDrawable(context, R.drawable.light_gray_border_top)
                tabLayout?.visibility = View.GONE
            }
        }

        // The adapter is attached only after all pages are added, so the pager shows the finished
        // set.
        viewPager?.adapter = adapter
        tabLayout?.setTabViews()

        // The tab background and indicator color follow isNightModeOn, which is set through
        // setIsNightModeOn.
        tabLayout?.setBackgroundColor(if (isNightModeOn) Color.BLACK else Color.WHITE)
        tabLayout?.setSelectedTabIndicatorColor(if (!isNightModeOn) Color.parseColor("#3E6C99") else Color.WHITE)
    }

    fun setAvailableWidth(width: Int) {
        this.availableWidth = width
    }

    fun setIsNightModeOn(isOn: Boolean) {
        this.isNightModeOn = isOn
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The pager's params are read as this LinearLayout's LayoutParams, so the pager is
        // expected to be a direct child.
        val params = viewPager?.layoutParams as LayoutParams
        val activity = context as? ScoreboardActivity
        // Margins are zero for a phone, or for any context that is not a ScoreboardActivity, in
        // portrait. Otherwise each side gets 15% of availableWidth, so 1000 px gives 150 px per
        // side and leaves the pager 70%.
        if ((activity == null || activity.isPhone) && context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(0, 0, 0, 0)
        } else {
            params.setMargins((availableWidth * .15).toInt(), 0, (availableWidth * .15).toInt(), 0)
        }
        // Margins are set before super.onMeasure so this measure pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
