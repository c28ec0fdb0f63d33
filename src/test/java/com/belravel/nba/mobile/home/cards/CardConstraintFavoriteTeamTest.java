/*
 * Checks that a card constraint parsed from a unary favoriteTeam node is satisfied only while the
 * stored favorite team matches its value, and fails again once another team is chosen or the
 * favorite is removed.
 */
package com.belravel.nba.mobile.home.cards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belravel.common.android.model.TeamFavoriteSingleton;
import com.belravel.common.android.xml.NodeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardConstraintFavoriteTeamTest {

    @Test
    public void favoriteTeamCardShowsOnlyWhileThatTeamIsTheFavorite() {
        Context context = RuntimeEnvironment.getApplication();
        // The constraint names the team in lower case while the favorite is stored as PIT, so the
        // test expects the comparison to ignore case.
        CardConstraint constraint = new CardConstraint(NodeFactory.nodeFromString(
                "<Constraints type=\"unary\"><Constraint type=\"favoriteTeam\" value=\"pit\"/></Constraints>"));

        assertFalse(constraint.isSatisfied(context));

        TeamFavoriteSingleton.INSTANCE.setFavorite(context, "PIT", "Pittsburgh", "16", null);
        assertTrue(constraint.isSatisfied(context));

        TeamFavoriteSingleton.INSTANCE.setFavorite(context, "BOS", "Boston", "2", "yc://FEATURE/TEAM?id=2");
        assertFalse(constraint.isSatisfied(context));

        // Setting the matching team again just before removing it shows that the removal, not a
        // mismatch, is what makes the constraint fail.
        TeamFavoriteSingleton.INSTANCE.setFavorite(context, "PIT", "Pittsburgh", "16", null);
        TeamFavoriteSingleton.INSTANCE.removeFavorite(context);
        assertFalse(constraint.isSatisfied(context));
    }
}
