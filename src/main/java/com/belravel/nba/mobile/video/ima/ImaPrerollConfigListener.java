package com.belravel.nba.mobile.video.ima;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * The home screens' video preroll settings, set as YinzMenuActivity.prerollConfigListener while
 * they are resumed. The IMA SDK that would read them can't be had here: no preroll plays.
 */
public class ImaPrerollConfigListener implements YinzMenuActivity.PrerollConfigListener {
}
