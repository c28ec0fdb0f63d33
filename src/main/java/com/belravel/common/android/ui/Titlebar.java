package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain bar with a left view and a centered title, used inside screens (group bars). Position
 * names the three places of a bar; LABEL_WIDTH_* are the widths Config works out for a centered
 * label beside one, two or a wide button.
 */
public class Titlebar extends FrameLayout {

    public enum Position { LEFT, CENTER, RIGHT }

    public static int LABEL_WIDTH_ONE_BUTTON;
    public static int LABEL_WIDTH_TWO_BUTTONS;
    public static int LABEL_WIDTH_WIDE_BUTTON;

    private View leftView;
    private TextView centerTitle;

    public Titlebar(Context context) {
        super(context);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLeftView(View view) {
        if (leftView != null) removeView(leftView);
        leftView = view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setCenterTitle(String title) {
        if (centerTitle == null) {
            centerTitle = new TextView(getContext());
            centerTitle.setSingleLine(true);
            centerTitle.setGravity(Gravity.CENTER);
            if (LABEL_WIDTH_ONE_BUTTON > 0) centerTitle.setMaxWidth(LABEL_WIDTH_ONE_BUTTON);
            addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        centerTitle.setText(title);
    }
}
