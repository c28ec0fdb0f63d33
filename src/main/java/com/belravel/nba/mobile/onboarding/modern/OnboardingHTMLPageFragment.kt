/*
 * Shows one onboarding page whose description is HTML, styled by the onboarding manager, with up
 * to three buttons and a skip control that report to the hosting activity. newInstance stores the
 * Page in the arguments bundle, and onCreate reads it back, fetches its Style from
 * ModernOnboardingManager and hands any page actions to the host. onCreateView then binds page and
 * style to the layout, renders the HTML and wires the buttons. The listener is held from onAttach
 * to onDetach, and each click forwards a target page id and actions to it while logging an
 * analytics action.
 */
package com.belravel.nba.mobile.onboarding.modern

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager
import com.belravel.common.android.onboarding.modern.Orientation
import com.belravel.common.android.onboarding.modern.Page
import com.belravel.common.android.onboarding.modern.Style
import com.belravel.common.android.ui.UiUtils
import com.belravel.nba.mobile.onboarding.modern.listener.OnboardingPageInteractionListener
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingHtmlPageBinding
import com.belravel.xfl.league.R

class OnboardingHTMLPageFragment : Fragment() {
    private var pageNumber: Int = 0
    /**
     * Host activity, set in onAttach and cleared in onDetach; the null-safe calls below drop
     * clicks that arrive while detached.
     */
    private var listener: OnboardingPageInteractionListener? = null
    /**
     * Restored from the arguments in onCreate; if the fragment was built without newInstance it is
     * null and the page!! in onCreate throws.
     */
    private var page: Page? = null
    /**
     * Looked up per page in onCreate; onCreateView binds nothing unless both page and style are
     * present.
     */
    private var style: Style? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time lets every later callback assume the host handles onboarding
        // events.
        if (context !is OnboardingPageInteractionListener)
            throw IllegalStateException("Parent Activity must implement OnboardingPageInteractionListener")
        listener = context
    }

    /**
     * The untyped getParcelable overload is deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        page = arguments?.getParcelable(ARG_1)
        // The cast throws if the manager instance's value is null or of another type.
        val manager = ModernOnboardingManager.getInstance().value as ModernOnboardingManager
        style = manager.getStyleForPage(page)
        // Page actions go to the host with the next page id as soon as the fragment is created,
        // before any view exists, and again whenever onCreate reruns after recreation.
        if (page!!.actions != null) {
            listener?.onLaunchActions(page!!.nextPageId, page!!.actions)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        val binding: FragmentOnboardingHtmlPageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_html_page, container, false)
        // With either value missing, the layout is returned unbound, with no content and no click
        // listeners.
        if (page != null && style != null) {
            binding.page = page!!
            binding.style = style!!
            styleContent(binding)
            setupButtons(binding)
            binding.skipButton.setOnClickListener {
                listener?.onSkipClick(page?.nextPageId)
                AnalyticsManager.registerAction("ONBOARDING_SKIP", page?.id, null, null)
            }
        }
        return binding.root
    }

    /**
     * Fills the buttons in list order; the first two use the vertical or horizontal view pair
     * chosen by buttonOrientation, and the third always uses buttonThree. Each step hides the
     * views after it, so with two buttons step one shows buttonOne and hides the rest, then step
     * two shows buttonTwo. Entries beyond the third are ignored.
     */
    private fun setupButtons(binding: FragmentOnboardingHtmlPageBinding) {
        if(page!!.buttons == null){
            binding.buttonOne.visibility = View.GONE
            binding.buttonTwo.visibility = View.GONE
            binding.buttonThree.visibility = View.GONE
            return
        }
        lateinit var buttonOne : TextView
        lateinit var buttonTwo : TextView

        // Orientation must be VERTICAL or HORIZONTAL; otherwise reading the lateinit locals below
        // throws.
        if(page?.buttonOrientation == Orientation.VERTICAL){
            buttonOne = binding.buttonOne
            buttonTwo = binding.buttonTwo
        }else if(page?.buttonOrientation == Orientation.HORIZONTAL){
            buttonOne = binding.buttonOneHorizontal
            buttonTwo = binding.buttonTwoHorizontal
        }

        if(page!!.buttons == null){
            binding.buttonOne.visibility = View.GONE
            buttonTwo.visibility = View.GONE
            binding.buttonThree.visibility = View.GONE
            return
        }

        // An empty list leaves all three views at their layout-defined visibility.
        if(page!!.buttons?.size!! > 0){
            buttonOne.text = page!!.buttons?.get(0)?.text

            // The listener rereads page.buttons at click time rather than capturing the button
            // object.
            buttonOne.setOnClickListener {
                listener?.onButtonClick(page?.buttons?.get(0)?.targetPageId, page?.buttons?.get(0)?.actions)
                AnalyticsManager.registerAction("ONBOARDING_CLICK", page?.buttons?.get(0)?.id, "ONBOARDING", page?.id)
            }

            val manager = ModernOnboardingManager.getInstance().value as ModernOnboardingManager
            val lSyle = manager.getUnselectedStyleForButton(page!!.buttons?.get(0))
            // mutate gives this view its own drawable state, so colouring it does not change other
            // views using the same resource. The cast requires a GradientDrawable; "BAR" picks the
            // rectangle resource and every other type onboarding_button_background.
            val background = ContextCompat.getDrawable(buttonOne.context, if(lSyle?.buttonType == "BAR") R.drawable.onboarding_button_background_rectangle else if(lSyle?.buttonType == "BORDERED_SQUARE") R.drawable.onboarding_button_background else R.drawable.onboarding_button_background)?.mutate() as GradientDrawable
            // Without an unselected style the drawable is fetched but never applied, and the view
            // keeps its layout look.
            if(lSyle != null){styleButton(buttonOne, background, lSyle); }

            buttonOne.visibility = View.VISIBLE
            buttonTwo.visibility = View.GONE
            binding.buttonThree.visibility = View.GONE

        }

        if(page!!.buttons?.size!! > 1){
            buttonTwo.visibility = View.VISIBLE
            buttonTwo.text = page!!.buttons?.get(1)?.text

            val manager = ModernOnboardingManager.getInstance().value as ModernOnboardingManager
            val lSyle = manager.getUnselectedStyleForButton(page!!.buttons?.get(1))
            val background = ContextCompat.getDrawable(buttonTwo.context, if(lSyle?.buttonType == "BAR") R.drawable.onboarding_button_background_rectangle else if(lSyle?.buttonType == "BORDERED_SQUARE") R.drawable.onboarding_button_background else R.drawable.onboarding_button_background)?.mutate() as GradientDrawable
            if(lSyle != null){styleButton(buttonTwo, background, lSyle); }

            buttonTwo.setOnClickListener {
                listener?.onButtonClick(page?.buttons?.get(1)?.targetPageId, page?.buttons?.get(1)?.actions)
                AnalyticsManager.registerAction("ONBOARDING_CLICK", page?.buttons?.get(1)?.id, "ONBOARDING", page?.id)
            }
            binding.buttonThree.visibility = View.GONE
        }

        if(page!!.buttons?.size!! > 2){
            binding.buttonThree.visibility = View.VISIBLE
            binding.buttonThree.text = page!!.buttons?.get(2)?.text

            val manager = ModernOnboardingManager.getInstance().value as ModernOnboardingManager
            val lSyle = manager.getUnselectedStyleForButton(page!!.buttons?.get(2))
            val background = ContextCompat.getDrawable(binding.buttonThree.context, if(lSyle?.buttonType == "BAR") R.drawable.onboarding_button_background_rectangle else if(lSyle?.buttonType == "BORDERED_SQUARE") R.drawable.onboarding_button_background else R.drawable.onboarding_button_background)?.mutate() as GradientDrawable
            if(lSyle != null){styleButton(binding.buttonThree, background, lSyle); }
            binding.buttonThree.setOnClickListener {
                listener?.onButtonClick(page?.buttons?.get(2)?.targetPageId, page?.buttons?.get(2)?.actions)
                AnalyticsManager.registerAction("ONBOARDING_CLICK", page?.buttons?.get(2)?.id, "ONBOARDING", page?.id)
            }
        }

    }

    /**
     * Non-BAR buttons get 8-pixel margins (setMargins takes raw pixels, not dp), which needs
     * LinearLayout params or the cast throws.
     */
    private fun styleButton(view: TextView, background: GradientDrawable, style: Style){
        if(style.buttonType != "BAR"){
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.setMargins(8,8,8,8)
            view.layoutParams = params
        }

        // Each colour is parsed in its own try, so a missing or malformed string skips only that
        // property; Color.parseColor throws on bad input.
        try {
            background.setColor(Color.parseColor(style.backgroundColor))
        } catch (e: Exception){}

        try {
            // When borderColor fails to parse, no stroke is drawn; otherwise the border is 3dp
            // converted to pixels.
            val borderColor = Color.parseColor(style.borderColor)
            background.setStroke(UiUtils.dpToPixels(3), borderColor)
        } catch (e: Exception){}

        try {
            view.setTextColor(Color.parseColor(style.textColor))
        } catch (e: Exception){}

        // Assigned after colouring so the view shows the finished drawable.
        view.background = background
        view.invalidate()
    }

    private fun styleContent(binding: FragmentOnboardingHtmlPageBinding) {
        // The page's textColor is injected as the CSS body colour, e.g. "#FFFFFF" gives
        // body{color: #FFFFFF; ...}, and the description follows the head directly.
        if (!page!!.descriptionHtml.isNullOrEmpty()) {
            val headerHTML = "<html><head><style type=\"text/css\">body{color: ${style!!.textColor}; font-family: 'San Francisco', 'Open Sans', 'Helvetica Neue', arial, sans-serif;}</style></head>"
            val fullHTML = "$headerHTML${page!!.descriptionHtml}</html>"
            // With a null base URL, relative links and resources in the description have nothing
            // to resolve against.
            binding.contentViewHtml.loadDataWithBaseURL(null, fullHTML, "text/html", "utf-8", null)
        }
        // Applied even when there is no HTML, so the layout background shows through the web view.
        binding.contentViewHtml.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the page logs another view.
        AnalyticsManager.registerAction("ONBOARDING_VIEW", page?.id, null, null)
    }

    companion object{
        private const val ARG_1 = "onboarding page fragment onboarding page argument"

        /**
         * Putting the page in the arguments bundle lets it survive fragment recreation, where
         * onCreate reads it back.
         */
        fun newInstance(page: Page): OnboardingHTMLPageFragment {
            val b = Bundle()
            b.putParcelable(ARG_1, page)
            val frag = OnboardingHTMLPageFragment()
            frag.arguments = b
            return frag
        }
    }
}
