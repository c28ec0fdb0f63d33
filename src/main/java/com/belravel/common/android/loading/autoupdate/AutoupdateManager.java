package com.belravel.common.android.loading.autoupdate;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a screen's refresh every AUTOUPDATE_PERIOD milliseconds while it is started. Config sets
 * AUTOUPDATE_PERIOD from the settings; 0 or less turns auto-update off.
 */
public class AutoupdateManager {

    public static final long DEFAULT_PERIOD = 60000L;
    public static long AUTOUPDATE_PERIOD = DEFAULT_PERIOD;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private boolean running;

    public AutoupdateManager(final Runnable refresh) {
        task = new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                refresh.run();
                handler.postDelayed(this, AUTOUPDATE_PERIOD);
            }
        };
    }

    public void start() {
        if (running || AUTOUPDATE_PERIOD <= 0) return;
        running = true;
        handler.postDelayed(task, AUTOUPDATE_PERIOD);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(task);
    }
}
