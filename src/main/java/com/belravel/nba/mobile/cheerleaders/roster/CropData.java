package com.belravel.nba.mobile.cheerleaders.roster;

/**
 * How the cheerleader screens crop their thumbnails; the screens hold one but set nothing in it.
 */
public class CropData {
}
