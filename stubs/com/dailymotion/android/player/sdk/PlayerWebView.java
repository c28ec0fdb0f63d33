package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DailyMotion player SDK's PlayerWebView (the SDK is not served): a web view that
 * takes the video id and player parameters the screen gives it and plays nothing, so it reports no
 * player events.
 */
public class PlayerWebView extends WebView {

    public interface EventListener {
        void onEvent(String eventName, HashMap<String, String> data);
    }

    private EventListener eventListener;
    private boolean visible;

    public PlayerWebView(Context context) {
        super(context);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void load(String videoId, Map<String, ?> params) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
