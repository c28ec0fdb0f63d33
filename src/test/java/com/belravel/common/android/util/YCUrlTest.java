package com.belravel.common.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YCUrlTest {

    @Test
    public void featureLinkGivesItsFeatureAndDecodedParameters() {
        YCUrl url = new YCUrl("yc://FEATURE/GALLERY?id=42&Path=%2Fphotos%2Flist&url=yc%3A%2F%2Ffeature%2FPLAYER%3Fid%3D7");

        assertTrue(url.isYCLink());
        assertTrue(url.isBelraVelFeature("gallery"));
        assertFalse(url.isBelraVelFeature("NEWS"));
        assertFalse(url.isBelraVelAction());
        assertEquals("42", url.getQueryParameter("id"));
        assertEquals("/photos/list", url.getQueryParameter("path"));
        assertEquals("yc://feature/PLAYER?id=7", url.getQueryParameter("url"));
        assertEquals("", url.getQueryParameter("push"));
        assertEquals("/GALLERY", url.getPath());
    }

    @Test
    public void actionLinkIsAnActionAndOtherLinksAreNotAppLinks() {
        YCUrl action = new YCUrl("yc://action/FAV_PLAYERS?ids=1,2&cardPosition=3");

        assertTrue(action.isYCLink());
        assertTrue(action.isBelraVelAction());
        assertFalse(action.isBelraVelFeature("FAV_PLAYERS"));
        assertEquals("FAV_PLAYERS", action.getName());
        assertEquals("1,2", action.getQueryParameter("ids"));

        assertFalse(new YCUrl("https://example.test/page?id=1").isYCLink());
        assertTrue(new YCUrl(null).isEmpty());
    }
}
