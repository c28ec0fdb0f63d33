package com.belravel.nba.mobile.home.cards

import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.gamestats.drive.data.Drive
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData
import com.belravel.nba.mobile.roster.coaches.Coach
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.util.config.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A card as the list shows it. A card whose data isn't in the cards feed names where to load it
 * (Parameters' Path, under the cards base url): its view holder asks for it, loadData fetches and
 * parses it by the card's content type, and the card is drawn again with it.
 */
open class ShadowCard : Card {

    /** Where the card's data loads from; an empty path means it has none to load. */
    class Parameters(node: Node) {
        val path: String = node.getAttributeWithName("Path").trim()
    }

    val parameters: Parameters

    constructor(node: Node) : super(node) {
        parameters = Parameters(node.getChildWithName("Parameters"))
    }

    constructor(contentType: ContentType, template: String, style: Style) : super(contentType, template, style) {
        parameters = Parameters(Node())
    }

    /** For a card made from a source's media item. */
    fun addMediaItem(item: MediaItem) {
        mediaItems.add(item)
    }

    /** Fetches and parses the card's data; a failed request leaves the card as it was. */
    suspend fun loadData() {
        val node = withContext(Dispatchers.IO) {
            val connection = ConnectionFactory.getConnection(Config.getCardsBaseUrl() + parameters.path,
                    ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false)
            if (connection.successfulResponse()) NodeFactory.nodeFromBytes(connection.data) else null
        }
        if (node == null) {
            DLog.v("CARDS", "Card data didn't load: ${parameters.path}")
            return
        }
        when (contentType) {
            ContentType.Media -> {
                mediaItems.clear()
                node.getChildrenWithName("MediaItem").forEach { mediaItems.add(MediaItem(it)) }
            }
            ContentType.Coach -> additionalCardData[KEY_ITEM] = Coach(node)
            ContentType.Drive -> additionalCardData[KEY_ITEM] = Drive(node)
            ContentType.GameFlow -> additionalCardData[KEY_ITEM] = GameFlowData(node, id)
            ContentType.Survey -> additionalCardData[KEY_ITEM] = Feedback(node)
            else -> additionalCardData[KEY_ITEM] = node
        }
    }
}
