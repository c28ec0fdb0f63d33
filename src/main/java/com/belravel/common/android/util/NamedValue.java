package com.belravel.common.android.util;

/**
 * A value under a name, e.g. the analytics extra data of a screen (its minor id and its title).
 */
public class NamedValue {

    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
