package com.evrerel.flagship.features.sections.model

import java.io.Serializable

/**
 * One game as the sports feed returns it: its sport and status, the two teams, and the parts that
 * exist at this stage of the game (live, recap, summary, box score). Serializable so that the
 * scoreboard tabs can take it in their arguments.
 */
class SportsGame(
    val sport: String?,
    val status: GameStatus?,
    val teams: Teams?,
    val starters: List<StatLine>?,
    val live: GameDetail?,
    val recap: GameDetail?,
    val summary: GameDetail?,
    val box: BoxScore?
) : Serializable

class Teams(val home: Team?, val away: Team?) : Serializable

class Team(val name: String?, val score: Int?) : Serializable

/** A part of a game: its updates (or scoring plays) and its stat leaders. */
class GameDetail(val updates: List<StatLine>?, val leaders: List<StatLine>?) : Serializable

class BoxScore(val home: BoxTeam?, val away: BoxTeam?) : Serializable

class BoxTeam(val players: List<StatLine>?) : Serializable

/** One row of a scoreboard table: a name (player, team or time) and its value. */
class StatLine(val name: String?, val value: String?) : Serializable
