package com.belravel.common.android.network;

import android.util.Log;

import com.belravel.common.android.util.config.BaseConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP requests through OkConnectionFactory's client; call it off the main thread.
 * Every request carries DEFAULT_HEADERS; DEFAULT_PARAMETERS and the geo parameters go into the
 * query string when the caller asks for them.
 */
public class ConnectionFactory {

    public enum RequestMethod { GET, POST, PUT, DELETE }

    /** Query parameters that Config fills once (platform, app version, display size, carrier...). */
    public static HashMap<String, String> DEFAULT_PARAMETERS = new HashMap<>();
    /** Headers sent with every request. */
    public static HashMap<String, String> DEFAULT_HEADERS = new HashMap<>();
    /** Logs each requested URL. */
    public static boolean PRINT_URLS;
    /** When off, the "os_version" default parameter is left out. */
    public static boolean USE_OS_PARAM = true;

    private static final String TAG = "ConnectionFactory";

    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Map<String, String> parameters, boolean useDefaultParameters) {
        return getConnection(url, method, body, headers, parameters, useDefaultParameters, true, false);
    }

    /**
     * @param useDefaultParameters adds DEFAULT_PARAMETERS to the query (the caller's parameters win)
     * @param useCache             false bypasses the HTTP cache, neither reading nor storing
     * @param useGeoParameters     adds the device's best known location (getGeoParameters)
     */
    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Map<String, String> parameters, boolean useDefaultParameters,
                                           boolean useCache, boolean useGeoParameters) {
        Map<String, String> query = new LinkedHashMap<>();
        if (useDefaultParameters) {
            query.putAll(DEFAULT_PARAMETERS);
            if (!USE_OS_PARAM) query.remove("os_version");
        }
        if (parameters != null) query.putAll(parameters);
        if (useGeoParameters) query.putAll(getGeoParameters());
        String fullUrl = addQueryParameters(url, query);

        Map<String, String> allHeaders = new LinkedHashMap<>(DEFAULT_HEADERS);
        if (headers != null) allHeaders.putAll(headers);

        Connection connection = new Connection(fullUrl);
        if (PRINT_URLS) Log.d(TAG, method + " " + fullUrl);
        try {
            Request.Builder builder = new Request.Builder().url(fullUrl);
            for (Map.Entry<String, String> header : allHeaders.entrySet()) {
                if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
            }
            if (method == RequestMethod.POST || method == RequestMethod.PUT) {
                String type = allHeaders.get("Content-Type");
                RequestBody requestBody = RequestBody.create(body == null ? new byte[0] : body,
                        type == null ? null : MediaType.parse(type));
                builder.method(method.name(), requestBody);
            } else {
                builder.method(method.name(), null);
            }
            if (!useCache) builder.cacheControl(new CacheControl.Builder().noCache().noStore().build());

            if (BaseConfig.SIMULATE_SLOW_NETWORK) Thread.sleep(3000);

            try (Response response = OkConnectionFactory.getCachedClient().newCall(builder.build()).execute()) {
                connection.code = response.code();
                ResponseBody responseBody = response.body();
                connection.data = responseBody == null ? null : responseBody.bytes();
            }
        } catch (IOException e) {
            connection.code = Connection.NO_NETWORK;
            connection.exception = e;
        } catch (Exception e) {
            connection.exception = e;
        }
        return connection;
    }

    /** A GET with neither default nor geo parameters (the default headers are still sent). */
    public static Connection getConnectionNoParameters(String url) {
        return getConnection(url, RequestMethod.GET, null, null, null, false, true, false);
    }

    /** Appends the parameters (URL-encoded, null values left out) to the URL's query. */
    public static String addQueryParameters(String url, Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) return url;
        StringBuilder out = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getKey() == null || parameter.getValue() == null) continue;
            out.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
            separator = '&';
        }
        return out.toString();
    }

    /** The best location that BaseConfig knows (updateBestLocation), or nothing before the first fix. */
    public static Map<String, String> getGeoParameters() {
        Map<String, String> geo = new LinkedHashMap<>();
        if (BaseConfig.bestLocationTime != null) {
            geo.put("lat", String.valueOf(BaseConfig.bestLatitude));
            geo.put("long", String.valueOf(BaseConfig.bestLongitude));
            geo.put("accuracy", String.valueOf(BaseConfig.bestAccuracy));
        }
        return geo;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
