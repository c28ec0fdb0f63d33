/*
 * Builds one leader category from an XML node. The title is read directly from the node's Title
 * child. Each side's Leader reads the text of six fixed child names from its HomeLeader or
 * AwayLeader node. All fields are final and are set once in the constructors.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

/**
 * One stat category of a game's or team's leaders: its title and the leading player of each
 * side, e.g.
 * <pre>
 * &lt;Category0&gt;&lt;Title&gt;Points&lt;/Title&gt;
 *   &lt;HomeLeader&gt;&lt;Id/&gt;&lt;Name/&gt;&lt;ImageUrl/&gt;&lt;Stat0/&gt;&lt;Stat1/&gt;&lt;StatLine/&gt;&lt;/HomeLeader&gt;
 *   &lt;AwayLeader&gt;...&lt;/AwayLeader&gt;&lt;/Category0&gt;
 * </pre>
 */
public class LeaderGraphStatValue {

    public static class Leader {
        public final String id;
        public final String name;
        public final String imageUrl;
        public final String stat0Text;
        public final String stat1Text;
        public final String statLineText;

        /**
         * Every value is the text of a child node, left as a string with no number parsing.
         */
        Leader(Node node) {
            id = node.getTextForChild("Id");
            name = node.getTextForChild("Name");
            imageUrl = node.getTextForChild("ImageUrl");
            stat0Text = node.getTextForChild("Stat0");
            stat1Text = node.getTextForChild("Stat1");
            statLineText = node.getTextForChild("StatLine");
        }
    }

    public final String title;
    public final Leader homeLeader;
    public final Leader awayLeader;

    public LeaderGraphStatValue(Node node) {
        title = node.getTextForChild("Title");
        // Both sides are read by child name, so their order in the XML does not matter.
        homeLeader = new Leader(node.getChildWithName("HomeLeader"));
        awayLeader = new Leader(node.getChildWithName("AwayLeader"));
    }
}
