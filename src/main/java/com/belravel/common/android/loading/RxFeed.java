/*
 * Turns a URL, path, id, parameters, headers and geo flag, each given as an Observable, into one
 * typed feed object. fullUrl zips the first three into a URL. load zips that URL with the rest and
 * runs the blocking fetch on the io scheduler. fetch does the GET, parses the bytes into a Node
 * and converts it, and any exception it throws reaches the subscriber's onError.
 */
package com.belravel.common.android.loading;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

/**
 * The load the Rx screens share: the feed URL (the given one, or the base URL with the path and
 * id) is fetched on the io scheduler through ConnectionFactory with the extra parameters and
 * headers, parsed into a Node and made into the screen's data class (Node itself, or a class with
 * a Node constructor).
 */
final class RxFeed {

    private RxFeed() {
    }

    /**
     * zip pairs the nth item of each source, so it emits once per triple and ends with the
     * shortest source.
     */
    static Observable<String> fullUrl(Observable<String> url, Observable<String> path, Observable<String> id, final String league) {
        return Observable.zip(url, path, id, new Func3<String, String, String, String>() {
            @Override
            public String call(String url, String path, String id) {
                // A non-null url wins outright. Otherwise null parts become empty strings, e.g.
                // path "news/" and id "12" give the base URL followed by "news/12".
                if (url != null) return url;
                return BaseConfig.getBaseUrl(league) + (path != null ? path : "") + (id != null ? id : "");
            }
        });
    }

    static <T> Observable<T> load(Observable<String> fullUrl, Observable<Map<String, String>> params,
                                  Observable<Map<String, String>> headers, Observable<Boolean> addGeo, final Class<T> clazz) {
        // Packing the four values into an Object[] lets one flatMap pass them to fetch, and the
        // casts below unpack them in this same order.
        return Observable.zip(fullUrl, params, headers, addGeo, new Func4<String, Map<String, String>, Map<String, String>, Boolean, Object[]>() {
            @Override
            public Object[] call(String url, Map<String, String> params, Map<String, String> headers, Boolean geo) {
                return new Object[]{url, params, headers, geo};
            }
        }).observeOn(Schedulers.io()).flatMap(new Func1<Object[], Observable<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Observable<T> call(final Object[] request) {
                return Observable.fromCallable(new Callable<T>() {
                    @Override
                    public T call() throws Exception {
                        // A null geo flag counts as false.
                        return fetch((String) request[0], (Map<String, String>) request[1], (Map<String, String>) request[2], Boolean.TRUE.equals(request[3]), clazz);
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    static <T> T fetch(String url, Map<String, String> extraParams, Map<String, String> headers, boolean geo, Class<T> clazz) throws Exception {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, headers, extraParams, true, true, geo);
        if (!connection.successfulResponse()) throw new IOException("Load failed (" + connection.code + "): " + url);
        Node node = NodeFactory.nodeFromBytes(connection.data);
        if (node == null) throw new IOException("Not a feed: " + url);
        // With a null clazz the feed is parsed but null is returned. A Node that already is a
        // clazz is cast. Any other class needs a public constructor taking a Node, or reflection
        // throws and the load fails.
        if (clazz == null || clazz.isInstance(node)) return clazz == null ? null : clazz.cast(node);
        return clazz.getConstructor(Node.class).newInstance(node);
    }
}
