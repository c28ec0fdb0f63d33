/*
 * The body is read into memory on the io thread, and the response is rebuilt around those bytes,
 * so the main-thread callback can still read it after the network response has been closed. Any
 * error reaches onFailure as an IOException.
 */
package com.belravel.common.android.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs one request on the io scheduler and hands the response, its body already read, to the
 * callback on the main thread. cancel() stops the request and the callback.
 */
public class RxAsyncNetworkTask {

    public interface Callback {
        void onResponse(Response response);

        void onFailure(IOException exception);
    }

    private final okhttp3.Request request;
    private Call call;
    private Subscription subscription;

    public RxAsyncNetworkTask(okhttp3.Request request) {
        this.request = request;
    }

    public RxAsyncNetworkTask execute(final Callback callback) {
        // Each execute makes a new Call, and cancel reaches only the latest one.
        call = OkConnectionFactory.getCachedClient().newCall(request);
        subscription = Observable.fromCallable(() -> {
                    try (Response response = call.execute()) {
                        ResponseBody body = response.body();
                        // A missing body becomes an empty array with no content type.
                        byte[] bytes = body == null ? new byte[0] : body.bytes();
                        // Keeps the status and headers but swaps in the in-memory body, because
                        // the try block closes the original response on return.
                        return response.newBuilder()
                                .body(ResponseBody.create(bytes, body == null ? null : body.contentType()))
                                .build();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Other throwables are wrapped, so the callback only ever sees an
                        // IOException.
                        callback.onFailure(e instanceof IOException ? (IOException) e : new IOException(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        return this;
    }

    public void cancel() {
        // Unsubscribing stops delivery to the callback, and cancelling aborts a request still in
        // flight. Before execute, both are null and nothing happens.
        if (subscription != null) subscription.unsubscribe();
        if (call != null) call.cancel();
    }
}
