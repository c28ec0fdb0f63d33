package com.belravel.common.android.ui;

/**
 * Hears a view's size change.
 */
public interface SizeChangeListener {
    void notifySizeChange(int currentw, int currenth, int oldw, int oldh);
}
