package com.belravel.nba.mobile.survey.model.feedback

import com.belravel.common.android.xml.Node
import java.io.Serializable
import java.math.BigDecimal

/**
 * One answer of a survey question ("Choice" node): its id and text, and in its metadata
 * ("Metadata" entries) an image and a YC link to open once it is chosen. ratio is the share of
 * the votes it has (0 to 1), when the feed gives it.
 */
class FeedbackChoice(node: Node) : Serializable {

    val id: String = node.getAttributeWithName("Id")
    val choice: String? = node.getTextForChild("Text")
    var imageUrl: String? = null
        private set
    var deeplink: String? = null
        private set
    val ratio: BigDecimal? = node.getTextForChild("Ratio").trim().toBigDecimalOrNull()

    private val metadata: Map<String, String> = Feedback.metadataOf(node)

    /** Takes the image and the link from the metadata. */
    fun setMetadata() {
        imageUrl = metadata["ImageUrl"]
        deeplink = metadata["Deeplink"]
    }
}
