package com.belravel.nba.mobile.media.news;

import android.content.Intent;
import android.os.Bundle;

import com.belravel.nba.mobile.media.blogs.BlogActivity;

/**
 * A news story by id: the media list, the news resolver and article links open it with the id in
 * "YinzMenuActivity id param". It is shown by the story screen, which loads it from the news path.
 */
public class NewsActivity extends BlogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(EXTRA_ID))
            intent.putExtra(EXTRA_ID, intent.getStringExtra("YinzMenuActivity id param"));
        if (!intent.hasExtra(EXTRA_TYPE))
            intent.putExtra(EXTRA_TYPE, BlogType.STORY.toString());
        super.onCreate(savedInstanceState);
    }
}
