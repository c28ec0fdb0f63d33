/*
 * The feed URL is stored in the arguments by newInstance, and getLoadingUrlObservable emits it for
 * RxLoadingFragment to load. The loaded Node comes back through onDataAvailable, which parses it
 * and gives the adapter a mutable list of transformed cards. The fragment is handed to the adapter
 * in four roles: loader, popup, action provider and misc data provider. Shadow-card loads run as
 * coroutines on the main scope and are cancelled in onDestroy. Card removals edit the same list
 * object the adapter holds and then notify it.
 */
package com.belravel.nba.mobile.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belravel.common.android.loading.RxLoadingFragment
import com.belravel.common.android.util.Popup
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.CardsListResponse
import com.belravel.common.android.model.DynamicTitleBarData
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.cards.transformations.CardTransformer
import com.belravel.nba.mobile.home.recycler.CardsActionProvider
import com.belravel.nba.mobile.home.recycler.CardsRecyclerViewAdapter
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioManager
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The cards of a page that scrolls as a whole (the development-league team page): the cards feed at the URL it is
 * given, drawn by the cards adapter in a list as tall as its cards, so the page does the scrolling. Shadow cards
 * load their own data as in the cards list; the categories editor and the media options sheet belong to the
 * home list and are not offered here.
 */
class WrapContentCardsListFragment : RxLoadingFragment<Node>(), RecyclerViewDataLoader, RedesignCardsListPopup,
        CardsActionProvider, MiscDataProvider, CoroutineScope by MainScope() {

    /**
     * Set in onCreateView; onDataAvailable and removeCardAtPosition rely on these lateinit fields,
     * which throw if read before they are set.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var cardsAdapter: CardsRecyclerViewAdapter
    /**
     * Kept only for getDynamicTitleBarData, and null until the first response.
     */
    private var cardsListResponse: CardsListResponse? = null
    /**
     * The same list object the adapter holds, so a removal here changes what the adapter shows
     * once it is notified.
     */
    private var cards: MutableList<Card>? = null

    companion object {
        private const val KEY_CARDS_URL = "wrap content cards list url"

        @JvmStatic
        fun newInstance(cardsUrl: String?): Fragment {
            val fragment = WrapContentCardsListFragment()
            fragment.arguments = Bundle().apply { putString(KEY_CARDS_URL, cardsUrl) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // With nested scrolling off, scroll gestures go to the enclosing scrolling page instead of
        // the list.
        recyclerView.isNestedScrollingEnabled = false
        // A null analyticsMajorString becomes "". The null league parameter leaves every card's
        // analytics minor null. The fragment itself fills all four callback roles.
        cardsAdapter = CardsRecyclerViewAdapter(context, activity, analyticsMajorString ?: "", null, this, this, this, this)
        recyclerView.adapter = cardsAdapter
        return recyclerView
    }

    override fun onDestroy() {
        // Cancels the coroutines started by loadDataFor, so a shadow card still loading does not
        // go on to notify the adapter after the fragment is destroyed.
        coroutineContext[kotlinx.coroutines.Job]?.cancel()
        super.onDestroy()
    }

    /**
     * Emits the URL once, exactly as given to newInstance, so it is null if none was stored.
     */
    override fun getLoadingUrlObservable(): rx.Observable<String> = rx.Observable.just(arguments?.getString(KEY_CARDS_URL))

    override fun getClazz(): Class<Node> = Node::class.java

    override fun onDataAvailable(response: Node?) {
        // A response arriving after the fragment has lost its activity, or a null response, is
        // dropped.
        if (activity == null || response == null) return
        val parsed = CardsListResponse(response)
        cardsListResponse = parsed
        // Copied into an ArrayList so removeCardAtPosition can remove from it.
        cards = ArrayList(CardTransformer().transform(parsed, null, true))
        cardsAdapter.setCards(cards)
        // The whole list is redrawn, since a new response can change every card.
        cardsAdapter.notifyDataSetChanged()
    }

    override fun loadDataFor(shadowCard: ShadowCard, atIndex: Int) {
        // A shadow card with an empty path is never loaded and keeps whatever its holder drew.
        if (shadowCard.parameters.path.isNotEmpty()) {
            // Runs on the main scope. Once loadData returns, the row at atIndex is redrawn;
            // atIndex is the card's position at the time of the request.
            launch {
                shadowCard.loadData()
                cardsAdapter.notifyItemChanged(atIndex)
            }
        }
    }

    override fun showMessagePopup(title: String, message: String) {
        // Nothing is shown once the fragment is detached; the dialog's button just cancels it.
        activity?.let { Popup.popup(it, { dialog, _ -> dialog.cancel() }, title, message) }
    }

    override fun showEditCategoriesPopup(allCategoryItems: ArrayList<*>, selectedCategoryItems: ArrayList<*>, style: Style,
                                         adapterPosition: Int, isF6B: Boolean, internalName: String) {
    }

    override fun removeCardAtPosition(position: Int) {
        // Posted, so the removal runs outside any layout or scroll in progress. A position at or
        // past the end is ignored: with 3 cards, position 3 does nothing.
        recyclerView.post {
            val list = cards
            if (list != null && position < list.size) {
                list.removeAt(position)
                cardsAdapter.setCards(list)
                cardsAdapter.notifyItemRemoved(position)
            }
        }
    }

    override fun getActivityRef(): FragmentActivity? = activity

    /**
     * The fragment is its own parent fragment for the holders.
     */
    override fun getParentFragmentRef(): Fragment = this

    /**
     * Every card shares the single player object.
     */
    override fun getInlineAudioManager(): InlineAudioManager = InlineAudioPlayer

    override fun showCardMediaActionSheet(item: Any, style: Style) {
    }

    override fun getInjectedParameters(): Map<String, String>? = null

    /**
     * Null until the first response has been parsed.
     */
    override fun getDynamicTitleBarData(): DynamicTitleBarData? = cardsListResponse?.dynamicTitleBarData
}
