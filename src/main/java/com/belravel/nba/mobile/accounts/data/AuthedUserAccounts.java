package com.belravel.nba.mobile.accounts.data;

/** The accounts the signed-in user has authenticated with (the landing page keeps one; nothing reads it yet). */
public class AuthedUserAccounts {
}
