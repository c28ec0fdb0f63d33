package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The filter buttons of the media screen in feed order, read from a {@code <Buttons>} node whose
 * {@code <Button>} children each give a type code.
 */
public class ButtonData extends ArrayList<ButtonItem> {

    public ButtonData(Node node) {
        for (Node button : node.getChildrenWithName("Button"))
            add(new ButtonItem(button));
    }
}
