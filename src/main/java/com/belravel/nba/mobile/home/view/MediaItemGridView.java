/*
 * Shows a spinner, fetches a media feed off the main thread with RxJava, and flattens all of its
 * groups into one list of items. On success it replaces everything with a title, a two-by-two grid
 * of the first four items and a "See More" link. On failure it replaces everything with an error
 * text. The link resolves the URL set through setYCURL, which is read only when it is tapped.
 * Tapping a cell plays that item.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MediaItemGridView extends TableLayout {
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Text shown in place of all content when the fetch fails.
     */
    private static final String MESSAGE_ERROR = "Something went wrong. Please try again later.";
    /**
     * Read only when "See More" is tapped, so it may be set before or after loading.
     */
    private String mYCURL;
    /**
     * Holds the subscription from the latest loadMediaItems call; each call overwrites it.
     */
    private Subscription mSubscription;

    public MediaItemGridView(Context context) {
        this(context, null);
    }

    /**
     * This constructor sets mContext and the progress bar. The one-argument constructor
     * delegates to it, and loadMediaItems and the row builders use them.
     */
    public MediaItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // The spinner is the only child until the fetch finishes either way.
        setOrientation(VERTICAL);
        mProgressBar = new ProgressBar(mContext);
        addView(mProgressBar, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The url is relative and appended to Config.getBaseUrl(). The request and parsing run on the
     * io scheduler, and the callbacks run on the main thread.
     */
    public void loadMediaItems(String url) {
        mSubscription = getMediaItemList(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MediaItem>>() {
            @Override
            public void onCompleted() {
                // fromCallable emits once and then completes, so this unsubscribes after onNext.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // addErrorView removes every child anyway, spinner included.
                mProgressBar.setVisibility(View.GONE);
                addErrorView();
            }

            @Override
            public void onNext(List<MediaItem> mediaItems) {
                mProgressBar.setVisibility(View.GONE);
                // An empty list still renders the title, four invisible cells and the link.
                addMediaItemViews(mediaItems);
            }
        });
    }

    public void setYCURL(String ycurl) {
        mYCURL = ycurl;
    }

    private Observable<List<MediaItem>> getMediaItemList(final String url) {
        return Observable.fromCallable(new Callable<List<MediaItem>>() {
            @Override
            public ArrayList<MediaItem> call() throws Exception {
                Connection conn = ConnectionFactory.getConnection(Config.getBaseUrl() + url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);

                ArrayList<MediaItem> mediaItemList = new ArrayList<>();
                // A failed response or a null body yields an empty list rather than an error;
                // exceptions thrown here reach onError.
                if (conn.data != null && conn.successfulResponse()) {
                    Node data = NodeFactory.nodeFromBytes(conn.data);
                    for (MediaGroup group : new MediaData(data)) {
                        for (MediaItem item : group) {
                            mediaItemList.add(item);
                        }
                    }
                }
                return mediaItemList;
            }
        });
    }

    private void addMediaItemViews(final List<MediaItem> mediaItems) {
        // Clearing drops the spinner and any earlier grid, so a repeated load replaces the
        // content.
        removeAllViews();
        // Config card title
        TextView title = new TextView(mContext);
        title.setText(getResources().getString(R.string.media));
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        title.setPadding(UiUtils.dpToPixels(10), UiUtils.dpToPixels(10), 0, UiUtils.dpToPixels(5));
        title.setTextColor(Color.BLACK);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Config first row in grid layout
        final View view1 = inflate(mContext, R.layout.item_media_item_in_grid, null);
        // Cells without a matching item stay invisible so the grid keeps its shape.
        addViewDetails(view1, mediaItems, 0);
        final View view2 = inflate(mContext, R.layout.item_media_item_in_grid, null);
        addViewDetails(view2, mediaItems, 1);
        TableRow firstRow = new TableRow(mContext);
        // Width 0 with weight 1 splits each row evenly between its two cells.
        firstRow.addView(view1, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        firstRow.addView(view2, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(firstRow);

        // Config second row in grid layout
        final View view3 = inflate(mContext, R.layout.item_media_item_in_grid, null);
        addViewDetails(view3, mediaItems, 2);
        final View view4 = inflate(mContext, R.layout.item_media_item_in_grid, null);
        addViewDetails(view4, mediaItems, 3);
        TableRow secondRow = new TableRow(mContext);
        secondRow.addView(view3, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        secondRow.addView(view4, new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(secondRow);

        // Config "See More" button
        TextView seeMoreButton = new TextView(mContext);
        seeMoreButton.setText(getResources().getString(R.string.see_more));
        seeMoreButton.setTypeface(seeMoreButton.getTypeface(), Typeface.BOLD);
        seeMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        seeMoreButton.setPadding(0, UiUtils.dpToPixels(5), UiUtils.dpToPixels(20), UiUtils.dpToPixels(10));
        seeMoreButton.setTextColor(Color.BLACK);
        seeMoreButton.setGravity(Gravity.END);
        // The tap resolves whatever mYCURL holds at that moment.
        seeMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                YCUrlResolver.get().resolveUrl(MediaItemGridView.this.mYCURL, mContext);
            }
        });
        addView(seeMoreButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addViewDetails(View view, List<MediaItem> mediaItems, int index) {
        // Example: with 3 items, indices 0 to 2 are filled and index 3 stays invisible.
        if (index < mediaItems.size()) {
            addViewDetails(view, mediaItems.get(index));
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void addViewDetails(View view, final MediaItem mediaItem) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        TextView textView = (TextView) view.findViewById(butterknife.R.id.title);
        // The thumbnail is loaded only for a non-empty URL; fit and centerCrop scale it to the
        // cell's size.
        if (!TextUtils.isEmpty(mediaItem.thumbUrl)) {
            Picasso.get().load(mediaItem.thumbUrl)
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }
        textView.setText(mediaItem.title);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video items are played with "VOD"; any other type passes null.
                MediaActivity.playMediaItem(mContext, mediaItem, (mediaItem.type == MediaItem.Type.VIDEO) ? "VOD" : null);
            }
        });
    }

    private void addErrorView() {
        // Removes the spinner and any earlier grid so only the message remains.
        removeAllViews();
        TextView textView = new TextView(mContext);
        textView.setText(MESSAGE_ERROR);
        textView.setTextColor(Color.BLACK);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
