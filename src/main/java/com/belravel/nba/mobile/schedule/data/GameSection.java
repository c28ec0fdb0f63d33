package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** One section of a schedule (a month, a round, ...): its heading and its games. {@code <Section Heading=".."><Game/>..</Section>} */
public class GameSection extends ArrayList<ScheduleGame> {

    public String heading;

    public GameSection(Node node) {
        heading = node.getAttributeWithName("Heading");
        for (Node game : node.getChildrenWithName("Game")) {
            add(new ScheduleGame(game));
        }
    }
}
