package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;

/**
 * A team's games by day:
 * {@code <Calendar ScheduleDownloadUrl=".."><Team Id=".." Name=".." FullName=".." TriCode=".." Record=".."/><Game ..>..</Game>..</Calendar>}
 * (each Game as ScheduleGame reads it). A day holds at most one game: a later game of the same day
 * replaces the earlier.
 */
public class GameCalendarData extends CalendarData<ScheduleGame> {

	public Team team;
	public String scheduleDownloadUrl;

	public GameCalendarData(Node node) {
		team = new Team(node.getChildWithName("Team"));
		scheduleDownloadUrl = node.getAttributeWithName("ScheduleDownloadUrl");
		for (Node gameNode : node.getChildrenWithName("Game")) {
			ScheduleGame game = new ScheduleGame(gameNode);
			put(new Event.EventDate(game.timeStamp), game);
			events.add(new Event(game.timeStamp));
		}
		sortEvents();
	}
}
