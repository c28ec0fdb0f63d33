package com.belravel.nba.mobile.accounts.api.base;

import com.belravel.common.android.xml.Node;

/**
 * What the sign-on server says about a request it refused: {@code <Error Code="..." Title="..." Message="..."/>}.
 * An answer without one (or no answer) gets a general title and message.
 */
public class SSOErrorResponse {

    static final String DEFAULT_TITLE = "Error";
    static final String DEFAULT_MESSAGE = "There was a problem reaching the account server. Please try again later.";

    /** What the server's Code says went wrong; UNKNOWN for any other code or none. */
    public enum APIErrorCode {
        NO_YC_ACCOUNT, INVALID_CREDS, LOOKUP_FAILED, UNKNOWN;

        static APIErrorCode fromString(String code) {
            for (APIErrorCode value : values()) {
                if (value.name().equalsIgnoreCase(code.trim())) return value;
            }
            return UNKNOWN;
        }
    }

    public final APIErrorCode errorCode;
    public final String errorTitle;
    public final String errorMessage;

    public SSOErrorResponse(Node error) {
        errorCode = APIErrorCode.fromString(error == null ? "" : error.getAttributeWithName("Code"));
        String title = error == null ? "" : error.getAttributeWithName("Title");
        String message = error == null ? "" : error.getAttributeWithName("Message");
        errorTitle = title.isEmpty() ? DEFAULT_TITLE : title;
        errorMessage = message.isEmpty() ? DEFAULT_MESSAGE : message;
    }
}
