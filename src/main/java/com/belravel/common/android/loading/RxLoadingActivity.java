/*
 * Runs one feed load per call to loadData, which is called once in onCreate and again by the
 * auto-update runnable while shouldAutoUpdate() is true. Each call cancels the previous
 * subscription, shows the spinner and subscribes to RxFeed.load built from the overridable
 * observables, with results delivered on the main thread. onNext and onError both hide the
 * spinner, and onDestroy unsubscribes so a load still running delivers nothing afterwards.
 */
package com.belravel.common.android.loading;

import android.os.Bundle;

import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A screen that shows one feed loaded with Rx: after onCreate the feed named by
 * getFullUrlObservable() (by default getLoadingUrlObservable(), or the base URL with
 * getLoadingPathObservable() and getLoadingIdObservable()) is fetched off the main thread, made
 * into getClazz() and handed to onDataAvailable on the main thread. The spinner shows while it
 * loads; a failed load hides it and shows the server error popup. shouldAutoUpdate() reloads it
 * every AutoupdateManager.AUTOUPDATE_PERIOD.
 */
public class RxLoadingActivity<T> extends YinzMenuActivity {

    /**
     * Holds the load in flight, or the last one. It is replaced on each loadData call and is the
     * only handle used to cancel it.
     */
    private Subscription loadSubscription;
    private AutoupdateManager autoupdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldAutoUpdate()) {
            // The manager is made once and reused, so repeated resumes restart the same manager
            // instead of stacking new ones.
            if (autoupdateManager == null) {
                autoupdateManager = new AutoupdateManager(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }
            autoupdateManager.start();
        }
    }

    @Override
    protected void onPause() {
        // Stopping here ends auto-updates while the screen is paused, but a load already started
        // still runs and delivers.
        if (autoupdateManager != null) autoupdateManager.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (loadSubscription != null) loadSubscription.unsubscribe();
        super.onDestroy();
    }

    protected Class<T> getClazz() {
        // With null, RxFeed.fetch still loads and parses the feed, but onDataAvailable gets null.
        return null;
    }

    protected void onDataAvailable(T data) {
    }

    protected Observable<String> getLoadingUrlObservable() {
        return Observable.just(null);
    }

    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(null);
    }

    protected Observable<String> getLoadingIdObservable() {
        // Uses the screen's inherited id. With the default null URL and path, the feed URL is the
        // base URL followed by this id, or by nothing when it is null.
        return Observable.just(id);
    }

    protected Observable<String> getFullUrlObservable() {
        return RxFeed.fullUrl(getLoadingUrlObservable(), getLoadingPathObservable(), getLoadingIdObservable(), getOverrideLeagueString());
    }

    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.just(Collections.<String, String>emptyMap());
    }

    protected Observable<Map<String, String>> getAdditionalHeadersObservable() {
        return Observable.just(Collections.<String, String>emptyMap());
    }

    protected Observable<Boolean> getShouldAddGeoParametersObservable() {
        return Observable.just(false);
    }

    public boolean shouldAutoUpdate() {
        return false;
    }


    /** Loads the feed (again); a load still running is dropped. */
    public void loadData() {
        // Unsubscribing first drops the earlier load's result, so a reload that overlaps a slow
        // load never delivers both.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        showSpinner();
        loadSubscription = RxFeed.load(getFullUrlObservable(), getAdditionalParametersMapObservable(),
                        getAdditionalHeadersObservable(), getShouldAddGeoParametersObservable(), getClazz())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e("RxLoadingActivity load failed", e);
                        hideSpinner();
                        // The popup is skipped for a screen that is already finishing.
                        if (!isFinishing()) Popup.serverError(RxLoadingActivity.this);
                    }

                    @Override
                    public void onNext(T data) {
                        hideSpinner();
                        onDataAvailable(data);
                    }
                });
    }
}
