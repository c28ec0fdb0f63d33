package com.belravel.nfl.mobile.widget;

import com.belravel.nba.mobile.widget.AppWidgetV2;

/**
 * The home-screen widget provider that NFL apps register: the app's widget under its own class.
 */
public class NFLAppWidget extends AppWidgetV2 {
}
