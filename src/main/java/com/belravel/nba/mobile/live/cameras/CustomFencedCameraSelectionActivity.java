/*
 * Extends the fenced camera selection screen so a caller can point it at another feed path, and so
 * the feed can show a header text. The buildIntent variants start it with no extras, with a path,
 * or with id and title extras. loadWithNode lets the parent parse the data first, then reveals the
 * header on the UI thread.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

public class CustomFencedCameraSelectionActivity extends FencedCameraSelectionActivity {

    /**
     * Intent extra holding a feed path, appended to base_url.
     */
    private static final String KEY_PATH = "key_path";

    @Override
    protected String getLoadingUrl() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_PATH)) {
            String path = intent.getStringExtra(KEY_PATH);

            // The path is appended as given, so it must supply any separator that base_url lacks.
            return getString(R.string.base_url) + path;
        } else {
            // Without a path extra, the parent's URL is used.
            return super.getLoadingUrl();
        }
    }

    @Override
    public boolean getLockToPortrait() {
        return false;
    }

    @Override
    protected void loadWithNode(Node input) {
        // Parent parsing runs first; the header appears only when a non-empty HeaderText child
        // exists.
        super.loadWithNode(input);

        if (input.hasChildWithName("HeaderText")) {
            String text = input.getTextForChild("HeaderText");
            if (text != null && !text.isEmpty()) {
                addHeaderText(text);
            }
        }
    }

    private void addHeaderText(final String text) {
        // Posting to the UI thread lets the views be changed whatever thread loadWithNode runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View headerView = findViewById(R.id.header_view);
                headerView.setVisibility(View.VISIBLE);

                TextView textView = (TextView) headerView.findViewById(R.id.header_text_view);
                textView.setText(text);
            }
        });
    }

    public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        return intent;
    }

    public static Intent buildIntent(Context context, String path) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        intent.putExtra(KEY_PATH, path);
        return intent;
    }

    public static Intent buildIntent(Context context, String id, String title) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        // These raw key strings must match the ones the reading activity uses.
        intent.putExtra("YinzMenuActivity id param", id);
        intent.putExtra("YinzMenuActivity title param", title);
        return intent;
    }
}
