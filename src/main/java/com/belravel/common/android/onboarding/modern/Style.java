package com.belravel.common.android.onboarding.modern;

/**
 * A named look of the onboarding: colours as "#RRGGBB" strings, a button type ("BAR" for a plain
 * bar), and for the primary style the progress indicator.
 */
public class Style {
    public String id;
    public String backgroundColor;
    public String textColor;
    public String borderColor;
    public String buttonType;
    public ProgressViewStyle progressViewStyle;
    public String progressViewBackgroundColor;
    public String progressColor;
}
