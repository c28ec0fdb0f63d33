package com.belravel.nba.mobileapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belravel.nba.mobileapp.R;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {

    @Test
    public void bindNamesTheRequiredViewThatTheLayoutLacks() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        // leaders_fragment has a RecyclerView but no lfp_club_squad_list.
        View other = inflater.inflate(R.layout.leaders_fragment, null, false);
        try {
            LeagueScoreFragmentBinding.bind(other);
            fail("bound a layout without lfp_club_squad_list");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: "
                    + context.getResources().getResourceName(R.id.lfp_club_squad_list), e.getMessage());
        }

        LeagueScoreFragmentBinding binding = LeagueScoreFragmentBinding.inflate(inflater);
        assertEquals(R.id.lfp_club_squad_list, binding.lfpClubSquadList.getId());
    }
}
