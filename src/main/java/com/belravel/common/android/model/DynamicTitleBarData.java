package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

/**
 * What a screen's style puts in the left, middle and right places of the title bar
 * (TitleBarLeftLocationType, TitleBarMidLocationType, TitleBarRightLocationType).
 */
public class DynamicTitleBarData {

    public final String leftLocationType;
    public final String midLocationType;
    public final String rightLocationType;

    public DynamicTitleBarData(Node styleNode) {
        leftLocationType = styleNode.getTextForChild("TitleBarLeftLocationType");
        midLocationType = styleNode.getTextForChild("TitleBarMidLocationType");
        rightLocationType = styleNode.getTextForChild("TitleBarRightLocationType");
    }
}
