package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps the stack of open YinzActivity screens so a screen can be replaced by another (the top one
 * finishes as the new one starts) or popped. The root activity (home) is never finished here.
 */
public class NavigationManager {

    private static final ArrayList<WeakReference<Activity>> stack = new ArrayList<>();
    private static WeakReference<Activity> root;

    public static synchronized void pushActivity(Activity activity) {
        removeActivity(activity);
        stack.add(new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) stack.remove(i);
        }
    }

    public static synchronized void setRootActivity(Activity activity) {
        root = new WeakReference<>(activity);
    }

    private static synchronized Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null && !a.isFinishing()) return a;
        }
        return null;
    }

    private static boolean isRoot(Activity activity) {
        return root != null && root.get() == activity;
    }

    public static void replaceTopActivity(Context context, Intent intent) {
        replaceTopActivity(context, intent, false);
    }

    /**
     * Starts intent and finishes the screen on top of the stack, unless that is the root. With
     * noAnimation the screen change has no transition. A null intent does nothing.
     */
    public static void replaceTopActivity(Context context, Intent intent, boolean noAnimation) {
        if (intent == null) return;
        Activity top = top();
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (top != null && !isRoot(top)) {
            removeActivity(top);
            top.finish();
        }
        if (noAnimation && context instanceof Activity) ((Activity) context).overridePendingTransition(0, 0);
    }

    /** Finishes the screen on top of the stack, unless that is the root. */
    public static void popActivity() {
        Activity top = top();
        if (top != null && !isRoot(top)) {
            removeActivity(top);
            top.finish();
        }
    }
}
