package com.belravel.common.android.network;

/**
 * The result of one request made through ConnectionFactory: the HTTP status (or NO_NETWORK when
 * the server could not be reached), the response body and the exception that ended the request.
 */
public class Connection {

    /** The code of a request that never got an HTTP answer: no network or the host unreachable. */
    public static final int NO_NETWORK = 103;

    public final String url;
    public int code;
    public byte[] data;
    public Exception exception;

    public Connection(String url) {
        this.url = url;
    }

    /** A 2xx status. */
    public boolean successfulResponse() {
        return code >= 200 && code < 300;
    }

    /** The message a popup shows when the request failed. */
    public static String errorPopupMessage(Connection connection) {
        if (connection == null || connection.code == NO_NETWORK) {
            return "A network connection is not available. Please check your connection and try again.";
        }
        return "The server could not complete the request (error " + connection.code + "). Please try again later.";
    }
}
