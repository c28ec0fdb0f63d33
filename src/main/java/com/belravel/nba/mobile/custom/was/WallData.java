package com.belravel.nba.mobile.custom.was;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.player.data.PlayerRecentGameStats;

import java.util.ArrayList;

/**
 * The wall of assists feed: the away, home and overall assist totals, the state of the game and its line (minutes,
 * assists, opponent, status text), and the season's games shown before the game starts:
 * {@code <Wall><Away/><Home/><Total/><Game><State>CURRENT|FINAL|PREVIEW</State><Minutes/><Assists/><Opponent/><Info/></Game>
 * <Games><Game>..</Game>..</Games></Wall>}.
 */
public class WallData {

    public enum GameState {
        PREVIEW, CURRENT, FINAL;

        /** Unknown or missing states are a preview (no game going on). */
        static GameState fromString(String state) {
            for (GameState value : values())
                if (value.name().equalsIgnoreCase(state == null ? "" : state.trim())) return value;
            return PREVIEW;
        }
    }

    /** The season's games in feed order. */
    public static class GameStats {
        public final ArrayList<PlayerRecentGameStats> games = new ArrayList<>();

        GameStats(Node node) {
            for (Node game : node.getChildrenWithName("Game"))
                games.add(new PlayerRecentGameStats(game));
        }
    }

    public String away, home, total;
    public GameState state;
    public String game_minutes, game_assists, game_opponent, game_info;
    /** The game's assists as a number (0 when the feed gives none), one icon each on the wall. */
    public int game_assists_int;
    public GameStats gameStats;

    public WallData(Node node) {
        away = node.getTextForChild("Away");
        home = node.getTextForChild("Home");
        total = node.getTextForChild("Total");
        Node game = node.getChildWithName("Game");
        state = GameState.fromString(game.getTextForChild("State"));
        game_minutes = game.getTextForChild("Minutes");
        game_assists = game.getTextForChild("Assists");
        game_opponent = game.getTextForChild("Opponent");
        game_info = game.getTextForChild("Info");
        game_assists_int = game.getIntChildWithName("Assists", 0);
        gameStats = new GameStats(node.getChildWithName("Games"));
    }
}
