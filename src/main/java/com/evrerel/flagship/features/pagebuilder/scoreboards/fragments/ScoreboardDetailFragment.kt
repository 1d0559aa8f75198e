/*
 * Builds one scoreboard tab from its arguments: withGame stores feature, game and title in a
 * bundle, the feature and game getters read them back, and onCreateView maps the title to the row
 * types shown in a single list. Subclasses call detailList to build their own lists from the same
 * arguments.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.pagebuilder.scoreboards.adapters.DetailAdapter
import com.evrerel.flagship.features.pagebuilder.scoreboards.adapters.DetailAdapter.Companion.ViewType
import com.evrerel.flagship.features.sections.model.ScoreboardFeatureItem
import com.evrerel.flagship.features.sections.model.SportsGame
import com.lorvalor.android.sections.R

/**
 * One tab of a game's scoreboard: the detail rows that fit the tab's title (pre-game, live, recap
 * or summary).
 */
open class ScoreboardDetailFragment : Fragment() {
    /**
     * Read from the arguments on each access; requireArguments throws if none were set, and the
     * cast throws if another type was stored.
     */
    protected val feature get() = requireArguments().getSerializable(ARG_FEATURE) as ScoreboardFeatureItem
    protected val game get() = requireArguments().getSerializable(ARG_GAME) as SportsGame

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title is matched against the tab name strings; a recap title gives line scores then
        // the game recap, and any title that matches none of the three falls through to the
        // scoring summary.
        val rows = when (requireArguments().getString(ARG_TITLE)) {
            getString(R.string.scoreboard_tab_pre_game) -> listOf(ViewType.PROJECTED_STARTERS)
            getString(R.string.scoreboard_tab_live) -> listOf(ViewType.LINE_SCORES, ViewType.RECENT_UPDATES, ViewType.STAT_LEADERS)
            getString(R.string.scoreboard_tab_recap) -> listOf(ViewType.LINE_SCORES, ViewType.GAME_RECAP)
            else -> listOf(ViewType.SCORING_SUMMARY)
        }
        return detailList(rows, null)
    }

    /** A list of the given detail rows; id picks the team whose player stats show. */
    protected fun detailList(rows: List<ViewType>, id: String?): RecyclerView {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = DetailAdapter().apply { initialize(feature, game, rows, id) }
        return list
    }

    companion object {
        private const val ARG_FEATURE = "feature"
        private const val ARG_GAME = "game"
        private const val ARG_TITLE = "title"

        fun newInstance(feature: ScoreboardFeatureItem, game: SportsGame, title: String): Fragment =
            ScoreboardDetailFragment().withGame(feature, game, title)

        /**
         * Works on any fragment type and returns the same instance as that type, so a subclass
         * factory keeps its own type. It replaces any arguments set earlier and must run before
         * the fragment's state is saved, since arguments cannot be changed after that.
         */
        internal fun <T : Fragment> T.withGame(feature: ScoreboardFeatureItem, game: SportsGame, title: String): T {
            arguments = Bundle().apply {
                putSerializable(ARG_FEATURE, feature)
                putSerializable(ARG_GAME, game)
                putString(ARG_TITLE, title)
            }
            return this
        }
    }
}
