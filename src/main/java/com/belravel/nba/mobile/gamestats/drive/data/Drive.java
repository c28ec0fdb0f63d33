package com.belravel.nba.mobile.gamestats.drive.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.statistics.team.NamedValueStat;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One drive of a football game, from the drives feed or a drive card:
 * {@code <Drive Id=".." GameId=".." Position=".." Team="tricode" Result=".." Plays=".." Yards=".." Duration="m:ss"
 * StartTime=".." From=".." To=".." FinalPlay=".."><Graphic Start=".." End=".."/><Stat/>..</Drive>}.
 * position is the drive's row in the drive list (quarter rows included), which the drives tab scrolls to.
 */
public class Drive implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Where the drive started and ended, in yards from the driving team's own goal line (0 to 100).
     */
    public static class Graphic implements Serializable {

        private static final long serialVersionUID = 1L;

        public float start;
        public float end;

        public Graphic(Node node) {
            start = parseYards(node.getAttributeWithName("Start"));
            end = parseYards(node.getAttributeWithName("End"));
        }

        private static float parseYards(String value) {
            try {
                return Math.max(0f, Math.min(100f, Float.parseFloat(value.trim())));
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }

    public String id;
    public String gameId;
    public int position;
    public String team;
    public String result;
    public String n_plays;
    public String yards;
    public String duration;
    public String start_time;
    public String from;
    public String to;
    public String final_play;
    public Graphic graphic;
    public ArrayList<NamedValueStat> stats = new ArrayList<>();

    public Drive(Node node) {
        id = node.getAttributeWithName("Id");
        gameId = node.getAttributeWithName("GameId");
        position = node.getIntAttributeWithName("Position", 0);
        team = node.getAttributeWithName("Team");
        result = node.getAttributeWithName("Result");
        n_plays = node.getAttributeWithName("Plays");
        yards = node.getAttributeWithName("Yards");
        duration = node.getAttributeWithName("Duration");
        start_time = node.getAttributeWithName("StartTime");
        from = node.getAttributeWithName("From");
        to = node.getAttributeWithName("To");
        final_play = node.getAttributeWithName("FinalPlay");
        graphic = new Graphic(node.getChildWithName("Graphic"));
        for (Node stat : node.getChildrenWithName("Stat")) {
            stats.add(new NamedValueStat(stat));
        }
    }
}
