/*
 * Shows the standings filter fragment and fetches inline ads for the page, handing them to each
 * fragment that registers as an ad consumer. Ads that arrive before a consumer registers are
 * cached in inlineAds and passed on at registration. Consumers registered earlier receive them
 * when the fetch succeeds.
 */
package com.belravel.nba.mobile.standings;

import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.home.fragment.InlineAdConsumer;
import com.belravel.nba.mobile.home.fragment.InlineAdsProvider;
import com.belravel.nba.mobile.standings.fragment.StandingsFilterFragment;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StandingsFilterActivity extends YinzMenuActivity implements InlineAdsProvider {

    private AdsData.InlineAds inlineAds;
    private ArrayList<InlineAdConsumer> inlineAdConsumers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standings_filter);
        // A title already set by the base class is kept; the string resource is only a fallback.
        if(TextUtils.isEmpty(mTitle)){
            mTitle = getString(R.string.standings);
        }
        // replace puts a new filter fragment in the container on every onCreate, removing any
        // fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, StandingsFilterFragment.newInstance()).commit();

        // Fetches on the IO scheduler and delivers on the main thread, where consumers register,
        // unregister and show the ads. A failed fetch leaves the page without ads.
        AdService.getInlineAdsObservable(
                getAnalyticsMajorString(),
                ""
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AdsData.InlineAds>(){
            @Override
            public void call(AdsData.InlineAds inlineAds) {
                DLog.v("INLINES", "In fragment onInlineAdsReceived");
                // Null or empty results are ignored, leaving any ads already cached in place.
                if (inlineAds == null){
                    return;
                }
                if (inlineAds.isEmpty()){
                    return;
                }
                // Cached so that consumers registering later get the same ads.
                StandingsFilterActivity.this.inlineAds = inlineAds;
                for(InlineAdConsumer consumer: inlineAdConsumers){
                    DLog.v("INLINES", "settings ads on  " + consumer );
                    consumer.setAdData(StandingsFilterActivity.this.inlineAds);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void registerInlineAdsConsumer(InlineAdConsumer consumer) {
        DLog.v("INLINES", "registering " + consumer );
        // Registering the same consumer twice neither adds it again nor pushes the ads again.
        if(!inlineAdConsumers.contains(consumer)){
            DLog.v("INLINES", "adding " + consumer );
            inlineAdConsumers.add(consumer);
            // Before the fetch succeeds inlineAds is null, and the consumer waits for the success
            // callback instead.
            if(inlineAds != null){
                DLog.v("INLINES", "setting ads on  " + consumer );
                consumer.setAdData(inlineAds);
            } else {
                DLog.v("INLINES", "no ads to set on  " + consumer );
            }
        }
    }

    @Override
    public void unregisterInlineAdsConsumer(InlineAdConsumer consumer) {
        DLog.v("INLINES", "unegistering " + consumer );
        // Consumers that were never registered are ignored.
        if(inlineAdConsumers.contains(consumer)){
            inlineAdConsumers.remove(consumer);
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_standings;
    }
}
