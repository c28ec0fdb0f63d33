/*
 * Reads the onboarding config's Page nodes once in onCreate and steps through them by index,
 * showing one title and description at a time. It finishes with RESULT_OK after the last page.
 */
package com.belravel.nba.mobile.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * The onboarding of the apps without the modern one: the pages of the onboarding config
 * ({@code <Page Title="..." Description="..."/>}), one at a time; the last page's button closes it
 * with RESULT_OK. With no pages it closes at once.
 */
public class OnboardingActivity extends Activity {

    private ArrayList<Node> pages;
    /**
     * Zero-based place of the shown page, kept below pages.size().
     */
    private int pageIndex;
    private TextView title, description;
    private Button next;

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages = ConfigLoader.retrieveConfig("onboarding").getChildrenWithName("Page");
        // Finishes before setContentView, so with no pages no view is inflated and showPage never
        // runs.
        if (pages.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        setContentView(R.layout.onboarding_activity);
        title = (TextView) findViewById(R.id.onboarding_title);
        description = (TextView) findViewById(R.id.onboarding_description);
        next = (Button) findViewById(R.id.onboarding_next);
        next.setOnClickListener(v -> {
            // With three pages, taps move the index from 0 to 1 to 2, and the tap on index 2
            // finishes.
            if (pageIndex + 1 < pages.size()) {
                pageIndex++;
                showPage();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
        showPage();
    }

    private void showPage() {
        Node page = pages.get(pageIndex);
        title.setText(page.getAttributeWithName("Title"));
        description.setText(page.getAttributeWithName("Description"));
        // Only the last page's button reads as done, matching the tap that finishes.
        next.setText(pageIndex + 1 < pages.size() ? R.string.onboarding_next : R.string.onboarding_done);
    }
}
