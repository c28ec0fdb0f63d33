package com.belravel.nba.mobile.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One layer (front or back) of the home headline photo: the sharp photo with its blurred copy over
 * it. The blurred copy's alpha follows the headline's scroll (see HeadlinePhotoThread.updateBlur),
 * or it covers the photo fully while the headline shows content over it (showBlurredOnly).
 */
public class BlurringPhotoGroup {

    public enum PhotoGroupType {
        FRONT, BACK
    }

    public final RelativeLayout group;
    public final ImageView imageView;
    public final ImageView blurredView;
    public final PhotoGroupType type;

    private boolean blurredOnly;
    private float alpha;

    public BlurringPhotoGroup(RelativeLayout group, PhotoGroupType type) {
        this.group = group;
        this.type = type;
        imageView = addImageView(group);
        blurredView = addImageView(group);
        // The front layer stays hidden until a new photo fades in over the back one.
        if (type == PhotoGroupType.FRONT) {
            group.setVisibility(View.GONE);
        }
        updateAlpha(0.0f);
    }

    private static ImageView addImageView(RelativeLayout group) {
        ImageView view = new ImageView(group.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        group.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void showBlurredOnly(boolean show) {
        blurredOnly = show;
        applyAlpha();
    }

    /** alpha: 0 shows the sharp photo, 1 the blurred one. */
    public void updateAlpha(float alpha) {
        this.alpha = alpha;
        applyAlpha();
    }

    private void applyAlpha() {
        blurredView.setAlpha(blurredOnly ? 1.0f : alpha);
    }
}
