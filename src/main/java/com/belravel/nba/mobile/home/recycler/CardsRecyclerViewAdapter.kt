/*
 * Each card maps to a view type, which is its template's index in TEMPLATES. onCreateViewHolder
 * inflates the layout at that same index in LAYOUTS and builds the matching holder, so the two
 * lists must stay in the same order. onBindViewHolder sets the analytics fields for every card but
 * binds the holder only for a ShadowCard. The host supplies the list with setCards and makes its
 * own notify calls. Detach events are passed on to the holders.
 */
package com.belravel.nba.mobile.home.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.transformations.CardTransformer
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardSurveyG35ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaA14ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaA3ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaB10ViewHolder
import com.belravel.nba.mobile.home.recycler.mediaviewholders.MediaB11ViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardCoachF42ViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardDrivesJ1ViewHolder
import com.belravel.nba.mobile.home.recycler.statsviewholders.CardGameFlowG21ViewHolder
import com.belravel.xfl.league.R

/**
 * The cards list's adapter: each card is drawn by the view holder of its template (A3, A14, B10,
 * B11 media cards; F42 coach, J1 drive, G21 game flow and G35 survey cards; inline ads). A card of
 * an unknown template takes its content type's usual one (a media card is drawn as A3); any other
 * is left out of sight.
 */
class CardsRecyclerViewAdapter(
        context: Context?,
        private val activity: FragmentActivity?,
        private val analyticsMajor: String,
        private val leagueParam: String?,
        private val loader: RecyclerViewDataLoader,
        private val popup: RedesignCardsListPopup,
        private val actionProvider: CardsActionProvider,
        private val provider: MiscDataProvider
) : RecyclerView.Adapter<BaseViewHolder>(), ViewHolderCacheProvider {

    /**
     * Falls back to the activity's inflater when no context is given.
     */
    private val inflater = LayoutInflater.from(context ?: activity)
    private var cards: List<Card> = emptyList()

    fun setCards(cards: List<Card>?) {
        // A null list becomes empty. Otherwise the list is kept by reference, so later edits by
        // the caller show after a notify.
        this.cards = cards ?: emptyList()
    }

    override fun getItemCount() = cards.size

    override fun getItemViewType(position: Int): Int {
        val card = cards[position]
        // For example, "B10" gives index 2. A media card with an unknown template such as "Z9"
        // gets A3's index 0. Any other unknown card gets HIDDEN.
        val index = TEMPLATES.indexOf(card.template)
        return when {
            index >= 0 -> index
            card.contentType == Card.ContentType.Media -> TEMPLATES.indexOf("A3")
            else -> HIDDEN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // HIDDEN is -1, which is no index in LAYOUTS, so it must be handled before the lookup.
        if (viewType == HIDDEN) {
            return HiddenCardViewHolder(inflater.inflate(R.layout.card_hidden, parent, false))
        }
        val itemView = inflater.inflate(LAYOUTS[viewType], parent, false)
        // The else branch is reached only for the last index, the ad template.
        return when (TEMPLATES[viewType]) {
            "A3" -> MediaA3ViewHolder(itemView, provider)
            "A14" -> MediaA14ViewHolder(itemView, provider)
            "B10" -> MediaB10ViewHolder(itemView, provider)
            "B11" -> MediaB11ViewHolder(itemView, provider)
            "F42" -> CardCoachF42ViewHolder(itemView, loader)
            "J1" -> CardDrivesJ1ViewHolder(itemView, loader)
            "G21" -> CardGameFlowG21ViewHolder(itemView, loader, provider)
            "G35" -> CardSurveyG35ViewHolder(itemView, loader, provider, this, popup)
            else -> InlineAdViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val card = cards[position]
        // These fields are set for every card, hidden ones included; InlineAdViewHolder later
        // replaces typeMinor with the ad's id.
        holder.cardView.major = analyticsMajor
        holder.cardView.minor = leagueParam
        holder.cardView.typeMinor = card.analyticsId
        holder.cardView.internalName = card.internalName
        // A card that is not a ShadowCard gets the analytics fields but no bind, so its holder
        // keeps what its last bind drew.
        holder.bind(card as? ShadowCard ?: return)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    companion object {
        /**
         * -1 cannot collide with a template index, since indexes start at 0.
         */
        private const val HIDDEN = -1
        private val TEMPLATES = listOf("A3", "A14", "B10", "B11", "F42", "J1", "G21", "G35", CardTransformer.AD_TEMPLATE)
        private val LAYOUTS = intArrayOf(R.layout.card_media_a3, R.layout.card_media_a14, R.layout.card_media_b10,
                R.layout.card_media_b11, R.layout.card_coach_f42, R.layout.card_drives_j1, R.layout.card_game_flow_g21,
                R.layout.card_survey_g35, R.layout.card_inline_ad)
    }
}
