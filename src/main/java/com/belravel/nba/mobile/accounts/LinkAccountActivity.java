/*
 * Builds the linked-accounts settings screen, with one row per account type in a sign-on config.
 * onCreate settles the config from the intent or the account manager, and populateViews supplies
 * the empty list container. onResume rebuilds every row, so a link made elsewhere shows its new
 * status when the user comes back. Only rows whose account is not linked react to taps; each opens
 * the settings landing page.
 */
package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.xfl.league.R;

/**
 * The accounts the user can link to the signed-in account (from the sign-on config passed in
 * EXTRA_CONFIG), each with whether it is linked; an unlinked one opens the settings landing page.
 */
public class LinkAccountActivity extends YinzMenuActivity {

    public static final String EXTRA_CONFIG = "LinkAccountActivity accounts config";

    private SSOConfigData config;
    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Deserialized from the intent extra, which is null when the caller sent no config.
        config = (SSOConfigData) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Falls back to the account manager's config. This is assigned before super.onCreate so
        // the config exists whatever the base onCreate calls.
        if (config == null) config = BelravelAccountManager.getSSOConfig();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        mTitle = getString(R.string.settings_linked_accounts_text);
        super.populateTitlebar();
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.table_list);
        list = (LinearLayout) findViewById(R.id.table_list_frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps rows from piling up, because this runs on every resume.
        list.removeAllViews();
        for (SSOConfigData.AuthAccount account : config.accounts) {
            View row = inflate.inflate(R.layout.table_item_row, list, false);
            // Link status is asked for again on each resume rather than cached.
            boolean linked = BelravelAccountManager.isAccountLinked(account.type);
            // The row title is the enum constant's name as it stands.
            format.formatTextView(row, R.id.table_item_title, account.type.name());
            format.formatTextView(row, R.id.table_item_description, getString(linked ? R.string.link_account_linked : R.string.link_account_not_linked));
            format.setViewVisibility(row, R.id.table_item_icon, View.GONE);
            // Linked rows get no click listener, so tapping them does nothing.
            if (!linked) {
                row.setOnClickListener(v -> BelravelAccountManager.initLandingPage(this, SSOConfigData.SSOFeatureType.SETTINGS, null, true));
            }
            list.addView(row);
        }
    }
}
