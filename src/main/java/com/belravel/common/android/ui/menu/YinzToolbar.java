/*
 * Builds a toolbar with left, center and right areas. Each area is a LinearLayout made on first
 * access and cached. Left and center are found by a configured view id or else created and
 * appended to the toolbar. Right is inflated from a configured layout or else created, and placed
 * at END. The static resource fields must be set before the areas or buttons are first used.
 * setTitle and the int form of setCenterTitle go through setCenterTitle(String), which rebuilds
 * the center area and reapplies any colour saved by setTitleTextColor, so title and colour can be
 * set in either order.
 */
package com.belravel.common.android.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.ui.IconButton;

/**
 * The screens' title bar: a toolbar with a left, a center and a right area. The center shows the
 * title or a view the screen gives; the sides hold icon and text buttons. Config assigns the
 * layouts and view ids.
 */
public class YinzToolbar extends Toolbar {

    /**
     * Ids of views looked up inside the toolbar for the left and center areas; 0 skips the lookup
     * and area() makes a new LinearLayout instead.
     */
    public static int RESOURCE_ID_VIEW_LEFT;
    public static int RESOURCE_ID_VIEW_CENTER;
    /** The layout of the right-hand button frame. */
    public static int RESOURCE_ID_VIEW_RIGHT;
    public static int RESOURCE_LAYOUT_BUTTON_TEXT;
    /**
     * Layout inflated for every icon button; its root must be an IconButton, since iconButton
     * casts it without a check.
     */
    public static int RESOURCE_LAYOUT_BUTTON_ICON;
    /**
     * Id of the ImageView inside the icon button layout that receives the icon; if it is not
     * found, the button gets no image and no tint.
     */
    public static int RESOURCE_ID_BUTTON_ICON;
    public static int RESOURCE_LAYOUT_UNTINTED_BUTTON_ICON;
    public static int RESOURCE_ID_BUTTON_UNTINTED_ICON;
    /**
     * Color resource used to tint icons; 0 leaves icons with the tint from their layout.
     */
    public static int RESOURCE_ID_TITLEBAR_ICON_TINT;

    private LinearLayout left;
    private LinearLayout center;
    /** The right-hand button area (made on first use). */
    public LinearLayout rightFrame;
    private IconButton rightIconButton;
    private TextView titleView;
    /**
     * Last colour given to setTitleTextColor; it is applied to a newly built title view only when
     * titleTextColorSet is true.
     */
    private int titleTextColor;
    private boolean titleTextColorSet;

    public YinzToolbar(Context context) {
        super(context);
    }

    public YinzToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YinzToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the LinearLayout with this id if findViewById gives one; on id 0, no match or a view
     * of another type, it appends a new vertically centered, wrap-width, full-height LinearLayout
     * to the toolbar.
     */
    private LinearLayout area(int id) {
        View v = id != 0 ? findViewById(id) : null;
        if (v instanceof LinearLayout) return (LinearLayout) v;
        LinearLayout l = new LinearLayout(getContext());
        l.setGravity(android.view.Gravity.CENTER_VERTICAL);
        addView(l, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return l;
    }

    /**
     * Cached in the field, so later calls reuse the same area instead of appending another layout.
     */
    private LinearLayout left() {
        if (left == null) left = area(RESOURCE_ID_VIEW_LEFT);
        return left;
    }

    private LinearLayout center() {
        if (center == null) center = area(RESOURCE_ID_VIEW_CENTER);
        return center;
    }

    private LinearLayout right() {
        if (rightFrame == null) {
            View frame = null;
            // RESOURCE_ID_VIEW_RIGHT is inflated as a layout, not looked up as a view id; attach
            // is false so the frame can be added below with END gravity.
            if (RESOURCE_ID_VIEW_RIGHT != 0) {
                try {
                    frame = LayoutInflater.from(getContext()).inflate(RESOURCE_ID_VIEW_RIGHT, this, false);
                } catch (RuntimeException e) {
                    // A failed inflation falls back to a plain LinearLayout, the same as a root
                    // that is not a LinearLayout.
                    frame = null;
                }
            }
            if (frame instanceof LinearLayout) {
                rightFrame = (LinearLayout) frame;
                Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = android.view.Gravity.END;
                addView(rightFrame, lp);
            } else {
                rightFrame = new LinearLayout(getContext());
                Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = android.view.Gravity.END;
                addView(rightFrame, lp);
            }
        }
        return rightFrame;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setTitleTextColor(int color) {
        // Saved and flagged so a title view made later by setCenterTitle gets this colour; the
        // super call also sets the colour of Toolbar's own title.
        titleTextColor = color;
        titleTextColorSet = true;
        super.setTitleTextColor(color);
        if (titleView != null) titleView.setTextColor(color);
    }

    /** The colour of the centre title, or (with none) the one last given to setTitleTextColor. */
    public int getTitleTextColor() {
        return titleView != null ? titleView.getCurrentTextColor() : titleTextColor;
    }

    public void setCenterTitle(String title) {
        LinearLayout c = center();
        // Drops any previous title or custom view, so the center area holds only the new TextView.
        c.removeAllViews();
        titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setSingleLine(true);
        // The text appearance carries its own colour, so the saved colour is applied after it and
        // overrides it.
        titleView.setTextAppearance(getContext(), androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        if (titleTextColorSet) titleView.setTextColor(titleTextColor);
        c.addView(titleView);
    }

    public void setCenterTitle(int resId) {
        setCenterTitle(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title becomes an empty string, so the center area is still rebuilt and shows no
        // text.
        setCenterTitle(title == null ? "" : title.toString());
    }

    public void setCenterView(View view) {
        LinearLayout c = center();
        c.removeAllViews();
        // Cleared so getTitleView returns null and setTitleTextColor no longer recolours a
        // detached view.
        titleView = null;
        // A view that already has a parent must be detached first, because adding it to a second
        // parent throws.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        c.addView(view);
    }

    public void setLeftView(View view) {
        left().removeAllViews();
        // The replacement view is always made visible.
        setAdditionalLeftView(view, true);
    }

    public void setAdditionalLeftView(View view, boolean visible) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // A hidden view stays in the area as GONE, so showAllLeftViews can reveal it later without
        // adding it again.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        left().addView(view);
    }

    public void showAllLeftViews() {
        LinearLayout l = left();
        for (int i = 0; i < l.getChildCount(); i++) l.getChildAt(i).setVisibility(View.VISIBLE);
    }

    /** Hides every child of the toolbar from index on (the first children stay). */
    public void hideChildrenFromIndex(int index) {
        // Counts direct toolbar children in the order they were added, which includes any side
        // areas already made; an index at or past the count hides nothing.
        for (int i = index; i < getChildCount(); i++) getChildAt(i).setVisibility(View.GONE);
    }

    public void setRightView(View view) {
        right().removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        right().addView(view);
    }

    public void setAdditionalRightView(Activity activity, View view, boolean atStart) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // Index 0 puts the view before all existing right children, so of two atStart calls the
        // later one ends up first.
        if (atStart) right().addView(view, 0); else right().addView(view);
    }

    /**
     * Passing right() as the parent supplies layout params only, since attach is false. The same
     * helper serves the left side, and calling it creates the right area if it does not exist yet.
     */
    private IconButton iconButton(int iconRes, View.OnClickListener listener) {
        IconButton button = (IconButton) LayoutInflater.from(getContext()).inflate(RESOURCE_LAYOUT_BUTTON_ICON, right(), false);
        ImageView icon = (ImageView) button.findViewById(RESOURCE_ID_BUTTON_ICON);
        if (icon != null) {
            icon.setImageResource(iconRes);
            // The color is resolved from the toolbar's context and replaces any tint given by the
            // layout.
            if (RESOURCE_ID_TITLEBAR_ICON_TINT != 0)
                icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), RESOURCE_ID_TITLEBAR_ICON_TINT)));
        }
        button.setOnClickListener(listener);
        return button;
    }

    /** Sets the right icon button, one slot after the additional ones. resourceVersion is the app's art version. */
    public IconButton setRightIconButton(int iconRes, View.OnClickListener listener, int resourceVersion) {
        // Removes only the button from the previous call, so added buttons stay; the new button
        // goes at the end of the area.
        if (rightIconButton != null) right().removeView(rightIconButton);
        rightIconButton = iconButton(iconRes, listener);
        right().addView(rightIconButton);
        return rightIconButton;
    }

    public IconButton setLeftIconButton(int iconRes, View.OnClickListener listener, int resourceVersion) {
        IconButton button = iconButton(iconRes, listener);
        // The whole left area is cleared, including views added with setAdditionalLeftView.
        left().removeAllViews();
        left().addView(button);
        return button;
    }

    public IconButton setAdditionalRightIconButton(Activity activity, int iconRes, View.OnClickListener listener) {
        IconButton button = iconButton(iconRes, listener);
        // Each new button goes before all existing right children.
        right().addView(button, 0);
        return button;
    }

    public IconButton setAdditionalRightIconButton(Activity activity, int iconRes, View.OnClickListener listener, int resourceVersion) {
        // resourceVersion is not used; this works like the three-argument form and always inserts
        // at the start.
        return setAdditionalRightIconButton(activity, iconRes, listener);
    }

    /** Adds an icon button at the start (atStart) or the end of the right area. */
    public IconButton setAdditionalRightIconButton(Activity activity, int iconRes, View.OnClickListener listener, int resourceVersion, boolean atStart) {
        IconButton button = iconButton(iconRes, listener);
        if (atStart) right().addView(button, 0); else right().addView(button);
        return button;
    }

    /** Replaces the right area with a text button inflated from layoutRes; textId is its label. */
    public View setRightTextButton(String text, int layoutRes, int textId, View.OnClickListener listener, int resourceVersion) {
        // The button is inflated before the area is cleared. If textId is not found, the label is
        // left as the layout defines it.
        View button = LayoutInflater.from(getContext()).inflate(layoutRes, right(), false);
        TextView label = (TextView) button.findViewById(textId);
        if (label != null) label.setText(text);
        button.setOnClickListener(listener);
        // Removes everything in the right area, including icon buttons added earlier.
        right().removeAllViews();
        right().addView(button);
        return button;
    }
}
