package com.belravel.nba.mobile.home.sources

import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A feed that adds cards of one content type to a cards list (a "Source" node of the cards feed,
 * or a query parameter of the cards YC link). Media sources give one media card per item; other
 * sources give the "Card" nodes of their feed. A source that fails to load adds nothing.
 */
class Source(val contentType: Card.ContentType, val url: String, private val template: String = "", private val style: Style = Style(Node())) {

    constructor(node: Node) : this(
            Card.ContentType.values().firstOrNull { it.name.equals(node.getAttributeWithName("Type").trim(), true) } ?: Card.ContentType.Views,
            node.getAttributeWithName("Url").trim(),
            node.getAttributeWithName("Template").trim(),
            Style(node.getChildWithName("Style")))

    /** The cards of the last load, in feed order. */
    var cards: List<Card> = emptyList()
        private set

    suspend fun load() {
        val node = withContext(Dispatchers.IO) {
            val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false)
            if (connection.successfulResponse()) NodeFactory.nodeFromBytes(connection.data) else null
        }
        if (node == null) {
            DLog.v("CARDS", "Source didn't load: $url")
            return
        }
        cards = if (contentType == Card.ContentType.Media) {
            mediaItemNodes(node).map { itemNode ->
                ShadowCard(Card.ContentType.Media, template.ifEmpty { "A3" }, style).also {
                    it.addMediaItem(MediaItem(itemNode))
                }
            }
        } else {
            node.getChildrenWithName("Card").map { ShadowCard(it) }
        }
    }

    private fun mediaItemNodes(node: Node): List<Node> =
            node.getChildrenWithName("MediaItem") + node.getChildrenWithName("Group").flatMap { it.getChildrenWithName("MediaItem") }

    companion object {
        /** The query parameter of a cards YC link that gives a source of this type. */
        @JvmStatic
        fun keyForContentType(contentType: Card.ContentType): String = contentType.name + "Source"
    }
}
