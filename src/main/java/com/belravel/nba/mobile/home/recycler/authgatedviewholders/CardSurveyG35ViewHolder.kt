/*
 * Shows a survey card in a recycler list and sends the user's answer for one Feedback item. The
 * item is drawn as a poll, icons, squares, two-column multiple choice, a star rating or a slider.
 * bind either asks the loader for the survey data or hands it to bindSurveyData, which clears both
 * choice containers and calls one setup method by uiType. Each setup method reads the saved
 * selection from SurveyManager, restores it on screen, and adds listeners only while the survey
 * still accepts answers. Each listener saves the pick to SurveyManager and then calls
 * submitChoice, which shows the spinner while sending, records completion, posts a refresh event
 * and opens any deeplink, or shows an error popup.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.ProgressSpinner
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.home.recycler.ViewHolderCacheProvider
import com.belravel.nba.mobile.survey.SurveyManager
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nba.mobile.survey.model.feedback.FeedbackResponse
import com.belravel.nba.mobile.survey.model.feedback.FeedbackUIType
import com.belravel.nba.mobile.survey.model.result.FeedbackAPIError
import com.belravel.nba.mobile.survey.network.SurveyRequestUtil
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.xfl.league.R

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * View holder for one survey card; loader, provider and popup may be null, and every use of loader
 * and popup goes through a safe call, so a missing one only skips that step.
 */
class CardSurveyG35ViewHolder(itemView: View, private val loader : RecyclerViewDataLoader?, private val provider: MiscDataProvider?, viewHolderCache: ViewHolderCacheProvider, private val popup : RedesignCardsListPopup?) :
        BaseViewHolder(itemView),CoroutineScope {

    /**
     * Combines the main dispatcher with parentJob; it is a getter, so it reads parentJob on each
     * access, which is why parentJob can be declared after it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob
    private var parentJob = Job()
    /**
     * Holds the choice views for poll, icon, square and star surveys; the slider setup hides it.
     */
    private val feedbackContainer1 = itemView.findViewById<ViewGroup>(R.id.card_feedback_horizontal_container)
    /**
     * Holds the choice views for multiple-choice rows and for the slider with its label row.
     */
    private val feedbackContainer2 = itemView.findViewById<ViewGroup>(R.id.card_feedback_vertical_container)
    private val topLeftImageView = itemView.findViewById<ImageView>(R.id.card_top_left_logo)
    private val topRightImageView = itemView.findViewById<ImageView>(R.id.card_top_right_logo)
    private val titleView = itemView.findViewById<TextView>(R.id.card_title)
    private val descriptionView = itemView.findViewById<TextView>(R.id.card_description)
    private val spinner = itemView.findViewById<ProgressSpinner>(R.id.card_survey_spinner)
    /**
     * Frame shown over the card while a submission is in flight; showSpinner and hideSpinner
     * toggle it together with the spinner's animation.
     */
    private val spinnerContainer = itemView.findViewById<ViewGroup>(R.id.card_survey_spinner_frame)

    /**
     * Applies the card style first, so the containers and labels are already styled before any
     * choice views are built.
     */
    override fun bind(card: ShadowCard) {

        val style = card.getStyle()
        updateStyling(style)

        // With no survey item attached yet, only the loader is asked to fetch data for this
        // adapter position and no choices are drawn; otherwise the attached item is bound right
        // away.
        if(Card.getSurveyItem(card) == null){
            loader?.loadDataFor(card, adapterPosition)
        }
        else{
            bindSurveyData(Card.getSurveyItem(card), card)
        }

    }

    /**
     * A null feedback leaves the card as styling left it. For a non-null one, it fills the header
     * images and text and then builds the input matching uiType.
     */
    private fun bindSurveyData(feedback: Feedback?, card: ShadowCard) {

        if (feedback != null) {

            //Set Analytics
            overrideAnalyticsTypeMinor(
                    cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                            card.contentType,
                            card.analyticsId,
                            card.carouselPosition,
                            ""
                    )
            )

            // Runs before any field is read, so the url, title and prompt checks below see
            // whatever setMetadata fills in.
            feedback.setMetadata()

            // The url is trimmed before loading, so an address padded with spaces still resolves;
            // null or empty urls leave the image view untouched.
            if (!feedback.topLeftImageUrl.isNullOrEmpty()) {
                val imageUrl = feedback.topLeftImageUrl!!.trim()
                Picasso.get().load(imageUrl).into(topLeftImageView)

            }

            if (!feedback.topRightImageUrl.isNullOrEmpty()) {
                val imageUrl = feedback.topRightImageUrl!!.trim()
                Picasso.get().load(imageUrl).into(topRightImageView)
            }

            if (!feedback.title.isNullOrEmpty()) {
                titleView.text = feedback.title
            }

            if (!feedback.prompt.isNullOrEmpty()) {
                descriptionView.text = feedback.prompt
            }

            // A recycled holder may still show the other container from a different uiType; hiding
            // and clearing both here means only the container the chosen setup fills becomes
            // visible again.
            feedbackContainer1.hide()
            feedbackContainer2.hide()

            feedbackContainer1.removeAllViews()
            feedbackContainer2.removeAllViews()

            // An unknown or null uiType falls to the empty branch, so both containers stay hidden
            // and empty.
            when (feedback.uiType) {
                FeedbackUIType.POLL -> {
                    setupPollView(feedback, card.getStyle())
                }
                FeedbackUIType.ICONS -> {
                    setupIconView(feedback, card.getStyle())
                }
                FeedbackUIType.SQUARE -> {
                    setupSquareView(feedback, card.getStyle())
                }
                FeedbackUIType.MULTIPLECHOICE -> {
                    setupMultipleChoiceView(feedback, card.getStyle())
                }
                FeedbackUIType.STAR -> {
                    setupStarView(feedback, card.getStyle())
                }
                FeedbackUIType.SLIDER -> {
                    setupSliderView(feedback, card.getStyle())
                }
                else -> { /* NOP */
                }
            }
        }
    }

    /**
     * Draws one square per choice in the horizontal container, each with an optional tinted logo
     * and a label. The saved choice is highlighted with the tertiary fill, primary tint text and
     * bold type. Nothing is drawn or shown when the choices are null or empty.
     */
    private fun setupSquareView(feedback: Feedback,  style: Style) {
        feedbackContainer1.removeAllViews()

        if (!feedback.choices.isNullOrEmpty()) {
            // Holds at most one choice id: the id saved earlier for this feedback, or the id of
            // the latest tap.
            val chosenList = ArrayList<String>()

            SurveyManager.getInstance()?.getSelectedFeedbackChoice(feedback.id)?.let {
                chosenList.add(it)
            }

            for (choice in feedback.choices!!) {
                choice.setMetadata()

                val choiceView = inflater.inflate(R.layout.card_survey_square, feedbackContainer1, false)
                val choiceLogo = choiceView.findViewById<ImageView>(R.id.square_logo)
                val choiceLabel = choiceView.findViewById<TextView>(R.id.square_label)

                if (!choice.imageUrl.isNullOrEmpty()) {
                    choiceLogo.show()
                    Picasso.get().load(choice.imageUrl?.trim()).into(choiceLogo)
                    choiceLogo.setColorFilter(style.getCardSecondaryTextColor(context))
                } else {
                    choiceLogo.hide()
                }

                if (!choice.choice.isNullOrEmpty()) {
                    choiceLabel.text = choice.choice
                }

                // mutate() gives this view its own copy of the background, so setting its colour
                // does not recolour other views inflated from the same drawable resource.
                val fillDrawable: GradientDrawable = choiceView.background.mutate() as GradientDrawable
                if (chosenList.contains(choice.id)) {
                    fillDrawable.setColor(style.getCardTertiaryTextColor(context))
                    choiceLabel.setTextColor(style.getCardPrimaryTintTextColor(context))
                    choiceLabel.typeface = Typeface.DEFAULT_BOLD

                    choiceLogo.setColorFilter(style.getCardPrimaryTintTextColor(context))
                } else {
                    fillDrawable.setColor(ContextCompat.getColor(context, R.color.transparent))
                    choiceLabel.setTextColor(style.getCardSecondaryTextColor(context))
                    choiceLabel.typeface = Typeface.DEFAULT

                    choiceLogo.setColorFilter(style.getCardSecondaryTextColor(context))
                }
                choiceView.background = fillDrawable

                // Listeners are attached unless an answer is already saved and singleEntry is
                // true; a null singleEntry counts as not true, so answers can be changed. Example:
                // singleEntry true and saved id "a" gives no listeners, so the card is read-only.
                if (chosenList.isEmpty() || feedback.singleEntry != true) {
                    choiceView.setOnClickListener {

                        DLog.v("Survey", "On Choice Click")
                        // The background was already mutated during binding, so the click only
                        // recolours this view's own copy.
                        val fillDrawable: GradientDrawable = choiceView.background as GradientDrawable
                        fillDrawable.setColor(style.getCardTertiaryTextColor(context))
                        choiceView.background = fillDrawable

                        choiceLabel.setTextColor(style.getCardPrimaryTintTextColor(context))
                        choiceLabel.typeface = Typeface.DEFAULT_BOLD
                        choiceLogo.setColorFilter(style.getCardPrimaryTintTextColor(context))

                        // Clearing before adding keeps chosenList at a single id, which is the
                        // list submitChoice sends.
                        chosenList.clear()

                        // Saved locally before the network call, so the choice is marked as picked
                        // when the card is next bound, whatever the submission returns.
                        SurveyManager.getInstance()?.addFeedbackChoicetoPrefs(feedback.id, choice.id)

                        chosenList.add(choice.id)

                        //Submit label and mark as completed
                        submitChoice(feedback.id, chosenList, choice.deeplink)
                        // For single-entry surveys the tapped square stops taking clicks;
                        // otherwise it stays clickable so the answer can be sent again.
                        it.isClickable = feedback.singleEntry != true
                    }

                }
                feedbackContainer1.addView(choiceView)
            }
            feedbackContainer1.show()
        }
    }

    /**
     * Draws a RatingBar with one star per choice in the horizontal container, where n stars stand
     * for the n-th choice. Nothing is drawn when the choices are null or empty.
     */
    private fun setupStarView(feedback: Feedback, style: Style) {
        feedbackContainer1.removeAllViews()

        if (!feedback.choices.isNullOrEmpty()) {
            val feedbackView = inflater.inflate(R.layout.card_survey_star, feedbackContainer1, false)
            val ratingBar = feedbackView.findViewById<RatingBar>(R.id.ratingBar)

            val chosenList = ArrayList<String>()
            SurveyManager.getInstance()?.getSelectedFeedbackChoice(feedback.id)?.let {
                chosenList.add(it)
            }

            // Whole-star steps keep the rating an integer, so it maps directly to a choice index.
            // Example: 5 choices give 5 stars, and a rating of 3.0 selects choices[2].
            ratingBar.numStars = feedback.choices!!.size
            ratingBar.stepSize = 1f

            for (choice in feedback.choices!!){
                choice.setMetadata()

                if (chosenList.contains(choice.id)) {
                    // Restores the saved answer as index + 1 stars; with a saved id matching
                    // choices[1], the bar shows 2 stars. This runs before the listener is
                    // attached, so restoring does not save or submit anything.
                    ratingBar.rating = (feedback.choices!!.indexOf(choice) + 1).toFloat()
                }
            }
            // An indicator bar only displays its rating and ignores touches, which locks a
            // single-entry survey that has been answered.
            if(chosenList.isNotEmpty() && feedback.singleEntry == true){
                ratingBar.setIsIndicator(true)
            }
            // Tints layer 2 of the bar's layered progress drawable with the card's tertiary colour
            // and assigns the drawable back.
            val layerDrawable = ratingBar.progressDrawable as LayerDrawable
            layerDrawable.getDrawable(2).setColorFilter(style.getCardTertiaryTextColor(context), PorterDuff.Mode.SRC_ATOP)
            ratingBar.progressDrawable = layerDrawable

            if (chosenList.isEmpty() || feedback.singleEntry != true) {
                ratingBar.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
                    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                        DLog.v("Survey", "On Star Click")
                        // A rating of n stars selects the n-th choice
                        val choice = feedback.choices!!.getOrNull(rating.toInt() - 1) ?: return
                        // The chosen star's choice is saved before submission, mirroring the tap
                        // handlers of the other layouts.
                        SurveyManager.getInstance()?.addFeedbackChoicetoPrefs(feedback.id, choice.id)

                        chosenList.clear()
                        chosenList.add(choice.id)

                        //Submit label and mark as completed
                        submitChoice(feedback.id, chosenList, choice.deeplink)
                    }
                }
            }

            feedbackContainer1.addView(feedbackView)
            feedbackContainer1.show()
        }
    }

    /**
     * Draws a SeekBar whose positions 0 to size-1 match the choices, with a row of equal-width
     * labels under it, both in the vertical container. Nothing is added when the choices are null
     * or empty.
     */
    private fun setupSliderView(feedback: Feedback, style: Style) {
        feedbackContainer2.removeAllViews()

        if (!feedback.choices.isNullOrEmpty()) {
            val feedbackView = inflater.inflate(R.layout.card_survey_slider, feedbackContainer1, false)
            val seekbar = feedbackView.findViewById<SeekBar>(R.id.seekBar)
            // Built in code rather than inflated; each label gets weight 1 so the labels share the
            // width evenly.
            val textLayout = LinearLayout(context)

            val chosenList = ArrayList<String>()
            SurveyManager.getInstance()?.getSelectedFeedbackChoice(feedback.id)?.let {
                chosenList.add(it)
            }
            textLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (textLayout.layoutParams as LinearLayout.LayoutParams).setMargins(40, 0, 10, 0)

            // Example: 4 choices give weightSum 4, and each weight-1 label takes a quarter of the
            // row.
            textLayout.weightSum = feedback.choices!!.size.toFloat()

            seekbar.progress = 0
            // Positions run from 0 to size-1, one per choice. Example: 4 choices give max 3, and
            // progress 2 means choices[2].
            seekbar.max = feedback.choices!!.size - 1
            seekbar.progressDrawable.setColorFilter(style.getCardTertiaryTextColor(context), PorterDuff.Mode.MULTIPLY)
            seekbar.thumb.setColorFilter(style.getCardTertiaryTextColor(context), PorterDuff.Mode.SRC_IN)

            for (choice in feedback.choices!!) {
                choice.setMetadata()

                val choiceLabel = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    gravity = Gravity.CENTER
                    text = choice.choice
                }
                textLayout.addView(choiceLabel)

                // Restores the saved choice's index as progress before the change listener is
                // attached, so restoring does not save the choice again.
                if (chosenList.contains(choice.id)) {
                    seekbar.progress = feedback.choices!!.indexOf(choice)
                }
            }

            // Returning true from every branch means this listener always consumes the touch; the
            // SeekBar only moves when the event is passed on by hand below.
            seekbar.setOnTouchListener { v, event ->

                val action = event.action
                // An answered single-entry survey swallows the touch without passing it to the
                // SeekBar, so the thumb cannot move.
                if (chosenList.isNotEmpty() && feedback.singleEntry == true) {
                    return@setOnTouchListener true
                } else {
                    /* Seekbar touch event */
                    when (action) {
                        // Asks the parent not to intercept later events of this gesture, so a
                        // scrolling parent does not take over a horizontal drag on the bar.
                        MotionEvent.ACTION_DOWN -> {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // Passes the event to the SeekBar's own handling, which moves the thumb and
                    // fires the change listener.
                    v.onTouchEvent(event)
                    return@setOnTouchListener true
                }
            }
            // Same lock rule as the other layouts: with a saved answer and singleEntry true, no
            // change listener is attached.
            if (chosenList.isEmpty() || feedback.singleEntry != true) {
                seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        DLog.v("Survey", "On Slide Click")
                        // Saves the choice at every progress step while dragging; the progress is
                        // always between 0 and max, so the index stays inside choices.
                        SurveyManager.getInstance()?.addFeedbackChoicetoPrefs(feedback.id, feedback.choices!![progress].id)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    // Submits once when the finger lifts, using the bar's final position rather
                    // than each step of the drag.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                        chosenList.clear()
                        chosenList.add(feedback.choices!![seekbar.progress].id)

                        //Submit label and mark as completed
                        submitChoice(feedback.id, chosenList, feedback.choices!![seekbar.progress].deeplink)

                    }
                })
            }

            feedbackContainer2.addView(feedbackView)
            feedbackContainer2.addView(textLayout)
            feedbackContainer2.show()
        }

       // The slider uses only the vertical container, so the horizontal one is hidden whether or
       // not choices exist.
       feedbackContainer1.hide()
    }

    /**
     * Draws one poll row per choice with an image, a label and a hidden percentage label. After a
     * vote, or when a vote is already saved, every row shows its share as text and as a bar sized
     * by a guideline. Nothing is drawn when the choices are null or empty.
     */
    private fun setupPollView(feedback: Feedback, style: Style) {
        feedbackContainer1.removeAllViews()
        // Links each choice to its row, so a tap on one row can reveal the results on all the
        // others.
        val feedbackMap = mutableMapOf<FeedbackChoice, View>()

        if (!feedback.choices.isNullOrEmpty()) {

            val chosenList = ArrayList<String>()
            SurveyManager.getInstance()?.getSelectedFeedbackChoice(feedback.id)?.let {
                chosenList.add(it)
            }

            for (choice in feedback.choices!!) {
                choice.setMetadata()

                val choiceView = inflater.inflate(R.layout.card_survey_poll, feedbackContainer1, false)
                feedbackMap[choice] = choiceView
                val choiceImage = choiceView.findViewById<ImageView>(R.id.poll_image_view)
                val choinceImageBack = choiceView.findViewById<View>(R.id.poll_image_background_view)
                val choiceConstraintGuide = choiceView.findViewById<Guideline>(R.id.poll_image_guideline)
                val choiceLabel1 = choiceView.findViewById<TextView>(R.id.poll_info_label1)
                val choiceLabel2 = choiceView.findViewById<TextView>(R.id.poll_info_label2)

                // Percentages stay hidden until a vote exists, so an open poll shows only the
                // labels.
                choiceLabel2.hide()

                if (!choice.imageUrl.isNullOrEmpty()) {
                    Picasso.get().load(choice.imageUrl?.trim()).into(choiceImage)
                }

                if (!choice.choice.isNullOrEmpty()) {
                    choiceLabel1.text = choice.choice
                }


                // Same lock rule as the square layout; an answered single-entry poll gets no tap
                // handlers and shows its results from the block after the loop.
                if (chosenList.isEmpty() || feedback.singleEntry != true) {
                    choiceView.setOnClickListener { view ->
                        DLog.v("Survey", "On Choice Click")
                        // Every row except the tapped one shows its percentage, and its bar is
                        // drawn in the secondary colour; the tapped row is styled separately
                        // below.
                        for((key, value) in feedbackMap){

                            if(value != view){
                                key.ratio?.let {

                                    // Ratio is a fraction, and the text is ratio times 100 without
                                    // trailing zeros. Example: 0.25 gives 25.00, stripped to 25,
                                    // shown as "25%"; 0.5 gives 50.0, which stripTrailingZeros
                                    // turns into 5E+1, and toPlainString turns back into "50".
                                    value.findViewById<TextView>(R.id.poll_info_label2).text = it.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%"
                                    value.findViewById<TextView>(R.id.poll_info_label2).show()
                                }

                                if(key.ratio != null && key.ratio != BigDecimal.ZERO){
                                    val params = value.findViewById<Guideline>(R.id.poll_image_guideline).layoutParams as ConstraintLayout.LayoutParams
                                    // The guideline moves left as the ratio grows. Example: ratio
                                    // 0.25 gives (1 - 0.25) × 0.8 = 0.6, and ratio 1 gives 0.
                                    params.guidePercent = (1 - key.ratio!!.toFloat()) * 0.8f // 0.8f is the maximum width of an image
                                    value.findViewById<Guideline>(R.id.poll_image_guideline).layoutParams = params
                                    value.findViewById<View>(R.id.poll_image_background_view).setBackgroundColor(
                                            style.getCardSecondaryTextColor(context)
                                    )
                                }
                            }
                        }

                        choiceLabel1.setTextColor(style.getCardTertiaryTextColor(context))
                        choiceLabel1.typeface = Typeface.DEFAULT_BOLD

                        choiceLabel2.setTextColor(style.getCardTertiaryTextColor(context))
                        choiceLabel2.typeface = Typeface.DEFAULT_BOLD

                        // A zero or null ratio leaves the guideline and the bar background
                        // unchanged, so that row shows no coloured bar.
                        if(choice.ratio != null && choice.ratio != BigDecimal.ZERO){
                            val params = choiceConstraintGuide.layoutParams as ConstraintLayout.LayoutParams
                            params.guidePercent = (1 - choice.ratio!!.toFloat()) * 0.8f // 0.8f is the maximum width of an image
                            choiceConstraintGuide.layoutParams = params
                            choinceImageBack.setBackgroundColor(style.getCardTertiaryTextColor(context))
                        }

                        // A null ratio leaves the percentage label hidden, while a zero ratio
                        // still shows "0%".
                        if(choice.ratio != null){

                            choiceLabel2.text = choice.ratio!!.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%"
                            choiceLabel2.show()
                        }

                        SurveyManager.getInstance()?.addFeedbackChoicetoPrefs(feedback.id, choice.id)

                        chosenList.clear()
                        chosenList.add(choice.id)

                        //Submit label and mark as completed
                        submitChoice(feedback.id, chosenList, choice.deeplink)

                        // For single-entry polls the tapped row stops taking clicks after the
                        // vote.
                        view.isClickable = feedback.singleEntry != true
                    }
                }
                feedbackContainer1.addView(choiceView)
            }
            //Update the color of the selected option
            if (chosenList.isNotEmpty()) {
                //Color code poll values
                for((key, value) in feedbackMap) {
                    // With a saved answer, results are drawn right after the rows are built, with
                    // no tap needed; the chosen row gets the tertiary colour and bold type, and
                    // the rest get the secondary colour.
                    key.ratio?.let {

                        value.findViewById<TextView>(R.id.poll_info_label2).text = it.multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%"
                        value.findViewById<TextView>(R.id.poll_info_label2).show()
                    }

                    if(key.ratio != null && key.ratio != BigDecimal.ZERO){
                        val params = value.findViewById<Guideline>(R.id.poll_image_guideline).layoutParams as ConstraintLayout.LayoutParams
                        params.guidePercent = (1 - key.ratio!!.toFloat()) * 0.8f /* 0.8f is the maximum width of an image */
                        value.findViewById<Guideline>(R.id.poll_image_guideline).layoutParams = params
                    }

                    // Matching is by choice id against the single saved id, so at most one row is
                    // highlighted.
                    if(chosenList.contains(key.id)){

                        value.findViewById<TextView>(R.id.poll_info_label1).setTextColor(style.getCardTertiaryTextColor(context))
                        value.findViewById<TextView>(R.id.poll_info_label1).typeface = Typeface.DEFAULT_BOLD

                        value.findViewById<TextView>(R.id.poll_info_label2).setTextColor(style.getCardTertiaryTextColor(context))
                        value.findViewById<TextView>(R.id.poll_info_label2).typeface = Typeface.DEFAULT_BOLD

                        value.findViewById<View>(R.id.poll_image_background_view).setBackgroundColor(
                                style.getCardTertiaryTextColor(context)
                        )
                    }
                    else{

                        value.findViewById<TextView>(R.id.poll_info_label1).setTextColor(style.getCardSecondaryTextColor(context))
                        value.findViewById<TextView>(R.id.poll_info_label1).typeface = Typeface.DEFAULT

                        value.findViewById<TextView>(R.id.poll_info_label2).setTextColor(style.getCardSecondaryTextColor(context))
                        value.findViewById<TextView>(R.id.poll_info_label2).typeface = Typeface.DEFAULT

                        value.findViewById<View>(R.id.poll_image_background_view).setBackgroundColor(
                                style.getCardSecondaryTextColor(context)
                        )
                    }
                }

            }
            feedbackContainer1.show()
        }
    }

    /**
     * Lays the choices out two per row, each taking half the width, in the vertical container.
     * Each cell shows an optional logo and a label, and the saved choice is highlighted as in the
     * square layout. Nothing is shown when the choices are null or empty.
     */
    private fun setupMultipleChoiceView(feedback: Feedback, style: Style) {

        feedbackContainer2.removeAllViews()

        if (!feedback.choices.isNullOrEmpty()) {

            val chosenList = ArrayList<String>()
            SurveyManager.getInstance()?.getSelectedFeedbackChoice(feedback.id)?.let {
                chosenList.add(it)
            }

            // chunked(2) splits the choices into rows of two. Example: 5 choices give
            // [[a,b],[c,d],[e]], which is three rows.
            val choicesList = feedback.choices!!.chunked(2)

            if(!choicesList.isNullOrEmpty()) {
                for (choices in choicesList) {

                    val rowLayout = LinearLayout(context)
                    rowLayout.apply {
                        orientation = LinearLayout.HORIZONTAL
                        val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            setMargins(0, 10, 0, 10)
                        }
                        layoutParams = rowParams
                        // A fixed weightSum of 2 with weight-1 cells keeps a lone last cell at
                        // half width instead of stretching it across the row.
                        weightSum = 2.0f
                    }

                    if (!choices.isNullOrEmpty()) {
                        for (choice in choices) {
                            choice.setMetadata()

                            val choiceView = inflater.inflate(R.layout.card_survey_multiple_choice, feedbackContainer2, false)
                            val choiceImage = choiceView.findViewById<ImageView>(R.id.multiple_choice_logo)
                            val choiceLabel = choiceView.findViewById<TextView>(R.id.multiple_choice_label)
                            (choiceView.layoutParams as LinearLayout.LayoutParams).apply {
                                // Mutates the inflated params in place; they are LinearLayout
                                // params because the row that receives the cell is a LinearLayout.
                                weight = 1.0f
                            }

                            if (!choice.imageUrl.isNullOrEmpty()) {
                                choiceImage.show()
                                Picasso.get().load(choice.imageUrl?.trim()).into(choiceImage)

                            } else {
                                choiceImage.hide()
                            }
                            if (!choice.choice.isNullOrEmpty()) {
                                choiceLabel.text = choice.choice
                            }

                            val fillDrawable: GradientDrawable = choiceView.background.mutate() as GradientDrawable
                            if (chosenList.contains(choice.id)) {
                                choiceLabel.typeface = Typeface.DEFAULT_BOLD
                                choiceLabel.setTextColor(style.getCardPrimaryTintTextColor(context))

                                fillDrawable.setColor(style.getCardTertiaryTextColor(context))

                            } else {
                                choiceLabel.typeface = Typeface.DEFAULT
                                choiceLabel.setTextColor(style.getCardSecondaryTextColor(context))

                                fillDrawable.setColor(ContextCompat.getColor(context, R.color.transparent))
                            }
                            choiceView.background = fillDrawable

                                // Same lock rule as the other layouts: with a saved answer and
                                // singleEntry true, no tap handlers are attached.
                                if (chosenList.isEmpty() || feedback.singleEntry != true) {
                                    choiceView.setOnClickListener { view ->

                                        DLog.v("Survey", "On Choice Click")

                                        val fillDrawable: GradientDrawable = choiceView.background as GradientDrawable
                                        fillDrawable.setColor(style.getCardTertiaryTextColor(context))
                                        choiceView.background = fillDrawable

                                        choiceLabel.setTextColor(style.getCardPrimaryTintTextColor(context))
                                        choiceLabel.typeface = Typeface.DEFAULT_BOLD
                                        SurveyManager.getInstance()?.addFeedbackChoicetoPrefs(feedback.id, choice.id)

                                        chosenList.clear()

                                        chosenList.add(choice.id)

                                        //Submit label and mark as completed
                                        submitChoice(feedback.id, chosenList, choice.deeplink)

                                        view.isClickable = feedback.singleEntry != true
                                    }
                                }

                                rowLayout.addView(choiceView)
                            }
                        }

                    feedbackContainer2.addView(rowLayout)
                }
                feedbackContainer2.show()

            }
        }
    }

    /**
     * Draws one icon with a label per choice in the horizontal container. Only the label's colour
     * and weight mark the saved or tapped choice, and the image is never recoloured.
     */
    private fun setupIconView(feedback: Feedback, style: Style) {
        feedbackContainer1.removeAllViews()

        if (!feedback.choices.isNullOrEmpty()) {

            val chosenList = ArrayList<String>()
            SurveyManager.getInstance()?.getSelectedFeedbackChoice(feedback.id)?.let {
                chosenList.add(it)
            }

            for (choice in feedback.choices!!) {
                choice.setMetadata()

                val choiceView = inflater.inflate(R.layout.card_survey_icon, feedbackContainer1, false)
                val choiceImage = choiceView.findViewById<ImageView>(R.id.icon_logo)
                val choiceLabel = choiceView.findViewById<TextView>(R.id.icon_label)

                if (!choice.imageUrl.isNullOrEmpty()) {
                    Picasso.get().load(choice.imageUrl?.trim()).into(choiceImage)
                }

                if (!choice.choice.isNullOrEmpty()) {
                    choiceLabel.text = choice.choice
                }

                // The saved choice's label uses the tertiary colour and bold type; every other
                // label uses the secondary colour.
                if (chosenList.contains(choice.id)) {
                    choiceLabel.setTextColor(style.getCardTertiaryTextColor(context))
                    choiceLabel.typeface = Typeface.DEFAULT_BOLD
                } else {
                    choiceLabel.typeface = Typeface.DEFAULT
                    choiceLabel.setTextColor(style.getCardSecondaryTextColor(context))
                }
                // Same lock rule as the other layouts; a tap saves the choice, submits it and, for
                // single-entry surveys, disables that icon.
                if (chosenList.isEmpty() || feedback.singleEntry != true) {
                    choiceView.setOnClickListener { view ->

                        DLog.v("Survey", "On Choice Click")
                        //Update the color of the selected option
                        choiceLabel.setTextColor(style.getCardTertiaryTextColor(context))
                        choiceLabel.typeface = Typeface.DEFAULT_BOLD
                        SurveyManager.getInstance()?.addFeedbackChoicetoPrefs(feedback.id, choice.id)

                        chosenList.clear()
                        chosenList.add(choice.id)

                        //Submit label and mark as completed
                        submitChoice(feedback.id, chosenList, choice.deeplink)
                        view.isClickable = feedback.singleEntry != true
                    }
                }
                feedbackContainer1.addView(choiceView)
            }

            feedbackContainer1.show()
        }

    }

    /**
     * Sends the selected ids for one feedback and reacts to the reply on the main thread. A
     * FeedbackResponse marks the feedback as answered, posts ForceRefreshCardsListEvent on RxBus
     * and opens the deeplink if one is given. A FeedbackAPIError shows a popup whose title and
     * message fall back to "Error" and "Error submitting feedback". A null result only hides the
     * spinner.
     */
    fun submitChoice(id: String?, selectedChoices: List<String>, deeplink : String?) {

        GlobalScope.launch(Dispatchers.Main) {
            // The 100 ms pause comes before the spinner appears, so the tap's restyling is drawn
            // first.
            delay(100)
            showSpinner()
            // The spinner stays visible while this call runs and is hidden right after, whatever
            // kind of result comes back.
            val result = SurveyRequestUtil.submitSurveyFeedback(id, selectedChoices)
            hideSpinner()

            result?.let {
                DLog.v("Survey", "Submit choice response")
                if(it is FeedbackResponse){
                    //Update Survey cards
                    DLog.v("Survey", "Update survey cards")
                    // The feedback id is recorded as answered only after the server reply, unlike
                    // the chosen id, which listeners save before submitting.
                    SurveyManager.getInstance()?.addFeedbacktoPrefs(id)
                    RxBus.getInstance().post(ForceRefreshCardsListEvent())
                    DLog.v("Survey", "Refresh survey cards")

                    // Open deeplink
                    if (!deeplink.isNullOrEmpty()) {
                        // The deeplink is resolved only after a successful reply, using this
                        // holder's context.
                        this@CardSurveyG35ViewHolder.context.let { YCUrlResolver.get().resolveUrl(deeplink, it) }
                    }
                    hideSpinner()
                }
                else if (it is FeedbackAPIError){
                    // The popup is shown only when one was passed in; without it the error is
                    // dropped quietly.
                    hideSpinner()
                    this@CardSurveyG35ViewHolder.popup?.let {redesignCardsListPopup ->
                        redesignCardsListPopup.showMessagePopup(it.mTitle ?: "Error", it.mMessage ?: "Error submitting feedback")
                    }
                }
            }
        }
    }

    /**
     * Shows the overlay frame and starts the spinner's animation; hideSpinner undoes both.
     */
    private fun showSpinner() {
        spinnerContainer.show()
        spinner.startAnimation()
    }

    private fun hideSpinner() {
        spinnerContainer.hide()
        spinner.stopAnimation()
    }


}
