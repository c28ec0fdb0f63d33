/*
 * Works as a lifecycle-bound request: onResume starts an RxJava chain that creates an OkHttp
 * client, sends the GET and reads the header on the io scheduler, and onPause unsubscribes it, so
 * every resume issues a fresh request. Results arrive on the main thread, where the subscriber
 * resolves the YCUrl against the hosting activity and dismisses the dialog.
 */
package com.belravel.nba.mobile.application.smartlinking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fetches a URL and reads a YCUrl from the X-BelraVel-YCURL response header. It then resolves that
 * YCUrl and dismisses itself.
 */
public class SmartLinkingDialogFragment extends DialogFragment {
    /**
     * Argument key under which newInstance stores the URL that the request later reads back from
     * getArguments.
     */
    private static final String KEY_URL = "key_url";
    /**
     * Holds the running request so onPause can cancel it; replaced on every onResume.
     */
    private Subscription mSubscription;

    /**
     * Keeping the URL in the arguments bundle lets it survive the framework recreating the
     * fragment.
     */
    public static SmartLinkingDialogFragment newInstance(String url) {
        SmartLinkingDialogFragment fragment = new SmartLinkingDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.belravel.xfl.league.R.layout.dialog_smart_linking, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSubscription = makeNetworkRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    private Subscription makeNetworkRequest() {

        return Observable.fromCallable(new Callable<OkHttpClient>() {
            @Override
            public OkHttpClient call() throws Exception {
                return new OkHttpClient();
            }
        }).map(new Func1<OkHttpClient, Response>() {
            @Override
            public Response call(OkHttpClient okHttpClient) {
                // The fixed User-Agent goes with every request; the URL is read from the arguments
                // when this step runs on the io thread.
                Request request = new Request.Builder().get()
                        .header("User-Agent", "mobile android") //set user agent
                        .url(getArguments().getString(KEY_URL))//url
                        .build();

                // An IOException is logged and null is passed on as the response instead of an
                // error.
                try {
                    return okHttpClient.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).map(new Func1<Response, String>() {
            @Override
            public String call(Response response) {
                // The header value is null when the server omits it; the response is closed here
                // since only the header is used, which releases the connection.
                String ycUrl = response.header("X-BelraVel-YCURL");
                response.close();
                return ycUrl;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(buildYCUrlSubscriber());
    }

    /**
     * Completion is ignored. A failed request closes the dialog.
     */
    private Subscriber<String> buildYCUrlSubscriber() {
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismiss();
            }

            @Override
            public void onNext(String s) {
                // A null header value leaves the dialog showing; a non-null value is resolved with
                // the activity as context before the dialog is dismissed.
                if (s != null) {
                    YCUrlResolver.get().resolveUrl(s, getActivity());
                    dismiss();
                }
            }
        };
    }
}
