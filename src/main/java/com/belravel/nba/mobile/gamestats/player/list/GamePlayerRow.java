package com.belravel.nba.mobile.gamestats.player.list;

import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;

/**
 * A row of a game's player list: a section's header, or one player of the section.
 */
public class GamePlayerRow {

	public enum Type {
		HEADER, PLAYER
	}

	public final Type type;
	public final StatisticsSection section;
	public final StatisticsPlayer player;

	public GamePlayerRow(StatisticsSection section) {
		this.type = Type.HEADER;
		this.section = section;
		this.player = null;
	}

	public GamePlayerRow(StatisticsSection section, StatisticsPlayer player) {
		this.type = Type.PLAYER;
		this.section = section;
		this.player = player;
	}
}
