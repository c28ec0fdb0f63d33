/*
 * Shows one onboarding page, described by a Page parcelled into the fragment's arguments, with an
 * HTML description, up to three styled buttons and a skip button. newInstance stores the page.
 * onCreate reads it back, looks up its Style from ModernOnboardingManager and, if the page carries
 * actions, hands them to the host at once. onCreateView binds page and style, then styleContent
 * and setupButtons fill the layout. Clicks go to the OnboardingPageInteractionListener taken from
 * the host in onAttach and cleared in onDetach, and views, clicks and skips are logged through
 * AnalyticsManager.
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
import com.belravel.nba.mobileapp.databinding.FragmentOnboardingDetailPageBinding
import com.belravel.xfl.league.R

class OnboardingDetailPageFragment : Fragment() {

	/**
	 * Null until onCreate reads it from the arguments; later code dereferences it with !!, so the
	 * fragment must be built through newInstance.
	 */
	private var page: Page? = null

	private var pageNumber: Int = 0

	/**
	 * Cleared in onDetach, so click lambdas that run after detach do nothing.
	 */
	private var listener: OnboardingPageInteractionListener? = null

	/**
	 * Resolved once in onCreate; its textColor becomes the body colour of the HTML description.
	 */
	private var style: Style? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is OnboardingPageInteractionListener) {
			listener = context
		} else {
			// Any other host makes attachment fail immediately.
			throw IllegalStateException("Parent Activity must implement OnboardingPageInteractionListener")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.page = arguments?.getParcelable(ARG_1)
		// Requires the manager instance to already hold a value when the page is created.
		style = ModernOnboardingManager.getInstance().value!!.getStyleForPage(page)

		// Actions are reported with the page's nextPageId as soon as the fragment is created,
		// before any view exists.
		if (page!!.actions != null) {
			listener?.onLaunchActions(page!!.nextPageId, page!!.actions)
		}
	}

	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {

		val binding = DataBindingUtil.inflate<FragmentOnboardingDetailPageBinding>(inflater, R.layout.fragment_onboarding_detail_page, container, false)
		val bindingPage = this.page
		val bindingStyle = this.style
		// If either is null, the layout is returned unbound, with no content, buttons or skip
		// handler.
		if (bindingPage != null && bindingStyle != null) {
			binding.page = bindingPage
			binding.style = bindingStyle

			styleContent(binding)
			setupButtons(binding)

			binding.skipButton.setOnClickListener {
				// The host receives the page's nextPageId, then ONBOARDING_SKIP is logged with the
				// page id.
				listener?.onSkipClick(page?.nextPageId)
				AnalyticsManager.registerAction("ONBOARDING_SKIP", page?.id ?: null, null, null)
			}
		}

		return binding.root
	}

	/**
	 * The third button is always buttonThree, and buttons after the third are ignored. Each block
	 * hides the views after its own, and later blocks show them again. With two buttons, block one
	 * shows button1 and hides button2 and buttonThree, block two shows button2, and block three is
	 * skipped.
	 */
	private fun setupButtons(binding: FragmentOnboardingDetailPageBinding) {

		// The first two buttons come from the vertical or horizontal row, depending on the page orientation
		lateinit var button1: TextView
		lateinit var button2: TextView
		if (page!!.buttons == null) {
			// Only the vertical pair and buttonThree are hidden here; the horizontal pair is left
			// as inflated.
			binding.buttonOne.visibility = View.GONE
			binding.buttonTwo.visibility = View.GONE
			binding.buttonThree.visibility = View.GONE
			return
		} else if (page?.buttonOrientation == Orientation.VERTICAL) {
			button1 = binding.buttonOne
			button2 = binding.buttonTwo
		} else if (page?.buttonOrientation == Orientation.HORIZONTAL) {
			button1 = binding.buttonOneHorizontal
			button2 = binding.buttonTwoHorizontal
		}

		if (page!!.buttons == null) {
			binding.buttonOne.visibility = View.GONE
			button2.visibility = View.GONE
			binding.buttonThree.visibility = View.GONE
			return
		}

		if (page!!.buttons?.size!! > 0) {
			button1.text = page!!.buttons?.get(0)?.text
			button1.setOnClickListener {
				// The host gets this button's targetPageId and actions, then ONBOARDING_CLICK is
				// logged with the button id and page id.
				listener?.onButtonClick(page?.buttons?.get(0)?.targetPageId, page?.buttons?.get(0)?.actions)
				AnalyticsManager.registerAction("ONBOARDING_CLICK", page?.buttons?.get(0)?.id, "ONBOARDING", page?.id ?: null)
			}

			val buttonStyle = ModernOnboardingManager.getInstance().value!!.getUnselectedStyleForButton(page!!.buttons?.get(0))
			// A BAR style picks the rectangular drawable, and any other or null style picks the
			// other one. mutate() keeps setColor and setStroke from changing drawable state shared
			// with other buttons.
			val buttonBackground = (ContextCompat.getDrawable(button1.context, if (buttonStyle?.buttonType == "BAR") R.drawable.onboarding_button_background_rectangle else R.drawable.onboarding_button_background)?.mutate()) as GradientDrawable
			if (buttonStyle != null) {
				styleButton(button1, buttonBackground, buttonStyle)
			}
			button1.visibility = View.VISIBLE
			button2.visibility = View.GONE
			binding.buttonThree.visibility = View.GONE
		}

		if (page!!.buttons?.size!! > 1) {
			button2.visibility = View.VISIBLE
			button2.text = page!!.buttons?.get(1)?.text

			val buttonStyle = ModernOnboardingManager.getInstance().value!!.getUnselectedStyleForButton(page!!.buttons?.get(1))
			val buttonBackground = (ContextCompat.getDrawable(button2.context, if (buttonStyle?.buttonType == "BAR") R.drawable.onboarding_button_background_rectangle else R.drawable.onboarding_button_background)?.mutate()) as GradientDrawable
			if (buttonStyle != null) {
				styleButton(button2, buttonBackground, buttonStyle)
			}

			button2.setOnClickListener {
				listener?.onButtonClick(page?.buttons?.get(1)?.targetPageId, page?.buttons?.get(1)?.actions)
				AnalyticsManager.registerAction("ONBOARDING_CLICK", page?.buttons?.get(1)?.id, "ONBOARDING", page?.id ?: null)
			}

			binding.buttonThree.visibility = View.GONE
		}

		if (page!!.buttons?.size!! > 2) {
			binding.buttonThree.visibility = View.VISIBLE
			binding.buttonThree.text = page!!.buttons?.get(2)?.text

			val buttonStyle = ModernOnboardingManager.getInstance().value!!.getUnselectedStyleForButton(page!!.buttons?.get(2))
			val buttonBackground: GradientDrawable = (ContextCompat.getDrawable(binding.buttonThree.context, if (buttonStyle?.buttonType == "BAR") R.drawable.onboarding_button_background_rectangle else R.drawable.onboarding_button_background))?.mutate() as GradientDrawable
			if (buttonStyle != null) {
				styleButton(binding.buttonThree, buttonBackground, buttonStyle)
			}

			binding.buttonThree.setOnClickListener {
				listener?.onButtonClick(page?.buttons?.get(2)?.targetPageId, page?.buttons?.get(2)?.actions)
				AnalyticsManager.registerAction("ONBOARDING_CLICK", page?.buttons?.get(2)?.id, "ONBOARDING", page?.id ?: null)
			}
		}
	}

	/**
	 * Non-BAR buttons get margins of 8 raw pixels, and the cast requires a LinearLayout parent.
	 * Each colour is parsed separately, so an unparseable or null value leaves only that property
	 * unchanged.
	 */
	private fun styleButton(button: TextView, buttonBackground: GradientDrawable, buttonStyle: Style) {

		if (buttonStyle.buttonType != "BAR") {
			val layoutParams = button.layoutParams
			(layoutParams as LinearLayout.LayoutParams).setMargins(8, 8, 8, 8)
			button.layoutParams = layoutParams
		}

		try {
			buttonBackground.setColor(Color.parseColor(buttonStyle.backgroundColor))
		} catch (e: Exception) {
		}

		try {
			var color1 = Color.parseColor(buttonStyle.borderColor)
			// The border is 3 dp wide and is added only when borderColor parses.
			buttonBackground.setStroke(UiUtils.dpToPixels(3), color1)
		} catch (e: Exception) {
		}

		try {
			button.setTextColor(Color.parseColor(buttonStyle.textColor))
		} catch (e: Exception) {
		}

		// The background is assigned after filling and stroking so the button draws the finished
		// drawable.
		button.background = buttonBackground
		button.invalidate()
	}

	private fun styleContent(binding: FragmentOnboardingDetailPageBinding) {
		if (!page!!.descriptionHtml.isNullOrEmpty()) {
			// The page's HTML follows the head directly, and only text colour and font family are
			// set by the CSS.
			val data = "<html>" +
					"<head>" +
					"<style type=\"text/css\">" +
					"body{color: " + style!!.textColor + "; font-family: 'San Francisco', 'Open Sans', 'Helvetica Neue', arial, sans-serif;}" +
					"</style>" +
					"</head>" +
					page!!.descriptionHtml +
					"</html>"

			// The HTML is loaded as UTF-8 text/html with null base and history URLs.
			binding.contentViewHtml.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
		}

		// Runs even when there is no description, so an empty WebView shows the layout behind it.
		binding.contentViewHtml.setBackgroundColor(Color.TRANSPARENT)
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onResume() {
		super.onResume()
		// Fires on every resume, so returning to the same page logs another view.
		AnalyticsManager.registerAction("ONBOARDING_VIEW", page?.id ?: null, null, null)
	}

	companion object {

		/**
		 * The same key is used to write the page in newInstance and to read it in onCreate.
		 */
		private const val ARG_1 = "onboarding page fragment onboarding page argument"

		fun newInstance(page: Page): OnboardingDetailPageFragment {
			val args = Bundle()
			args.putParcelable(ARG_1, page)
			val fragment = OnboardingDetailPageFragment()
			fragment.arguments = args
			return fragment
		}
	}
}
