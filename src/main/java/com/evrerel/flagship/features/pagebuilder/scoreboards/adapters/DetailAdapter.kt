/*
 * Renders a scoreboard's detail sections as rows of a RecyclerView, with one row for each ViewType
 * in the item list. initialize stores the feature, the game, the section list and the team
 * identifier, then rebinds every row. For each position, getItemViewType returns that section's
 * id. onCreateViewHolder uses the id to pick a holder class and layout, and onBindViewHolder
 * passes the cached game to that holder before setting its label. The night-mode flag is read only
 * at bind time.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.LabelViewHolder
import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.LineScoresHolder
import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.PlayerStatsHolder
import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.ProjectedStartersHolder
import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.RecentUpdatesHolder
import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.ScoringSummaryHolder
import com.evrerel.flagship.features.pagebuilder.scoreboards.holders.StatLeadersHolder
import com.evrerel.flagship.features.sections.model.ScoreboardFeatureItem
import com.evrerel.flagship.features.sections.model.SportsGame
import com.lorvalor.android.sections.R

class DetailAdapter(private val items: MutableList<ViewType> = ArrayList()) : RecyclerView.Adapter<LabelViewHolder>() {
    private var isNightModeOn: Boolean = false
    private var cachedFeature: ScoreboardFeatureItem? = null
    private var cachedGame: SportsGame? = null
    /**
     * Compared with the home and away team names to choose which box score the player stats row
     * shows.
     */
    private var identifier: String? = null

    companion object {
        private val TAG = DetailAdapter::class.java.simpleName

        /**
         * The id is used directly as the RecyclerView view type, so every entry needs a distinct
         * id for onCreateViewHolder to tell the rows apart.
         */
        enum class ViewType(val id: Int, val value: String) {
            LINE_SCORES(1, ""),
            RECENT_UPDATES(2, "Recent Updates"),
            STAT_LEADERS(3, "Stat Leaders"),
            SCORING_RECAP(4, "Scoring Recap"),
            MATCH_STATS(5, "Match Stats"),
            INDIVIDUAL_STATS(6, "Individual Stats"),
            GAME_RECAP(7, "Game Recap"),
            PLAYER_STATS(8, "Player Stats"),
            SCORING_SUMMARY(9, "Scoring Summary"),
            PROJECTED_STARTERS(10, "Projected Starters")
        }
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        // Until initialize has cached a game, no holder is bound and no label is set.
        cachedGame?.let { game ->
            when {
                holder is RecentUpdatesHolder -> holder.bind(game, isNightModeOn)
                holder is LineScoresHolder -> holder.bind(game, isNightModeOn)
                holder is StatLeadersHolder -> holder.bind(game, isNightModeOn)
                // Binds only when the identifier equals one team's name. For example, identifier
                // "Hawks" with a home team named "Hawks" binds game.box?.home. A null or unmatched
                // identifier leaves the holder unbound.
                holder is PlayerStatsHolder -> if (identifier != null) {
                    // Show the box score of whichever team matches the identifier
                    when {
                        cachedGame?.teams?.home?.name == identifier -> {
                            holder.bind(game.box?.home, game.sport, game.status, isNightModeOn)
                        }
                        cachedGame?.teams?.away?.name == identifier -> {
                            holder.bind(game.box?.away, game.sport, game.status, isNightModeOn)
                        }
                    }

                }
                // initialize always sets the feature together with the game, so the feature is
                // present whenever this branch runs.
                holder is ScoringSummaryHolder ->
                    cachedFeature?.let { feature ->
                        holder.bind(feature, game, isNightModeOn)
                    }
                holder is ProjectedStartersHolder -> holder.bind(game, isNightModeOn)
            }

            // Runs for every holder type, including the fallback holder, after any data bind.
            holder.setLabel(items[position], isNightModeOn)
        }
    }

    /**
     * Does not notify the adapter, so rows already on screen keep the old mode until they are
     * rebound.
     */
    fun setIsNightModeOn(isOn: Boolean) {
        isNightModeOn = isOn
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.RECENT_UPDATES.id -> RecentUpdatesHolder(inflater.inflate(R.layout.recent_updates, parent, false))
            ViewType.LINE_SCORES.id -> LineScoresHolder(inflater.inflate(R.layout.line_scores, parent, false))
            ViewType.STAT_LEADERS.id -> StatLeadersHolder(inflater.inflate(R.layout.stat_leader_columns, parent, false))
            // Scoring recap, match stats, individual stats and game recap all reuse the
            // stat-leader holder and layout, so they bind through the same StatLeadersHolder
            // branch.
            ViewType.SCORING_RECAP.id -> StatLeadersHolder(inflater.inflate(R.layout.stat_leader_columns, parent, false))
            ViewType.MATCH_STATS.id -> StatLeadersHolder(inflater.inflate(R.layout.stat_leader_columns, parent, false))
            ViewType.INDIVIDUAL_STATS.id -> StatLeadersHolder(inflater.inflate(R.layout.stat_leader_columns, parent, false))
            ViewType.GAME_RECAP.id -> StatLeadersHolder(inflater.inflate(R.layout.stat_leader_columns, parent, false))
            ViewType.PLAYER_STATS.id -> PlayerStatsHolder(inflater.inflate(R.layout.player_stats, parent, false))
            ViewType.SCORING_SUMMARY.id -> ScoringSummaryHolder(inflater.inflate(R.layout.scoring_summary, parent, false))
            ViewType.PROJECTED_STARTERS.id -> ProjectedStartersHolder(inflater.inflate(R.layout.projected_starters_columns, parent, false))
            else -> {
                // An unknown id is logged rather than thrown, and the row gets a bare
                // LabelViewHolder wrapping an empty View.
                Log.d(TAG, "Invalid view holder type $viewType")
                LabelViewHolder(View(parent.context))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].id
    }

    fun initialize(featureItem: ScoreboardFeatureItem, sportsGame: SportsGame, views: List<ViewType>, id: String?) {
        cachedFeature = featureItem
        cachedGame = sportsGame
        // Replaces the contents of the same list instance, so a list passed to the constructor
        // changes as well.
        items.clear()
        items.addAll(views)
        this.identifier = id
        // A full rebind is used because every row draws from the cached game.
        notifyDataSetChanged()
    }
}
