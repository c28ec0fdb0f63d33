package com.belravel.nba.mobile.statistics.data

import java.io.Serializable

/**
 * Carries a list of players in a Bundle (as one Serializable).
 */
class StatsPlayerWrapper(private val players: ArrayList<StatisticsPlayer>) : Serializable {
    fun getStatisticsPlayers(): ArrayList<StatisticsPlayer> = players
}
