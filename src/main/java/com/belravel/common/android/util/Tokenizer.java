package com.belravel.common.android.util;

import java.util.ArrayList;

/**
 * Splits the comma-separated id lists that the app keeps in its preferences.
 */
public class Tokenizer {

    /** "a, b,,c" gives [a, b, c]: entries are trimmed and empty ones dropped; null gives []. */
    public static ArrayList<String> tokenizeString(String string) {
        ArrayList<String> tokens = new ArrayList<>();
        if (string == null)
            return tokens;
        for (String token : string.split(",")) {
            token = token.trim();
            if (token.length() > 0)
                tokens.add(token);
        }
        return tokens;
    }
}
