/*
 * Shows a player's landing page. onCreate copies the title, analytics, path, id and url extras
 * into base-class fields, then launches a coroutine on the activity's MainScope. That coroutine
 * fetches the player's PlayerData from the stats endpoint and passes it to populateViews, which
 * fills in the name, hero image, up to three leader stats and the more-info click action. The
 * scope is cancelled in onDestroy, so a fetch still running at that point stops before it can
 * reach the views.
 */
package com.belravel.nba.mobile.statistics.player

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.statistics.player.data.PlayerData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating to MainScope means launch runs on the main thread, where populateViews updates views.
 */
class RedesignPlayerActivity : YinzMenuActivity(), CoroutineScope by MainScope() {

    private lateinit var playerName : TextView
    private lateinit var playerHeroImage : ImageView
    private lateinit var playerFeatureImage : ImageView
    private lateinit var moreInfoButton : ViewGroup
    private lateinit var playerStat1Label : TextView
    private lateinit var playerStat2Label : TextView
    private lateinit var playerStat3Label : TextView
    private lateinit var playerStat1Value : TextView
    private lateinit var playerStat2Value : TextView
    private lateinit var playerStat3Value : TextView

    private lateinit var playerStat1Container : ViewGroup
    private lateinit var playerStat2Container : ViewGroup
    private lateinit var playerStat3Container : ViewGroup

    /**
     * Set to this activity in onCreate; the click listener uses it to start PlayerActivity or to
     * resolve a deep link.
     */
    private lateinit var context : Context

    private var playerId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // These extras are assigned before super.onCreate, so the base class's onCreate already
        // sees the title, analytics, path, id and url values.
        if (intent.hasExtra("YinzMenuActivity title param"))
            mTitle = intent.getStringExtra("YinzMenuActivity title param")
        if (intent.hasExtra("YinzMenuActivity major res param"))
            analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param")
        if (intent.hasExtra("YinzMenuActivity minor res param"))
            analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param")
        if (intent.hasExtra("YinzMenuActivity path param"))
            path = intent.getStringExtra("YinzMenuActivity path param")
        if (intent.hasExtra("YinzMenuActivity id param"))
            id = intent.getStringExtra("YinzMenuActivity id param")
        // This copy happens whether or not the id extra was present; without the extra, playerId
        // takes whatever id the base class already held.
        playerId = id
        if (intent.hasExtra("YinzMenuActivity url param"))
            url = intent.getStringExtra("YinzMenuActivity url param")
        if (TextUtils.isEmpty(analyticsMajorRes)) {
            // default to the PLAYER_LANDING major if none is provided
            analyticsMajorRes = "PLAYER_LANDING"
        }

        if (TextUtils.isEmpty(analyticsMinorRes)) {
            // default to the player id if none is provided
            analyticsMinorRes = playerId
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.redesign_player_page)
        this.context = this

        playerName = findViewById(R.id.redesign_player_page_player_name)
        playerFeatureImage = findViewById(R.id.redesign_player_page_player_feature_image)
        playerHeroImage = findViewById(R.id.redesign_player_page_player_hero_image)
        playerStat1Label = findViewById<TextView>(R.id.redesign_player_page_player_stat1_label)
        playerStat1Value = findViewById<TextView>(R.id.redesign_player_page_player_stat1_value)
        playerStat2Label = findViewById<TextView>(R.id.redesign_player_page_player_stat2_label)
        playerStat2Value = findViewById<TextView>(R.id.redesign_player_page_player_stat2_value)
        playerStat3Label = findViewById<TextView>(R.id.redesign_player_page_player_stat3_label)
        playerStat3Value = findViewById<TextView>(R.id.redesign_player_page_player_stat3_value)
        moreInfoButton = findViewById(R.id.redesign_player_page_view_more_button)
        playerStat1Container =  findViewById(R.id.redesign_player_page_player_stat1_container)
        playerStat2Container =  findViewById(R.id.redesign_player_page_player_stat2_container)
        playerStat3Container =  findViewById(R.id.redesign_player_page_player_stat3_container)


        // The spinner is shown before the request and hidden only after populateViews returns.
        launch {
            // With a playerId of 123, this requests base_url followed by /Stats/Player/123; an
            // empty playerId ends the path at /Stats/Player/.
            val playerUrl = getString(R.string.base_url) + "/Stats/Player/" + playerId
            postShowSpinner()
            val networkingManager = CoroutineNetworkingManager.Builder(playerUrl)
                    .setDefaultParamaters(true)
                    .setGeoParamaters(true)
                    .build()
            val data = networkingManager.fetchDataFromUrl(PlayerData::class.java)
            populateViews(data)
            postHideSpinner()
        }
    }

    /**
     * Null data leaves every view as inflated, and the caller still hides the spinner afterwards.
     */
    fun populateViews(playerData: PlayerData?) {
        playerData?.let { data ->
            // Set images
            data.player_card.fullFeatureImageUrl?.let {
                // Only a non-null, non-blank full feature URL is loaded, and it goes into the hero
                // view; otherwise the hero image is left unchanged.
                if (it.isNotBlank())
                    Picasso.get().load(data.player_card.fullFeatureImageUrl).into(playerHeroImage)
            }

            // Set name
            playerName.text = data.player_card.name

            // Set leaders stats
            if (data.leaderStats.size > 0) {
                // Leader stats fill the slots in list order, and each slot's container is shown
                // only when its stat exists. With two stats, slots 1 and 2 are shown and slot 3 is
                // left untouched.
                playerStat1Label.text = data.leaderStats[0].statName
                playerStat1Value.text = data.leaderStats[0].statValueShort
                playerStat1Container.show()
            }

            if (data.leaderStats.size > 1) {
                playerStat2Label.text = data.leaderStats[1].statName
                playerStat2Value.text = data.leaderStats[1].statValueShort
                playerStat2Container.show()
            }

            if (data.leaderStats.size > 2) {
                playerStat3Label.text = data.leaderStats[2].statName
                playerStat3Value.text = data.leaderStats[2].statValueShort
                playerStat3Container.show()
            }

            // Set onClick to open the deep link, or the player page if there is none
            moreInfoButton.setOnClickListener {
                // A null or blank deep link falls back to PlayerActivity for data.id; otherwise
                // the URL resolver handles it, and if YCUrlResolver.get() returns null, the tap
                // does nothing.
                if (data.player_card.deepLinkUrl.isNullOrBlank()) {
                    startActivity(PlayerActivity.getIntent(context, data.id))
                } else {
                    YCUrlResolver.get()?.resolveUrl(data.player_card.deepLinkUrl, context)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels every coroutine started from this scope, including an unfinished player fetch,
        // before the views are torn down.
        cancel()
        super.onDestroy()
    }

    override fun getAnalyticsMajorString(): String {
        return analyticsMajorRes
    }

    /**
     * Returns the minor extra, or playerId when that extra was missing or empty.
     */
    override fun getAnalyticsMinorString(): String {
        return analyticsMinorRes
    }

}
