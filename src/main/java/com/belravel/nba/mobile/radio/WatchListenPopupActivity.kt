/*
 * Fetches a list of watch/listen items from a URL built from a path passed in the launching
 * intent, then shows them as a tappable popup. The companion's buildIntent stores the path under
 * KEY_PATH, and onCreate reads it back. The fetch runs in a coroutine on the activity's MainScope
 * and hands its result, which may be null, to populateViews. That method either fills the item
 * container or closes the popup. onDestroy cancels the scope.
 */
package com.belravel.nba.mobile.radio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.home.data.WatchListenItem
import com.belravel.nba.mobile.home.data.WatchListenItemData
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WatchListenPopupActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Stays empty when the intent carries no path extra, so the request then goes to the base URL
     * alone.
     */
    private var path = ""
    private lateinit var context: Context
    private lateinit var inflater: LayoutInflater
    private lateinit var headerText: TextView
    private lateinit var watchListenItemsContainer: ViewGroup
    private lateinit var watchListenItemsParent: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.watch_listen_items_popup)

        // Overwrites the default only when the extra exists, which keeps path non-null.
        intent.let { intent ->
            if (intent.getStringExtra(KEY_PATH) != null)
                path = intent.getStringExtra(KEY_PATH).toString()
        }
        // Kept so the click listeners can pass the activity to the URL resolver and to the alert
        // builders.
        context = this@WatchListenPopupActivity

        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        headerText = findViewById(R.id.watch_listen_header)
        watchListenItemsContainer = findViewById(R.id.watch_listen_items_container)
        watchListenItemsParent = findViewById(R.id.watch_listen_popup_parent)
        // MainScope uses the main dispatcher, so populateViews can touch views directly when the
        // fetch result arrives.
        launch {
            CoroutineNetworkingManager.Builder("${getString(R.string.base_url)}$path")
                .setDefaultParamaters(true)
                .setGeoParamaters(true)
                .build()
                .fetchDataFromUrl(WatchListenItemData::class.java)
                .also { populateViews(it) }
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope job, and with it the fetch coroutine launched in onCreate.
        cancel()
        super.onDestroy()
    }

    /**
     * A null result logs and finishes the activity. Otherwise the container is cleared and each
     * item is handled in order. HEADER items only set the header text, so with several headers the
     * last one's text remains. Every other item becomes an inflated row appended to the container.
     */
    fun populateViews(watchListenItemData: WatchListenItemData?) {
        watchListenItemData?.let {
            // Clearing first keeps a repeated call from adding duplicate rows.
            watchListenItemsContainer.removeAllViews()
            for (item in watchListenItemData.getwatchListenItems()) {
                if (item.type == WatchListenItem.Type.HEADER) {
                    headerText.text = item.text
                } else {
                    (inflater.inflate(
                        R.layout.redesign_watch_listen_item,
                        watchListenItemsContainer,
                        false
                    ) as ConstraintLayout)
                        .apply {
                            val image: ImageView = findViewById(R.id.item_image)
                            val title = findViewById<TextView>(R.id.item_title).apply {
                                // A non-empty imageUrl is loaded by Picasso into the row's image,
                                // which is then shown, and the title is left untouched. An empty
                                // URL puts the item's text in the title and shows it instead.
                                if (item.imageUrl.isNotEmpty()) {
                                    Picasso.get().load(item.imageUrl).into(image)
                                    image.show()
                                } else {
                                    this.text = item.text
                                    show()
                                }
                            }
                            setOnClickListener {
                                // An unfenced item resolves its URL directly. A fenced item
                                // resolves only when its market status is known and in market. A
                                // known out-of-market status shows the fence alert with the item's
                                // own title and message. An unknown status shows the location
                                // error alert.
                                if (item.isStreamFenced) {
                                    if (item.marketStatusKnownForStream()) {
                                        if (item.inMarketForStream()) {
                                            // If YCUrlResolver.get() returns null, the safe call
                                            // skips resolution and the tap does nothing.
                                            YCUrlResolver.get()?.resolveUrl(item.ycUrl, this@WatchListenPopupActivity.context)
                                        } else {
                                            // Out of market for this stream: show the fence alert
                                            val fenceAlert =
                                                AlertDialog.Builder(this@WatchListenPopupActivity.context).apply {
                                                    setTitle(item.fenceAlertTitle)
                                                    setMessage(item.fenceAlertMessage)
                                                    setCancelable(true)
                                                    setPositiveButton(
                                                        this@WatchListenPopupActivity.resources.getString(com.belravel.nbamoji.R.string.ok)
                                                    ) { dialog, _ -> dialog.dismiss() }
                                                }
                                            fenceAlert.create().show()
                                        }
                                    } else {
                                        // Throw location error; cannot determine if in market for the
                                        // selected application.
                                        val alert = AlertDialog.Builder(this@WatchListenPopupActivity.context).apply {
                                            setTitle(this@WatchListenPopupActivity.resources.getString(R.string.location_error_title))
                                            setMessage(this@WatchListenPopupActivity.resources.getString(R.string.location_error_title))
                                            setCancelable(true)
                                            setPositiveButton(
                                                this@WatchListenPopupActivity.resources.getString(com.belravel.nbamoji.R.string.ok)
                                            ) { dialog, _ -> dialog.dismiss() }
                                        }
                                        alert.create().show()
                                    }

                                } else {
                                    YCUrlResolver.get()?.resolveUrl(item.ycUrl, this@WatchListenPopupActivity.context)
                                }
                            }
                        }
                        .also {
                            // Rows appear in the same order as the items in the response.
                            watchListenItemsContainer.addView(it)
                        }
                }
            }

            // close popup on touch anywhere
            watchListenItemsParent.setOnClickListener {
                // A tap anywhere on the parent outside the container closes the popup. The empty
                // listener set on the container below consumes taps inside it, so they never reach
                // this handler.
                finish()
            }
            // block clicks from container from propagating to parent
            watchListenItemsContainer.setOnClickListener {
                // no-op
            }
        } ?: run {
            // Reached when the fetch produced no data; the popup closes rather than staying empty.
            DLog.d(TAG, "Error fetching WatchListenData, Closing Popup")
            finish()
        }
    }

    companion object {
        private const val TAG = "Watch Listen Items popup"
        /**
         * Shared by buildIntent and onCreate, so both sides read and write the same extra.
         */
        private const val KEY_PATH = "path"

        @JvmStatic
        fun buildIntent(ctx: Context, path: String): Intent {
            // For example, buildIntent(ctx, "/items") leads onCreate to request the base_url
            // string followed by "/items", with default and geo parameters added.
            return Intent(ctx, WatchListenPopupActivity::class.java).apply {
                putExtra(KEY_PATH, path)
            }
        }
    }
}
