package com.evrerel.flagship.features.pagebuilder.scoreboards.holders

import android.view.View
import com.evrerel.flagship.features.sections.model.BoxTeam
import com.evrerel.flagship.features.sections.model.GameStatus
import com.evrerel.flagship.features.sections.model.ScoreboardFeatureItem
import com.evrerel.flagship.features.sections.model.SportsGame
import com.evrerel.flagship.features.sections.model.StatLine

/** The game's latest updates: live ones while it runs, else the recap's. */
class RecentUpdatesHolder(view: View) : LabelViewHolder(view) {
    fun bind(game: SportsGame, isNightModeOn: Boolean) = showLines((game.live ?: game.recap)?.updates, isNightModeOn)
}

/** Each team's score, away team first. */
class LineScoresHolder(view: View) : LabelViewHolder(view) {
    fun bind(game: SportsGame, isNightModeOn: Boolean) = showLines(
        listOfNotNull(game.teams?.away, game.teams?.home).map { StatLine(it.name, it.score?.toString()) },
        isNightModeOn
    )
}

/** The stat leaders: live ones while the game runs, else the recap's. */
class StatLeadersHolder(view: View) : LabelViewHolder(view) {
    fun bind(game: SportsGame, isNightModeOn: Boolean) = showLines((game.live ?: game.recap)?.leaders, isNightModeOn)
}

/** One team's player lines; none before the game starts. */
class PlayerStatsHolder(view: View) : LabelViewHolder(view) {
    fun bind(team: BoxTeam?, sport: String?, status: GameStatus?, isNightModeOn: Boolean) =
        showLines(if (status == GameStatus.PRE_GAME) null else team?.players, isNightModeOn)
}

/** The scoring plays of the game's summary. */
class ScoringSummaryHolder(view: View) : LabelViewHolder(view) {
    fun bind(feature: ScoreboardFeatureItem, game: SportsGame, isNightModeOn: Boolean) =
        showLines(game.summary?.updates, isNightModeOn)
}

/** The starters announced before the game. */
class ProjectedStartersHolder(view: View) : LabelViewHolder(view) {
    fun bind(game: SportsGame, isNightModeOn: Boolean) = showLines(game.starters, isNightModeOn)
}
