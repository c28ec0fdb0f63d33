package com.belravel.nba.mobile.survey.model.feedback

import com.belravel.common.android.xml.Node
import java.io.Serializable

/**
 * A survey question of a survey card (its feed's "Feedback" node): its id, how it is asked
 * (UIType), whether one answer is final (SingleEntry), its choices, and in its metadata
 * ("Metadata" entries) the title, the prompt and the two top images.
 */
class Feedback(node: Node) : Serializable {

    private val feedbackNode = if (node.name == "Feedback") node else node.getChildWithName("Feedback")

    val id: String? = feedbackNode.getAttributeWithName("Id")
    val uiType: FeedbackUIType? = FeedbackUIType.fromString(feedbackNode.getAttributeWithName("UIType"))
    val singleEntry: Boolean? = if (feedbackNode.hasAttributeWithName("SingleEntry")) feedbackNode.getBooleanAttributeWithName("SingleEntry") else null
    val choices: List<FeedbackChoice>? = feedbackNode.getChildWithName("Choices").getChildrenWithName("Choice").map { FeedbackChoice(it) }

    var title: String? = null
        private set
    var prompt: String? = null
        private set
    var topLeftImageUrl: String? = null
        private set
    var topRightImageUrl: String? = null
        private set

    private val metadata: Map<String, String> = metadataOf(feedbackNode)

    /** Takes the title, prompt and images from the metadata. */
    fun setMetadata() {
        title = metadata["Title"]
        prompt = metadata["Prompt"]
        topLeftImageUrl = metadata["TopLeftImageUrl"]
        topRightImageUrl = metadata["TopRightImageUrl"]
    }

    companion object {
        /** The Key/Value entries of a node's Metadata child. */
        internal fun metadataOf(node: Node): Map<String, String> =
                node.getChildWithName("Metadata").getChildrenWithName("Entry")
                        .associate { it.getAttributeWithName("Key") to it.getAttributeWithName("Value") }
    }
}
