/*
 * Hosts the card list fragment for one picked option. If the launching intent asks for it, the
 * title bar also gets a button that opens CardOptionsChooserActivity again with this screen's url,
 * title and analytics values, and then closes this screen. onCreate reads that flag,
 * populateTitlebar adds the button, and onClick tells it apart by comparing it with the clicked
 * view. Styling that comes from the list is applied straight to the title bar's visibility and
 * colours.
 */
package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belravel.common.android.model.DynamicTitleBarData;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.gameday.activity.CardOptionsChooserActivity;
import com.belravel.nba.mobile.home.cards.CardListFragmentHost;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.xfl.league.R;

/**
 * The cards list of the option picked in CardOptionsChooserActivity: the list at the path the
 * intent gives, styled as the list says. With "cards show options" the title bar has a button that
 * opens the chooser again (on the same options feed) to pick another option.
 */
public class CardOptionsCardListActivity extends YinzMenuActivity implements CardListFragmentHost
{
	private boolean showOptions;
	private View optionsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// It is read before super.onCreate, so it is already set if populateTitlebar runs during
		// the superclass's setup.
		showOptions = getIntent().getBooleanExtra("cards show options", false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_options_card_list_activity);
		// The fragment is added only on first creation; after a recreation the fragment manager
		// restores the one it had, so none is doubled.
		if (savedInstanceState == null)
		{
			// Null analytics values are passed to the fragment as empty strings.
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
					CardListFragment.newInstance(path, null, analyticsMajorRes == null ? "" : analyticsMajorRes,
							analyticsMinorRes == null ? "" : analyticsMinorRes)).commit();
		}
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		if (showOptions)
		{
			// The view is kept so that onClick can recognise it; this activity is its click
			// listener.
			optionsButton = titlebar.setRightTextButton(getString(R.string.card_options_change), R.layout.view_button_titlebar_wide,
					R.id.button_titlebar_text, this, BaseConfig.RESOURCE_VERSION);
		}
	}

	@Override
	public void onClick(View v)
	{
		// It stays null when the flag is off, so no click matches.
		if (optionsButton != null && v.equals(optionsButton))
		{
			Intent intent = new Intent(this, CardOptionsChooserActivity.class);
			intent.putExtra("YinzMenuActivity url param", url);
			intent.putExtra("YinzMenuActivity title param", mTitle);
			// Empty or null analytics values are not put on the intent.
			if (!TextUtils.isEmpty(analyticsMajorRes)) intent.putExtra("YinzMenuActivity major res param", analyticsMajorRes);
			if (!TextUtils.isEmpty(analyticsMinorRes)) intent.putExtra("YinzMenuActivity minor res param", analyticsMinorRes);
			startActivity(intent);
			// Finishing means Back from the chooser does not return to this older list.
			finish();
		}
		// The superclass still gets every click, including the options button.
		super.onClick(v);
	}

	@Override
	public void applyTitlebarStyling(int backgroundColor, int textColor, boolean showTitlebar, DynamicTitleBarData dynamicTitleBarData)
	{
		// Without a title bar there is nothing to style.
		if (titlebar == null) return;
		titlebar.setVisibility(showTitlebar ? View.VISIBLE : View.GONE);
		titlebar.setBackgroundColor(backgroundColor);
		titlebar.getTitleView().setTextColor(textColor);
	}
}
