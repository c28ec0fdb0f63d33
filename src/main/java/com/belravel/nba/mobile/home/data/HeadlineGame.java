/*
 * Holds one headline game parsed from an XML node: its Id attribute, an optional Default flag and
 * an optional Boxscore child turned into box-score data. A second constructor builds one from an
 * id alone, leaving the box score null and the default flag false. Two instances are equal when
 * their game ids match, both-null included, so the other fields do not affect equality or hashing.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

public class HeadlineGame implements Headline {

    private String gameId;
    private boolean defaultGame;
    public BoxScoreData boxScoreData;

    public HeadlineGame(Node node) {
        this.gameId = node.getAttributeWithName("Id");
        if (node.hasAttributeWithName("Default")) {
            // Without a Default attribute the flag stays false.
            defaultGame = Boolean.parseBoolean( node.getAttributeWithName("Default") );
        }
        if (node.hasChildWithName("Boxscore")) {
            // Left null when the node has no Boxscore child.
            boxScoreData = new BoxScoreData(node.getChildWithName("Boxscore"));
        }
    }

    public HeadlineGame(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public boolean isDefault() {
        return defaultGame;
    }

    public void setDefaultGame(boolean defaultGame) {
        this.defaultGame = defaultGame;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeadlineGame that = (HeadlineGame) o;

        return gameId != null ? gameId.equals(that.gameId) : that.gameId == null;
    }

    @Override
    public int hashCode() {
        return gameId != null ? gameId.hashCode() : 0;
    }
}
