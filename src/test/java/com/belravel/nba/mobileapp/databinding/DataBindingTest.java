package com.belravel.nba.mobileapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.data.Slide;
import com.belravel.nba.mobileapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void inflatesABoundLayoutThroughTheMapperAndShowsTheVariableSetOnIt() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        LayoutSsoPersonalizationSelectionBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.layout_sso_personalization_selection, null, false);
        assertTrue(binding instanceof LayoutSsoPersonalizationSelectionBindingImpl);
        // the root view knows its binding
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        Node node = new Node("Slide");
        node.attributes.put("Title", "Favorites");
        node.attributes.put("PageTitle", "Pick your team");
        node.attributes.put("HideSkip", "true");
        binding.setSlide(new Slide(node));
        binding.executePendingBindings();

        assertEquals("Favorites", binding.toolbarTitle.getText().toString());
        assertEquals("Pick your team", binding.selectionTitle.getText().toString());
        assertEquals(View.GONE, binding.selectionSkipButton.getVisibility());
    }
}
