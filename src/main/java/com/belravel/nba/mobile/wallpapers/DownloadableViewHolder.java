/*
 * Shows one wallpaper row. bind covers the row with a spinner frame while the item's preview image
 * loads into it, and cleanup undoes this when the adapter recycles the row. The row's root view
 * holds the item as its tag and the click listener given at construction, which is how a tap
 * reaches WallpaperActivity.onClick.
 */
package com.belravel.nba.mobile.wallpapers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.xfl.league.R;

class DownloadableViewHolder extends Bindable<Downloadable> {

    public static final String TAG = "DownloadableViewHolder";

    private View mView;

    @BindView(R.id.wallpaper)
    ImageView mWallpaperImage;
    @BindView(R.id.progress_spinner)
    ProgressSpinner mSpinner;
    @BindView(R.id.spinner_frame)
    View mSpinnerFrame;

    DownloadableViewHolder(View view, View.OnClickListener onClickListener) {
        super(view);

        mView = view;
        mView.setOnClickListener(onClickListener);

        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(final Downloadable downloadable) {

        startAnimation();

        // With a null or empty preview_url no load starts, so the spinner started above stays
        // visible until cleanup.
        if (!TextUtils.isEmpty(downloadable.preview_url)) {
            Picasso.get().load(downloadable.preview_url).into(mWallpaperImage, new Callback() {
                @Override
                public void onSuccess() {
                    stopAnimation();
                }

                @Override
                public void onError(Exception e) {
                    stopAnimation();
                }
            });
        }

        // WallpaperActivity.onClick reads this tag to learn which item was tapped.
        mView.setTag(downloadable);
    }

    private void startAnimation() {
        mSpinnerFrame.setVisibility(View.VISIBLE);
        mSpinner.startAnimation();
    }

    private void stopAnimation() {
        mSpinnerFrame.setVisibility(View.GONE);
        mSpinner.stopAnimation();
    }

    @Override
    public void cleanup() {
        stopAnimation();
        // Cancelling stops a slow load for an earlier item from landing in this reused image view.
        Picasso.get().cancelRequest(mWallpaperImage);
        mWallpaperImage.setImageDrawable(null);
    }
}
