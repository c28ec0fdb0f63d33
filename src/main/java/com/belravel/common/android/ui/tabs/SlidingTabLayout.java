/*
 * Builds one tab per page of a ViewPager's adapter when setViewPager is called, and keeps the
 * selection in sync through a page-change listener. A tap calls setCurrentItem; when the page
 * changes, onPageSelected calls selectTab, which sets each tab's selected state, moves the strip's
 * underline and posts a scroll that centres the tab. setCustomTabView must come before
 * setViewPager, since tabs are built only there. Pages added to the adapter later get no tabs
 * until setViewPager runs again.
 */
package com.belravel.common.android.ui.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs for a ViewPager, one per page titled with the page title. A tap on a
 * tab shows its page; the tab of the page shown is selected, underlined and scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; it holds the tabs and draws the underline.
     */
    private final TabStrip tabStrip;
    /**
     * 0 means each tab is a plain TextView built in code.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    /**
     * Moved from the old pager to the new one by setViewPager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Each tab is inflated from layoutResId; its title goes into the TextView textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager pager) {
        // The old tabs and the old pager's listener go first, so a previous pager no longer drives
        // this layout; a null pager leaves an empty strip.
        tabStrip.removeAllViews();
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(pageChangeListener);
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gets no tabs.
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If the layout lacks textViewId, title is null and the tab is added without text.
                title = tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                // 16dp in pixels; at density 2.0 this is 32px on each side.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                title.setPadding(pad, pad, pad, pad);
                tab = title;
            }
            if (title != null) title.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // Marks the pager's current page, since no page-change event fires for it.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The selected state lets tab backgrounds and text colours use state selectors.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // Read by the strip's onDraw; invalidate makes it redraw the line.
        tabStrip.selected = position;
        tabStrip.invalidate();
        final View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Posted so the tab has been laid out and its left and width are known before
            // scrolling.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a tab at left 400 and width 100 in a 300-wide view scrolls
                    // to 400 - (300 - 100) / 2 = 300.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /** The row of tabs, with a line under the selected one. */
    private static class TabStrip extends LinearLayout {
        private final Paint indicator = new Paint();
        private final int indicatorHeight;
        /**
         * Set by selectTab; an index with no child draws no line.
         */
        int selected = 0;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this is cleared, and the underline would never
            // appear.
            setWillNotDraw(false);
            // 3dp in pixels.
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            TypedValue accent = new TypedValue();
            // Uses the theme's colorAccent when it resolves to a colour value; otherwise a fixed
            // colour.
            indicator.setColor(context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xFF33B5E5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            if (tab != null) {
                // Spans the selected tab's left to right edge across the bottom indicatorHeight
                // pixels of the strip.
                canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicator);
            }
        }
    }
}
