package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager;
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;

/**
 * A home card: a CardView that knows its analytics names (major, minor, type minor) and reports a
 * tap on it before running the click actions its holder added. A card may replace its impression
 * report with its own (setCardImpCustomAction), run when it is first shown.
 */
public class AnalyticsReportingCardView extends CardView {

    public String major;
    public String minor;
    public String typeMinor = "";
    public String internalName;
    public boolean isInlineVideo;

    private final RedesignAnalyticsReporter redesignAnalyticsReporter = RedesignAnalyticsManager.INSTANCE;
    private final ArrayList<View.OnClickListener> clickActions = new ArrayList<>();
    private Runnable impressionAction;
    private boolean impressionReported;

    public AnalyticsReportingCardView(Context context) {
        super(context);
    }

    public AnalyticsReportingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsReportingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RedesignAnalyticsReporter getRedesignAnalyticsReporter() {
        return redesignAnalyticsReporter;
    }

    public void addOnClickAction(View.OnClickListener action) {
        clickActions.add(action);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redesignAnalyticsReporter.reportCardClickEvent(major, minor, typeMinor, Config.APP_ID);
                for (View.OnClickListener clickAction : clickActions) clickAction.onClick(view);
            }
        });
    }

    public void setCardImpCustomAction(Runnable action) {
        impressionAction = action;
        impressionReported = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!impressionReported && impressionAction != null) {
            impressionAction.run();
            impressionReported = true;
        }
    }
}
