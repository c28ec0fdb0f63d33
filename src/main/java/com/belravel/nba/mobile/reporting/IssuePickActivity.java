/*
 * Lets the user pick an issue and then, if that issue has any, a sub-issue. Each choice is written
 * into NotificationActivity's static ISSUE and SUBISSUE fields, and the screen then pops itself.
 * Both lists come from NotificationIssues' static collections. The mode field decides which list
 * is shown and how a tap is handled. Back from the sub-issue list returns to the issue list
 * instead of leaving, and the EXTRA_SUBISSUES_DISABLED intent extra skips the second level.
 */
package com.belravel.nba.mobile.reporting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class IssuePickActivity extends YinzMenuActivity implements View.OnClickListener{
	
	public static final String EXTRA_SUBISSUES_DISABLED = "Issue Pick Activity extra subissues disabled";
	
	/**
	 * resumed gates back-key handling in onKeyDown.
	 */
	private boolean resumed, paused, subissues_disabled = false;
	private Mode mode;
	private LinearLayout list;
	public static enum Mode {
		ISSUE, SUBISSUE
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Defaults to false, so sub-issues are offered unless the launching intent sets this
		// extra.
		subissues_disabled = getIntent().getBooleanExtra(EXTRA_SUBISSUES_DISABLED, false);
		super.onCreate(savedInstanceState);
		mode = Mode.ISSUE;
		populate();
		populateList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		paused = false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		paused = true;
	}
	
	@Override
	public void onClick(View v) {
		String tag = (String)v.getTag();
		
		if (mode == Mode.ISSUE) {
			NotificationActivity.ISSUE = tag;
			// The tag is the row title and serves as the key into the sub-issue map. For example,
			// an issue with three sub-issues switches to SUBISSUE and redraws three rows. An issue
			// with an empty list ends the pick at once and leaves SUBISSUE holding its earlier
			// value.
			if (!subissues_disabled && NotificationIssues.subissues.get(NotificationActivity.ISSUE).size() != 0) {
				mode = Mode.SUBISSUE;
				populateList();
			}
			else {
				NavigationManager.popActivity();
			}
		}
		else {
			NotificationActivity.SUBISSUE = tag;
			NavigationManager.popActivity();
		}
	}
	
	@Override
	protected void populateTitlebar(){
		
		if (TextUtils.isEmpty(mTitle)) {
			 mTitle = getResources().getString(R.string.issue_picker);
		}	
		super.populateTitlebar();
	}
	
	private void populate() {
		setContentView(R.layout.table_list);
		
		list = (LinearLayout) findViewById(R.id.table_list_frame);
	}
	
	private void populateList() {
		// Clears the old rows first so that switching modes does not stack two lists.
		list.removeAllViews();
		ArrayList<String> strings = getStrings();
		for (String s : strings) {
			View v = inflate.inflate(R.layout.table_item_row, null);
			list.addView(getItemView(v, s));
		}
	}
	
	private View getItemView(View v, String title) {
		format.formatTextView(v, R.id.table_item_title, title);
		format.setViewVisibility(v, R.id.table_item_description, View.GONE);
		format.setViewVisibility(v, com.belravel.nbamoji.R.id.table_item_icon, View.GONE);
		// onClick reads this tag, so the displayed title must match the map keys exactly.
		v.setTag(title);
		v.setOnClickListener(this);
		return v;
	}

	private ArrayList<String> getStrings() {
		if (mode == Mode.SUBISSUE){
			return NotificationIssues.subissues.get(NotificationActivity.ISSUE);
		} else {
			return NotificationIssues.issues;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here only while the activity is resumed; otherwise the default handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && resumed) {
			if (onBackButtonPressed()){
				return true;
			}
		}
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Returns true when it consumed the press by going from the sub-issue list back to the issue
	 * list, and false on the issue list so the activity handles it normally.
	 */
	public boolean onBackButtonPressed(){
		if (mode == Mode.SUBISSUE) {
			mode = Mode.ISSUE;
			populateList();
			return true;
		} else {
			return false;
		}
	}
}
