/*
 * Each entry copies the four static defaults into its own public colour fields when it is
 * constructed. A setter called later only affects entries made after it, and each entry's colours
 * can be changed on their own.
 */
package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

/**
 * A side menu entry of the cards-styled menu: it is drawn with the tint and background colours
 * that Config sets as defaults.
 */
public class NavigationSideMenuCardsEntry extends NavigationSideMenuEntry {

    /**
     * These stay 0 until the setters below run.
     */
    private static int defaultSelectedTintColor;
    private static int defaultUnselectedTintColor;
    private static int defaultBackgroundColor;
    private static int defaultSelectedTint3DColor;

    public int selectedTintColor = defaultSelectedTintColor;
    public int unselectedTintColor = defaultUnselectedTintColor;
    public int backgroundColor = defaultBackgroundColor;
    public int selectedTint3DColor = defaultSelectedTint3DColor;

    public NavigationSideMenuCardsEntry(Node node, String id) {
        super(node, id);
    }

    @Override
    public boolean isConstructedViaCard() {
        return true;
    }

    public static void setDefaultSelectedTintColor(int color) { defaultSelectedTintColor = color; }
    public static void setDefaultUnselectedTintColor(int color) { defaultUnselectedTintColor = color; }
    public static void setDefaultBackgroundColor(int color) { defaultBackgroundColor = color; }
    public static void setDefaultSelectedTint3DColor(int color) { defaultSelectedTint3DColor = color; }
}
