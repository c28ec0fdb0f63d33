package com.belravel.common.android.onboarding.modern;

/** How onboarding shows its progress: not at all, as a bar or as dots. */
public enum ProgressViewStyle {
    NONE,
    BAR,
    DOT
}
