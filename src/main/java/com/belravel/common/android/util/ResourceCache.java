/*
 * Maps resource names to ids through Resources.getIdentifier and keeps every answer in one static
 * map shared by all callers. The public methods differ only in the type they pass to retrieve.
 */
package com.belravel.common.android.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Looks resource ids up by name (names that config feeds give), remembering each answer; 0 when missing. */
public class ResourceCache {

    /**
     * Keys are "type/name", so a string and a drawable of the same name stay apart; misses are
     * stored as 0.
     */
    private static final Map<String, Integer> ids = new HashMap<>();

    public static int retrieveStringResourceId(Context context, String name) {
        return retrieve(context, name, "string");
    }

    public static int retrieveDrawableResourceId(Context context, String name) {
        return retrieve(context, name, "drawable");
    }

    public static int retrieveLayoutResourceId(Context context, String name) {
        return retrieve(context, name, "layout");
    }

    public static int retrieveAnimationResourceId(Context context, String name) {
        return retrieve(context, name, "anim");
    }

    /**
     * Once a key is stored, later calls return it whatever context they pass.
     */
    private static synchronized int retrieve(Context context, String name, String type) {
        if (name == null || name.isEmpty()) return 0;
        String key = type + "/" + name;
        Integer id = ids.get(key);
        if (id == null) {
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
            ids.put(key, id);
        }
        return id;
    }
}
