package com.belravel.nba.mobile.media.news;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The previous/next bar under a news article. Once laid out it tells the registered listener its
 * height, so the article page can leave room for it.
 */
public class NewsNavigationFragment extends Fragment {

    public interface NewsNavigationHeightListener {
        void onNavigationHeightReceived(int height);
    }

    private static NewsNavigationHeightListener heightListener;

    public static void setNewsNavigationHeightListener(NewsNavigationHeightListener listener) {
        heightListener = listener;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (heightListener != null)
                    heightListener.onNavigationHeightReceived(view.getHeight());
            }
        });
    }
}
