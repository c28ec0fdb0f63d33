/*
 * Shows a full-screen dialog with a grid of players where the user picks favorites, up to a limit
 * set in resources, and saves any change by resolving an in-app action URL. newInstance packs the
 * player list and a color scheme into the arguments. onCreate unpacks them, seeds the selection
 * from the stored favorite player ids, and starts a network fetch of the roster when the passed
 * list is empty. The grid is built by setupRosterItems: from onViewCreated when players were
 * passed in, or from the network callback once the XML roster has been parsed. Two id lists are
 * shared, one fixed at the stored selection and one that follows the taps, and the accept button
 * compares them to decide whether anything is saved.
 */
package com.belravel.nba.mobile.home.recycler.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment

import com.squareup.picasso.Picasso
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.network.RxAsyncNetworkTask
import com.belravel.common.android.ui.AutoResizeTextView
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.xml.Node
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsManager
import com.belravel.nba.mobile.analytics.cardsredesign.RedesignAnalyticsReporter
import com.belravel.nba.mobile.home.recycler.utils.RosterListFavoritingHelper
import com.belravel.nba.mobile.personalization.FavoritePlayersSingleton
import com.belravel.nba.mobile.personalization.interfaces.RosterListDialogClosedListener
import com.belravel.nba.mobile.roster.data.SortRosterData
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer
import com.belravel.nba.mobile.statistics.data.StatsPlayerWrapper
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R

import de.hdodenhof.circleimageview.CircleImageView

import java.io.IOException

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Must be built through newInstance, because onCreate reads every setting from the arguments
 * bundle and onCreateView reads allCategories, which only onCreate assigns.
 */
class RosterListDialogFragment : DialogFragment() {

    private lateinit var header: TextView
    private lateinit var description: TextView
    private lateinit var title: TextView
    private lateinit var acceptButton: TextView
    /**
     * Handle to the roster fetch that onCreate starts when no players were passed in; onDismiss
     * cancels it.
     */
    private var rosterNetworkTask: RxAsyncNetworkTask? = null
    private var borderColor: Int = 0
    private var BGColor: Int = 0
    private var tintColor: Int = 0
    private var primaryTextColor: Int = 0
    private var secondaryTextColor: Int = 0
    private var tertiaryTextColor: Int = 0
    private var secondaryTintColor: Int = 0
    private var tertiaryTintColor: Int = 0
    /**
     * Sent back as the cardPosition query parameter of the save URL.
     */
    private var cardPosition: Int = 0
    /**
     * When true, player pictures are tinted with BGColor when selected and primaryTextColor when
     * not; when false they keep their own colors.
     */
    private var imageMaskEnabled: Boolean = true
    private var secondaryTintTextColor: Int = 0
    private lateinit var inflater: LayoutInflater
    private var internalName = ""
    private lateinit var fragmentContainer: ViewGroup
    private lateinit var categoriesContainer: ViewGroup
    /**
     * Player ids stored as favorites when the dialog opened; never changed afterwards, so the
     * accept button compares against it.
     */
    private lateinit var currentSelectedCategories: ArrayList<String>
    /**
     * Player ids as the user has toggled them; starts as a copy of the stored ids and is what gets
     * saved.
     */
    private lateinit var newlySelectedCategories: ArrayList<String>
    /**
     * Players shown in the grid, either passed in through the arguments or appended in place by
     * getRosterList.
     */
    private lateinit var allCategories: ArrayList<StatisticsPlayer>
    private lateinit var helper: RosterListFavoritingHelper
    private lateinit var reporter: RedesignAnalyticsReporter

    /**
     * Read on first access in setupRosterItems, after onCreate has set the colors. getInt returns
     * 0 for a missing key, so this fallback and the one below apply only when there are no
     * arguments at all.
     */
    private val titlebarTextColor: Int by lazy {
        arguments?.getInt(KEY_TITLEBAR_TEXT_COLOR) ?: primaryTextColor
    }

    private val titlebarBackgroundColor: Int by lazy {
        arguments?.getInt(KEY_TITLEBAR_BACKGROUND) ?: tintColor
    }

    /**
     * Unlike the two above, passes primaryTextColor as getInt's default, so a missing key also
     * falls back to it.
     */
    private val primaryTintTextColor: Int by lazy {
        arguments?.getInt(KEY_primaryTintTextColor, primaryTextColor) ?: primaryTextColor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val parentView = inflater.inflate(R.layout.roster_list_dialog_fragment, container, false)

        fragmentContainer = parentView.findViewById(R.id.roster_list_dialog_fragment)

        val scrollView: ScrollView = parentView.findViewById(R.id.roster_scrollview)
        // With no players yet, the grid is filled later by the network callback, so the container
        // and a 550dp scroll view get fixed sizes before any item exists.
        if (allCategories.size == 0) {
            fragmentContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            scrollView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPixels(550)
            )
        }

        header = parentView.findViewById(R.id.roster_list_header_text)
        title = parentView.findViewById(R.id.roster_list_dialog_fragment_title)
        description = parentView.findViewById(R.id.roster_list_dialog_fragment_description)
        categoriesContainer = parentView.findViewById(R.id.roster_list_dialog_fragment_categories_container)
        acceptButton = parentView.findViewById(R.id.card_button)
        // Kept for setupRosterItems, which may run later from the network callback.
        this.inflater = inflater

        // Removes the dialog's title and frame background and stretches its window to the screen,
        // so only the inflated layout shows.
        getDialog()?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        getDialog()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        getDialog()?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        return parentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Everything below depends on arguments set by newInstance; without them the lateinit
        // fields stay unassigned.
        if(arguments != null) {
            helper = RosterListFavoritingHelper(context)
            reporter = RedesignAnalyticsManager
            allCategories = (arguments?.getSerializable(KEY_ALL_CATEGORIES) as StatsPlayerWrapper).getStatisticsPlayers()
            // An empty list means the roster must be fetched; getRosterList appends to this same
            // list, so the reference is kept as it is.
            if (allCategories.size == 0) {
                getRosterList()
            }
            // getInt returns 0, and getBoolean false, for any key newInstance did not put.
            borderColor = arguments?.getInt(KEY_BORDER_COLOR)!!
            BGColor = arguments?.getInt(KEY_BG_COLOR)!!
            tintColor = arguments?.getInt(KEY_TINT_COLOR)!!
            primaryTextColor = arguments?.getInt(KEY_PRIMARY_TEXT_COLOR)!!
            secondaryTextColor = arguments?.getInt(KEY_SECONDARY_TEXT_COLOR)!!
            tertiaryTextColor = arguments?.getInt(KEY_TERTIARY_TEXT_COLOR)!!
            secondaryTintColor = arguments?.getInt(KEY_SECONDARY_TINT_COLOR)!!
            tertiaryTintColor = arguments?.getInt(KEY_TERTIARY_TINT_COLOR)!!
            cardPosition = arguments?.getInt(KEY_CARD_POSITION)!!
            imageMaskEnabled = arguments?.getBoolean(KEY_IMAGE_MASK_ENABLED)!!
            // toString turns a missing name into the text "null" instead of a null value.
            internalName = arguments?.getString(KEY_INTERNAL_NAME).toString()
            currentSelectedCategories = ArrayList()
            newlySelectedCategories = ArrayList()
            secondaryTintTextColor = arguments?.getInt(KEY_SECONDARY_TINT_TEXT_COLOR)!!

            // Both id lists start from the same stored favorites, so before any tap they compare
            // equal and accepting saves nothing. When the user may not add favorites, both start
            // empty.
            val canAddFavPlayers = FavoritePlayersSingleton.canAddFavoritePlayer(context)
            if (canAddFavPlayers) {
                DLog.v(TAG ,"Cached category selections available for this user")
                val cachedSelections = FavoritePlayersSingleton.getPrefsFavoritePlayerIds(context)
                if (cachedSelections != null) {
                    for (id in cachedSelections) {
                        currentSelectedCategories.add(id)
                        newlySelectedCategories.add(id)
                    }
                }
            }
        }

        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When players were passed in, the grid is built now; otherwise getRosterList's callback
        // builds it after parsing.
        if (allCategories.size != 0) {
            setupRosterItems()
        }
    }

    /**
     * Notifies the hosting activity if it implements the listener, then cancels any roster fetch
     * started by onCreate.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? RosterListDialogClosedListener)?.handleDialogClose(dialog)
        rosterNetworkTask?.cancel()
        super.onDismiss(dialog)
    }

    /**
     * Shows a generic error dialog, posted to the activity's UI thread so it can be called from
     * the network callback. With no activity nothing is posted; if the window token is stale, show
     * throws BadTokenException, which is swallowed, as are other exceptions after logging.
     */
    private fun throwErrorPopup() {

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(resources.getString(R.string.top_category_error_title))
        builder.setMessage(resources.getString(R.string.card_f43_error_message))
        builder.setPositiveButton(resources.getString(R.string.top_category_error_button_text),
            { dialog, _ -> dialog.cancel() })

        this.activity?.runOnUiThread(java.lang.Runnable {
            try{
                val alert = builder.create()
                alert.show()
            }catch (ex: WindowManager.BadTokenException){
                //window token is no longer valid, so the popup is skipped
            }catch (ex: Exception){
                DLog.v("CAUGHT EXCEPTION THROWING POPUP")
            }
        })
    }

    /**
     * Fetches the sort-roster XML from the configured base URL plus the default query parameters
     * and appends its players to allCategories.
     */
    private fun getRosterList() {
        var url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_SORT_ROSTER)
        url = ConnectionFactory.addQueryParameters(url, ConnectionFactory.DEFAULT_PARAMETERS)

        val request = okhttp3.Request.Builder().url(url).build()

        rosterNetworkTask = RxAsyncNetworkTask(request).execute(object : RxAsyncNetworkTask.Callback {
            override fun onResponse(response: Response) {
                // Only a successful status is parsed; any other status leaves the dialog without
                // items and without a popup.
                if (response.isSuccessful) {
                    try {
                        val body :ResponseBody = response.body!!
                        val node: Node = NodeFactory.nodeFromString(body.string())
                        val rosterData =  SortRosterData(node)
                        // Flattens sections into one list; sectionOrder is the index of the
                        // player's section, so sections of 3 and 2 players give orders 0, 0, 0, 1,
                        // 1.
                        var count = 0
                        for(section in rosterData.sections){
                            for(player in section.players){
                                player.sectionOrder = count
                                allCategories.add(player)
                                player.setHeader(false)
                            }
                            count++
                        }
                        // Runs once all sections are appended; setupRosterItems clears the
                        // container first, so any earlier grid is replaced.
                        setupRosterItems()
                    } catch (e: IOException) {
                        throwErrorPopup()
                        DLog.v("CAUGHT PARSING ROSTER DATA")
                        e.printStackTrace()
                    }
                }
            }

            // On a network failure the error popup is shown and allCategories stays empty.
            override fun onFailure(e: IOException?) {
                throwErrorPopup()
                DLog.v("CAUGHT FETCHING ROSTER DATA FROM SERVER")
                e?.printStackTrace()
            }
        })
    }

    /**
     * Rebuilds the whole grid from allCategories and newlySelectedCategories in rows of four
     * items, each tagged with its selection state, then wires the accept button. An empty list
     * shows the error popup instead.
     */
    private fun setupRosterItems(){

        header.setTextColor(titlebarTextColor)
        header.backgroundTintList = ColorStateList.valueOf(titlebarBackgroundColor)
        header.text = resources.getString(R.string.card_f43_popup_header)
        title.setTextColor(primaryTextColor)
        description.setTextColor(secondaryTextColor)

        categoriesContainer.removeAllViews()
        // Assigned on the first pass, since count starts at 0 and 0 % 4 == 0, so it is never read
        // unassigned.
        lateinit var currentRow: LinearLayout

        if (allCategories.size != 0) {
            var count = 0

            for(player in allCategories){
                // Starts a new row at every fourth player, so 10 players give rows of 4, 4 and 2.
                if (count % 4 == 0) {
                    currentRow = LinearLayout(context)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.bottomMargin = UiUtils.dpToPixels(10)
                    currentRow.layoutParams = layoutParams
                    currentRow.orientation = LinearLayout.HORIZONTAL

                    categoriesContainer.addView(currentRow)
                }

                val newItem = inflater.inflate(R.layout.card_f43_roster_item, categoriesContainer, false) as ConstraintLayout
                val newItemIcon = newItem.findViewById(R.id.card_roster_menu_item_icon) as CircleImageView
                val newItemFavIcon = newItem.findViewById(R.id.card_roster_menu_item_favorite) as ImageView
                val newItemTitle = newItem.findViewById(R.id.card_roster_item_name) as AutoResizeTextView

                newItemTitle.show()
                newItemTitle.text = player.lastName
                val imageURL = player.imageUrl
                // A blank URL leaves the icon without a picture; other URLs are trimmed before
                // loading.
                if (imageURL.isNotBlank()) Picasso.get().load(imageURL.trim()).into(newItemIcon)
                newItemTitle.setTextColor(primaryTextColor)

                // The initial state comes from the toggled id list, so a rebuild keeps the user's
                // unsaved choices.
                if (newlySelectedCategories.contains(player.id)){
                    if(imageMaskEnabled)  ImageViewCompat.setImageTintList(newItemIcon, ColorStateList.valueOf(BGColor))
                    newItemIcon.background = resources.getDrawable(R.drawable.f43_selected)
                    newItemIcon.background.setTint(secondaryTintTextColor)
                    newItemFavIcon.show()
                    newItemFavIcon.background.setTint(secondaryTintColor)
                    // The view tag holds the Boolean selection flag that the click listener reads;
                    // the listener keeps the tag and newlySelectedCategories in step.
                    newItem.tag = true
                } else {
                    if(imageMaskEnabled)  ImageViewCompat.setImageTintList(newItemIcon, ColorStateList.valueOf(primaryTextColor))
                    newItemIcon.background = resources.getDrawable(R.drawable.f43_unselected)
                    newItemIcon.background.setTint(tertiaryTintColor)
                    newItemFavIcon.hide()
                    newItem.tag = false
                }

                newItem.setOnClickListener {
                    val isSelected = it.tag as Boolean

                    if (isSelected) {
                        if(imageMaskEnabled) ImageViewCompat.setImageTintList(newItemIcon, ColorStateList.valueOf(primaryTextColor))
                        newItemIcon.background = resources.getDrawable(R.drawable.f43_unselected)
                        newItemIcon.background.setTint(tertiaryTintColor)
                        newItemFavIcon.hide()
                        it.tag = false
                        newlySelectedCategories.remove(player.id)
                    } else {
                        // A player can be added only while the list is below fav_player_max_count,
                        // so taps never push it past the limit. With a limit of 3 and three ids
                        // already chosen, a fourth tap shows the error popup and changes nothing.
                        if (newlySelectedCategories.size < resources.getInteger(R.integer.fav_player_max_count)) {
                            if(imageMaskEnabled)  ImageViewCompat.setImageTintList(newItemIcon, ColorStateList.valueOf(BGColor))
                            newItemIcon.background = resources.getDrawable(R.drawable.f43_selected)
                            newItemIcon.background.setTint(secondaryTintTextColor)
                            newItemFavIcon.show()
                            newItemFavIcon.background.setTint(secondaryTintColor)
                            it.tag = true
                            newlySelectedCategories.add(player.id)
                        } else {
                            throwErrorPopup()
                        }
                    }
                }

                currentRow.addView(newItem)
                count++
            }

            acceptButton.setTextColor(primaryTintTextColor)
            acceptButton.setOnClickListener {
                // Saves only when the toggled ids differ from the stored ones, compared by plain
                // string equality through the helper; the dialog closes either way.
                if (!helper.areEqual(currentSelectedCategories, newlySelectedCategories, { first: String, second: String -> first == second })) {
                    if (newlySelectedCategories.size <= requireContext().resources.getInteger(R.integer.fav_player_max_count)) {
                        reporter.reportCurrSelectedCategories(newlySelectedCategories, Config.APP_ID)
                        YCUrlResolver.get().resolveUrl("yc://action/FAV_PLAYERS?ids=${TextUtils.join(",", newlySelectedCategories)}&cardPosition=$cardPosition", context)
                    }
                }
                dismiss()
            }

            val buttonBackground = GradientDrawable()
            acceptButton.background = getStyledRectangleDrawable(buttonBackground, tintColor, tintColor,0, 19)

        } else {
            throwErrorPopup()
        }
    }

    companion object {
       /**
        * Packs the roster and color scheme into the arguments bundle that onCreate reads. The
        * title bar colors come from the activity when it is a YinzMenuActivity: a ColorDrawable
        * background gives its color, any other background falls back to tintColor, and a missing
        * title text color falls back to primaryTextColor.
        */
       @JvmStatic
       fun newInstance(
           allCategories: ArrayList<StatisticsPlayer>,
           currentSelectedCategories: ArrayList<StatisticsPlayer>,
           borderColor: Int,
           backgroundColor: Int,
           tintColor: Int,
           primaryTextColor: Int,
           secondaryTextColor: Int,
           secondaryTintColor: Int,
           tertiaryTintColor: Int,
           tertiaryTextColor: Int,
           cardPosition: Int,
           imageMaskEnabled: Boolean,
           internalName: String,
           act: Activity?,
           primaryTintTextColor: Int,
           secondaryTintTextColor: Int
        ) = RosterListDialogFragment().apply {

            val toolbar = (act as? YinzMenuActivity)?.titlebar
            val bg = toolbar?.background

            val bgColor = if(bg is ColorDrawable) bg.color
                            else tintColor

            val tColor = toolbar?.titleTextColor ?: primaryTextColor

            arguments = Bundle().apply {
                // Each list is wrapped in StatsPlayerWrapper so it can be stored as one
                // Serializable, which onCreate casts back.
                putSerializable(KEY_ALL_CATEGORIES, StatsPlayerWrapper(allCategories))
                putSerializable(KEY_CURRENT_SELECTED_CATEGORIES, StatsPlayerWrapper(currentSelectedCategories))
                putInt(KEY_BG_COLOR, backgroundColor)
                putInt(KEY_BORDER_COLOR, borderColor)
                putInt(KEY_TINT_COLOR, tintColor)
                putInt(KEY_PRIMARY_TEXT_COLOR, primaryTextColor)
                putInt(KEY_SECONDARY_TEXT_COLOR, secondaryTextColor)
                putInt(KEY_SECONDARY_TINT_COLOR, secondaryTintColor)
                putInt(KEY_TERTIARY_TINT_COLOR, tertiaryTintColor)
                putInt(KEY_CARD_POSITION, cardPosition)
                putInt(KEY_TERTIARY_TEXT_COLOR, tertiaryTextColor)
                putBoolean(KEY_IMAGE_MASK_ENABLED, imageMaskEnabled)
                putString(KEY_INTERNAL_NAME, internalName)
                putInt(KEY_TITLEBAR_BACKGROUND, bgColor)
                putInt(KEY_TITLEBAR_TEXT_COLOR, tColor)
                putInt(KEY_primaryTintTextColor, primaryTintTextColor)
                putInt(KEY_SECONDARY_TINT_TEXT_COLOR, secondaryTintTextColor)
            }
        }

        /**
         * Bundle keys; each must match between newInstance and the reads in onCreate and the lazy
         * properties.
         */
        private const val TAG = "Top Categories popup"
        private const val KEY_ALL_CATEGORIES = "all categories"
        private const val KEY_CURRENT_SELECTED_CATEGORIES = "currently selected categories"
        private const val KEY_BG_COLOR = "BG_color"
        private const val KEY_BORDER_COLOR = "border_color"
        private const val KEY_TINT_COLOR = "tint_color"
        private const val KEY_PRIMARY_TEXT_COLOR = "primary_text_color"
        private const val KEY_SECONDARY_TEXT_COLOR = "secondary_text_color"
        private const val KEY_SECONDARY_TINT_COLOR = "secondary_tint_color"
        private const val KEY_TERTIARY_TINT_COLOR = "tertiary_tint_color"
        private const val KEY_TERTIARY_TEXT_COLOR = "tertiary_text_color"
        private const val KEY_CARD_POSITION = "card position"
        private const val KEY_IMAGE_MASK_ENABLED = "imageMaskEnabled"
        private const val KEY_INTERNAL_NAME = "internalName"
        private const val KEY_SECONDARY_TINT_TEXT_COLOR = "secondary tint text color"
        private const val KEY_TITLEBAR_TEXT_COLOR = "TITLEBAR TEXT COLOR"
        private const val KEY_TITLEBAR_BACKGROUND = "TITLEBAR BACKGROUND COLOR"

        private const val KEY_primaryTintTextColor = "primary tint text color"
    }
}
