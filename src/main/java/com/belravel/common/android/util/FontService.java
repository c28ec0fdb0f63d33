/*
 * Static holder for eight typefaces: a primary and a title family, each in regular, bold, italic
 * and bold italic. The getters return the stored reference, and the setters replace it with no
 * null check, so a null passed to a setter is what its getter then returns. Nothing is
 * synchronized, so a typeface set on one thread has no guaranteed visibility to another.
 */
package com.belravel.common.android.util;

import android.graphics.Typeface;

/**
 * The app's typefaces, which Config loads from the assets' fonts folder at start-up. Until then
 * each one is the platform's default of its style.
 */
public class FontService {

    private static Typeface primaryBold = Typeface.DEFAULT_BOLD;
    /**
     * Typeface has no italic constant, so the italic and bold-italic defaults are derived from the
     * default family by style.
     */
    private static Typeface primaryItalic = Typeface.defaultFromStyle(Typeface.ITALIC);
    private static Typeface primaryBoldItalic = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    private static Typeface primaryRegular = Typeface.DEFAULT;
    /**
     * The title family starts with the same defaults as the primary family, so the two match until
     * their setters are called.
     */
    private static Typeface titleBold = Typeface.DEFAULT_BOLD;
    private static Typeface titleItalic = Typeface.defaultFromStyle(Typeface.ITALIC);
    private static Typeface titleBoldItalic = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    private static Typeface titleRegular = Typeface.DEFAULT;

    public static Typeface primaryRegular() {
        return primaryRegular;
    }

    public static Typeface primaryBold() {
        return primaryBold;
    }

    public static Typeface primaryItalic() {
        return primaryItalic;
    }

    public static Typeface primaryBoldItalic() {
        return primaryBoldItalic;
    }

    public static Typeface titleBold() {
        return titleBold;
    }

    public static Typeface titleItalic() {
        return titleItalic;
    }

    public static Typeface titleBoldItalic() {
        return titleBoldItalic;
    }

    public static Typeface titleRegular() {
        return titleRegular;
    }

    public static void setPrimaryBold(Typeface typeface) {
        primaryBold = typeface;
    }

    public static void setPrimaryItalic(Typeface typeface) {
        primaryItalic = typeface;
    }

    public static void setPrimaryBoldItalic(Typeface typeface) {
        primaryBoldItalic = typeface;
    }

    public static void setPrimaryRegular(Typeface typeface) {
        primaryRegular = typeface;
    }

    public static void setTitleBold(Typeface typeface) {
        titleBold = typeface;
    }

    public static void setTitleItalic(Typeface typeface) {
        titleItalic = typeface;
    }

    public static void setTitleBoldItalic(Typeface typeface) {
        titleBoldItalic = typeface;
    }

    public static void setTitleRegular(Typeface typeface) {
        titleRegular = typeface;
    }
}
