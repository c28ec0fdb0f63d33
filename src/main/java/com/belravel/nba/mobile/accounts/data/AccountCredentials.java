package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.thirdparty.AuthenticationType;

import java.io.Serializable;

/**
 * What a user signs in or links an account with: the account's type, its id (the user name or
 * email) and its secret (a password, or the token a third party gave). Passed between the sign-in
 * screens as an extra.
 */
public class AccountCredentials implements Serializable {

    public final AuthenticationType accountType;
    public final String accountId;
    public final String secret;

    /** A third party's token, for an account with no id of its own here. */
    public AccountCredentials(AuthenticationType accountType, String token) {
        this(accountType, "", token);
    }

    public AccountCredentials(AuthenticationType accountType, String accountId, String secret) {
        this.accountType = accountType;
        this.accountId = accountId == null ? "" : accountId;
        this.secret = secret == null ? "" : secret;
    }
}
