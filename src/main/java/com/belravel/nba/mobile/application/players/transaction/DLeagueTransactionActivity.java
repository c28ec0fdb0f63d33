/*
 * Loads league transactions and lists them in a RecyclerView. Path, title and analytics resource
 * come from optional intent extras, and all three are read before super.onCreate runs. The loading
 * path is either the path extra or a default string resource. Once data of type Transactions
 * arrives, a new adapter is built, the list is shown and the spinner is hidden. Row buttons carry
 * a YCUrl tag and call this activity's onClick, which hands the URL to the resolver.
 */
package com.belravel.nba.mobile.application.players.transaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.application.players.transaction.data.Transactions;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.concurrent.Callable;

import rx.Observable;

public class DLeagueTransactionActivity extends RxLoadingActivity<Transactions> implements View.OnClickListener{

    /**
     * Intent extra keys for the optional loading path, screen title and analytics major string.
     */
    public static final String PATH = "d league transaction loading path";
    private String path;

    public static final String TITLE = "d league transactions title";
    private String title;

    public static final String MAJOR_RESOURCE = "d league major resource";
    private String majorResource;

    private RecyclerView recyclerView;
    private TransactionRecyclerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(PATH)) {
            path = getIntent().getStringExtra(PATH);
        }

        if (getIntent().hasExtra(TITLE)){
            title = getIntent().getStringExtra(TITLE);
        }

        if (getIntent().hasExtra(MAJOR_RESOURCE)){
            majorResource = getIntent().getStringExtra(MAJOR_RESOURCE);
        }

        // Fields are already filled from the intent when the base class's onCreate runs.
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        setContentView(R.layout.transaction_activity);
    }

    @Override
    protected void onDataAvailable(Transactions data) {
        // A fresh layout manager and adapter are made each time data arrives, replacing any
        // earlier ones.
        recyclerView = findViewById(R.id.transaction_recycler_view);

        adapter = new TransactionRecyclerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setTransactions(data);
        recyclerView.setAdapter(adapter);

        postHideSpinner();
    }

    @Override
    protected Class getClazz() {
        return Transactions.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        // fromCallable defers the choice of path until the observable is subscribed to.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (!TextUtils.isEmpty(path)){
                    return path;
                }
                else{
                    // With no path extra, or an empty one, the default transactions path resource
                    // is used.
                    return getString(R.string.LOADING_PATH_LEAGUE_TRANSACTIONS);
                }
            }
        });
    }

    @Override
    public String getAnalyticsMajorString() {
        if (!TextUtils.isEmpty(majorResource)){
            return majorResource;
        }
        else{
            // Fallback analytics string when no major resource extra was given.
            return "ASSIGNMENTS";
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter stores each button's YCUrl as its tag and uses this activity as its click
        // listener.
        if (v.getTag() instanceof YCUrl){
            YCUrl ycURL = (YCUrl) v.getTag();
            YCUrlResolver.get().resolveUrl(ycURL, DLeagueTransactionActivity.this);
        }
        // The base handler runs on every click, whether or not a URL was resolved.
        super.onClick(v);
    }
}
