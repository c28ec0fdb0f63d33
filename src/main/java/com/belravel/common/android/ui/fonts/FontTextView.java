package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belravel.common.android.util.FontService;

/**
 * A TextView in the app's fonts (FontService): its attributes give the text style (normal, bold,
 * italic, bold|italic) and the use type (primary or title font); without them it is primary
 * regular. The styleable array and the indexes of the two attributes in it are set by the app's
 * config.
 */
public class FontTextView extends AppCompatTextView {

    public static int[] ATTRS = null;
    public static int ATTR_TEXT_STYLE = 0;
    public static int ATTR_USE_TYPE = 1;

    /** Use types of the useType attribute. */
    public static final int USE_TYPE_PRIMARY = 0;
    public static final int USE_TYPE_TITLE = 1;

    protected int fontTextStyle;
    protected int fontUseType;

    public FontTextView(Context context) {
        super(context);
        setTypeface(typeface(fontTextStyle, fontUseType));
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFontAttributes(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readFontAttributes(context, attrs);
    }

    private void readFontAttributes(Context context, AttributeSet attrs) {
        if (ATTRS != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            fontTextStyle = a.getInt(ATTR_TEXT_STYLE, 0);
            fontUseType = a.getInt(ATTR_USE_TYPE, USE_TYPE_PRIMARY);
            a.recycle();
        }
        setTypeface(typeface(fontTextStyle, fontUseType));
    }

    /**
     * The app's typeface for a text style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC) of the
     * primary or the title font.
     */
    static Typeface typeface(int textStyle, int useType) {
        boolean title = useType == USE_TYPE_TITLE;
        switch (textStyle) {
            case Typeface.BOLD:
                return title ? FontService.titleBold() : FontService.primaryBold();
            case Typeface.ITALIC:
                return title ? FontService.titleItalic() : FontService.primaryItalic();
            case Typeface.BOLD_ITALIC:
                return title ? FontService.titleBoldItalic() : FontService.primaryBoldItalic();
            default:
                return title ? FontService.titleRegular() : FontService.primaryRegular();
        }
    }

    public int getFontTextStyle() {
        return fontTextStyle;
    }
}
