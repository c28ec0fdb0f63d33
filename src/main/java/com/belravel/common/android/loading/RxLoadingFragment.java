package com.belravel.common.android.loading;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A fragment that shows one feed loaded with Rx, as RxLoadingActivity does: once its view exists
 * the feed of getFullUrlObservable() is fetched off the main thread, made into getClazz() and handed
 * to onDataAvailable on the main thread, with the host's spinner showing meanwhile and the server
 * error popup on failure. shouldAutoUpdate() reloads it every AutoupdateManager.AUTOUPDATE_PERIOD.
 */
public class RxLoadingFragment<T> extends YinzSupportFragment {

    private Subscription loadSubscription;
    private AutoupdateManager autoupdateManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shouldLoadOnCreate()) loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAutoUpdate()) {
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
    public void onPause() {
        if (autoupdateManager != null) autoupdateManager.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            hideSpinner();
        }
        super.onDestroyView();
    }

    /** Whether the feed loads as soon as the view exists; a subclass that loads later returns false. */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /** The league whose feed this fragment loads: the host screen's override league, or null for the app's own. */
    protected String getLeagueParam() {
        return getActivity() instanceof YinzActivity ? ((YinzActivity) getActivity()).getOverrideLeagueString() : null;
    }

    protected Class<T> getClazz() {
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
        return Observable.just(null);
    }

    protected Observable<String> getFullUrlObservable() {
        return RxFeed.fullUrl(getLoadingUrlObservable(), getLoadingPathObservable(), getLoadingIdObservable(), getLeagueParam());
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
        if (getContext() == null) return;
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
                        DLog.e("RxLoadingFragment load failed", e);
                        hideSpinner();
                        if (getActivity() != null && !getActivity().isFinishing()) Popup.serverError(getActivity());
                    }

                    @Override
                    public void onNext(T data) {
                        hideSpinner();
                        if (isAdded()) onDataAvailable(data);
                    }
                });
    }
}
