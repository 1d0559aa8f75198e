/*
 * Builds the box score tab as a vertical stack of detail lists, one player-stats list for each
 * team, each given that team's name as its id; the game comes from the arguments that withGame
 * stores.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.evrerel.flagship.features.pagebuilder.scoreboards.adapters.DetailAdapter.Companion.ViewType
import com.evrerel.flagship.features.pagebuilder.scoreboards.fragments.ScoreboardDetailFragment.Companion.withGame
import com.evrerel.flagship.features.sections.model.ScoreboardFeatureItem
import com.evrerel.flagship.features.sections.model.SportsGame

/** The box score tab: each team's player stats, away team first. */
class BoxScoresFragment : ScoreboardDetailFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val teams = LinearLayout(requireContext())
        teams.orientation = LinearLayout.VERTICAL
        // A missing team or name still adds its list, passing a null id, so the stack always holds
        // two lists.
        listOf(game.teams?.away?.name, game.teams?.home?.name).forEach {
            teams.addView(detailList(listOf(ViewType.PLAYER_STATS), it))
        }
        return teams
    }

    companion object {
        /**
         * Goes through the shared withGame, so the base class's argument keys and getters serve
         * this tab too.
         */
        fun newInstance(feature: ScoreboardFeatureItem, game: SportsGame, title: String): Fragment =
            BoxScoresFragment().withGame(feature, game, title)
    }
}
