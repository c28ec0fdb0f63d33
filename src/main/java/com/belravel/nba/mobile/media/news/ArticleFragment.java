package com.belravel.nba.mobile.media.news;

import androidx.fragment.app.Fragment;

/**
 * Base of the article screens' fragments; holds the article text size (in sp) that the user picks in the
 * application settings and that the other article screens copy.
 */
public class ArticleFragment extends Fragment {

    public static int ARTICLE_TEXT_SIZE = 16;
}
