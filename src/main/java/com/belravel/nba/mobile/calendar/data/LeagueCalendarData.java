package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The league's games by day: {@code <Calendar><Game ..>..</Game>..</Calendar>}, each Game as ScoresGame
 * reads it, filed under the day of its Timestamp in feed order. A game without a readable time
 * stamp has no day and is left out.
 */
public class LeagueCalendarData extends CalendarData<ArrayList<ScoresGame>> {

	public LeagueCalendarData(Node node) {
		for (Node gameNode : node.getChildrenWithName("Game")) {
			ScoresGame game = new ScoresGame(gameNode);
			Calendar day = Calendar.getInstance();
			try {
				day.setTime(DateFormatter.parseIso8601(game.timestamp));
			} catch (ParseException e) {
				continue;
			}
			Event.EventDate date = new Event.EventDate(day);
			ArrayList<ScoresGame> games = get(date);
			if (games == null) {
				games = new ArrayList<ScoresGame>();
				put(date, games);
			}
			games.add(game);
			events.add(new Event(day));
		}
		sortEvents();
	}
}
