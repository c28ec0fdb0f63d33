package com.belravel.nba.mobile.fantasy.tracker.list;

import com.belravel.nba.mobile.fantasy.tracker.data.FantasyPlayer;
import com.belravel.nba.mobile.fantasy.tracker.data.FantasyTeamSection;

/** A row of the fantasy tracker list: a section header, a player (or team defense), or a fixed cell. */
public class FantasyRow {

	public enum Type {
		Player, Defense, Header, AddPlayer, RemovePlayer, NoPlayers
	}

	/** Whether a header heads the stats list or the edit list. */
	public enum HeaderType {
		Normal, Edit
	}

	public Type type;
	public HeaderType headerType;
	public FantasyPlayer player;
	public FantasyTeamSection section;

	public FantasyRow(Type type) {
		this.type = type;
	}

	public FantasyRow(FantasyTeamSection section, HeaderType headerType) {
		this.type = Type.Header;
		this.section = section;
		this.headerType = headerType;
	}

	/** A stats row: Defense for a team defense, else Player. */
	public FantasyRow(FantasyPlayer player) {
		this(player, player.defense ? Type.Defense : Type.Player);
	}

	public FantasyRow(FantasyPlayer player, Type type) {
		this.type = type;
		this.player = player;
	}
}
