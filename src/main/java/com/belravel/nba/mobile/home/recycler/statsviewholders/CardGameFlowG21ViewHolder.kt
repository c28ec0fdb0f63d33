/*
 * Shows a game flow chart on a card, driven by a GameFlowCoordinator that the holder keeps for its
 * whole life. The coordinator gets a detail-view listener and a score-view listener at
 * construction and starts hidden. bindStatsCard gives it data and shows it. Touches on the chart
 * reach the coordinator only when the game is past preview and has data; otherwise a no-content
 * message is shown.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.gamestats.gameflow.DetailViewGameFlowListener
import com.belravel.nba.mobile.gamestats.gameflow.GameFlowCoordinator
import com.belravel.nba.mobile.gamestats.gameflow.ScoreViewGameFlowListener
import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.xfl.league.R

/**
 * ViewHolder for a card displaying game flow chart
 */
class CardGameFlowG21ViewHolder(
    itemView: View,
    val loader: RecyclerViewDataLoader?,
    private val provider: MiscDataProvider?
) : BaseViewHolder(itemView) {

    private val mNoContentText = itemView.findViewById<TextView>(R.id.no_content_text)!!
    private val mGameFlowView = itemView.findViewById<View>(R.id.game_flow_view)!!
    private val cardTitle = itemView.findViewById<TextView>(R.id.card_stats_title)!!

    /** Handles displaying game flow details */
    private val coordinator = GameFlowCoordinator(
            provider?.activityRef,
            itemView,
            true)

    init {
        coordinator.addListener(DetailViewGameFlowListener(itemView, R.id.game_flow_detail_view))
        coordinator.addListener(ScoreViewGameFlowListener(
                provider?.activityRef,
                itemView,
                R.id.game_flow_score_view,
                false))
        // The chart stays hidden until bindStatsCard calls showView.
        coordinator.hideView()
    }

    /**
     * Returning true consumes every touch, so the chart view's own touch handling never runs while
     * this listener is set.
     */
    private val mOnTouchListener = View.OnTouchListener { _, event ->
        coordinator.handleTouchEvent(event)
        true
    }

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        val gameFlowData = Card.getGameFlowItem(card)
        // Without data, the coordinator is left as the last bind set it, and the loader, if
        // present, is asked to load the card at this position.
        if (gameFlowData == null) {
            loader?.loadDataFor(card, this.adapterPosition)
        } else {
            bindStatsCard(gameFlowData, card)
        }
    }

    fun bindStatsCard(data: GameFlowData, card: ShadowCard) {
        cardView.redesignAnalyticsReporter.apply {
            overrideAnalyticsTypeMinor(buildAnalyticsTypeMinor(
                card.contentType,
                card.analyticsId,
                card.carouselPosition,
                data.id
            ))
        }
        cardTitle.text = context.resources.getString(R.string.card_stats_game_flow)
        coordinator.setData(data)
        // The coordinator is shown in both branches below. The no-content branch only changes the
        // message and detaches touches.
        coordinator.showView()

        if (data.box_state != BoxScoreData.BoxState.PREVIEW && !data.isEmpty) {
            mNoContentText.visibility = View.GONE
            mGameFlowView.setOnTouchListener(mOnTouchListener)
        } else {
            // When unavailable is null or empty, the message keeps the text it already had, from
            // the layout or an earlier bind.
            if (!TextUtils.isEmpty(data.unavailable)) {
                mNoContentText.text = data.unavailable
            }
            mNoContentText.visibility = View.VISIBLE
            // Clearing the listener matters on recycled holders, where an earlier bind may have
            // attached it.
            mGameFlowView.setOnTouchListener(null)
        }
    }

}
