package com.belravel.nba.mobile.accounts;

import android.text.TextUtils;

import com.belravel.nba.mobile.web.WebActivity;

import java.util.Collections;

/**
 * A web page of a signed-in feature: the page is asked for with the user's sign-on ticket, so the
 * site knows the user. Signed out, the ticket header goes (empty) only when EXTRA_SEND_TICKET_LOGGED_OUT says so.
 */
public class SSOWebActivity extends WebActivity {

    public static final String EXTRA_SEND_TICKET_LOGGED_OUT = "Web Activity send sso ticket on log out";

    @Override
    protected void loadPage() {
        if (TextUtils.isEmpty(url)) return;
        if (BelravelAccountManager.isUserAuthenticated() || getIntent().getBooleanExtra(EXTRA_SEND_TICKET_LOGGED_OUT, false)) {
            webView.loadUrl(url, Collections.singletonMap(BelravelAccountManager.HEADER_TICKET, BelravelAccountManager.getCachedAccessTicket()));
        } else {
            webView.loadUrl(url);
        }
    }
}
