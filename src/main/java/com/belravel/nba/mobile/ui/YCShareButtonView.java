package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.model.ShareData;
import com.belravel.nba.mobile.social.ShareLauncher;

/**
 * A share button: a tap shares the data set on it through the system's share sheet, reported
 * under the given analytics major and minor. Without data (or outside a YinzActivity) a tap does
 * nothing.
 */
public class YCShareButtonView extends AppCompatImageView implements View.OnClickListener {

    private ShareData shareData;
    private String analyticsMajor;
    private String analyticsMinor;

    public YCShareButtonView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public YCShareButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setShareData(ShareData shareData, String analyticsMajor, String analyticsMinor) {
        this.shareData = shareData;
        this.analyticsMajor = analyticsMajor;
        this.analyticsMinor = analyticsMinor;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (shareData != null && getContext() instanceof YinzActivity) {
            ShareLauncher launcher = new ShareLauncher((YinzActivity) getContext(), analyticsMajor, analyticsMinor);
            launcher.setShareData(shareData);
            launcher.systemShare();
        }
    }
}
