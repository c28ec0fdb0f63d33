package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.model.DynamicTitleBarData
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.sources.Source

/**
 * The cards feed: the list's style (and its title bar, when the style places title bar items),
 * its cards ("Card" nodes, in order) and the sources that add more cards.
 */
class CardsListResponse(node: Node) {

    val style: Style = Style(node.getChildWithName("Style"))

    val dynamicTitleBarData: DynamicTitleBarData? = node.getChildWithName("Style").let { styleNode ->
        if (styleNode.hasChildWithName("TitleBarLeftLocationType") ||
                styleNode.hasChildWithName("TitleBarMidLocationType") ||
                styleNode.hasChildWithName("TitleBarRightLocationType")) DynamicTitleBarData(styleNode) else null
    }

    val cards: List<ShadowCard> = node.getChildWithName("Cards").getChildrenWithName("Card").map { ShadowCard(it) }

    val sources: MutableList<Source> = node.getChildWithName("Sources").getChildrenWithName("Source").map { Source(it) }.toMutableList()
}
