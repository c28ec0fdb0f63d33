/*
 * Connects a prospect screen to DLeagueProspectModel. bindView attaches the screen, loadProspects
 * fetches on the IO scheduler and delivers the result on the main thread, and unBindView detaches
 * it. Calls to loadProspects while nothing is bound do nothing, and results that arrive after
 * unbinding are dropped.
 */
package com.belravel.nba.mobile.application.players.prospect;

import android.util.Log;

import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DLeagueProspectPresenter {
    private DLeagueProspectModel model;
    private DLeagueProspectWatchInterface view;

    public DLeagueProspectPresenter(DLeagueProspectModel model) {
        this.model = model;
    }

    public void bindView(DLeagueProspectWatchInterface view) {
        this.view = view;
    }

    public void unBindView() {
        this.view = null;
    }

    public void loadProspects() {
        if (view != null) {
            // The URL is the configured base URL plus a path string resource, which is read
            // through the view's context.
            model.getObservable(Config.getBaseUrl() + view.getContext().getString(R.string.LOADING_PATH_LEAGUE_PROSPECTS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<DLeagueProspect>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<DLeagueProspect> prospectWatchResponse) {
                            // The view is checked again here because it may have been unbound
                            // while the request was running.
                            if (view != null) {
                                Log.v("DLeague", Thread.currentThread().getName());
                                view.onDLeagueListReady(prospectWatchResponse);
                            }
                        }
                    });
        }
    }
}
