package com.belravel.nba.mobile.personalization.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * A player the user follows (kept in the favourites file, hence Serializable). A player with id "-1" is a list
 * header: its lastName holds the letter of the section.
 */
public class FavoritePlayer implements Serializable {

    private static final long serialVersionUID = 1L;

    public String playerID;
    public String externalId;
    public String firstName;
    public String lastName;
    public String sortField;

    public FavoritePlayer(String playerID, String externalId, String firstName, String lastName, String sortField) {
        this.playerID = playerID;
        this.externalId = externalId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.sortField = sortField;
    }

    /** One player is one playerID (a favourite read back from the file equals the listed one). */
    @Override
    public boolean equals(Object o) {
        return o instanceof FavoritePlayer && Objects.equals(playerID, ((FavoritePlayer) o).playerID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(playerID);
    }
}
