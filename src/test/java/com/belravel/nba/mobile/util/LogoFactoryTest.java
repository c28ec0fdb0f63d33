package com.belravel.nba.mobile.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoFactoryTest {

    @Test
    public void logoIsPickedByTeamAndBackground() {
        LogoFactory.init(RuntimeEnvironment.getApplication());

        assertEquals("http://127.0.0.1:8080/logos/light/dal.png", LogoFactory.logoUrl("DAL", LogoFactory.BackgroundType.LIGHT));
        assertEquals("http://127.0.0.1:8080/logos/dark/dal.png", LogoFactory.logoUrl("DAL", LogoFactory.BackgroundType.DARK));
        assertEquals("", LogoFactory.logoUrl("", LogoFactory.BackgroundType.FLAG));

        // white title text sits on a dark bar, dark text on a light one
        assertEquals(LogoFactory.BackgroundType.DARK, LogoFactory.backgroundTypeForColor(Color.WHITE));
        assertEquals(LogoFactory.BackgroundType.LIGHT, LogoFactory.backgroundTypeForColor(Color.parseColor("#212121")));
    }
}
