/*
 * Adapts a list of strings to rows that show each string as a label with the row icon hidden.
 */
package com.belravel.nba.mobile.reporting;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class IssuePickListAdapter extends ArrayListAdapter<String> {

	public IssuePickListAdapter(Context context, ArrayList<String> items) {
		super(context, items);
	}

	@Override
	protected View getView(View v, String item, int position) {
		format.formatTextView(v, R.id.list_pick_list_item_label, item);
		// INVISIBLE hides the icon but keeps its space, so the labels stay aligned.
		format.setViewVisibility(v, R.id.list_pick_item_icon, View.INVISIBLE);
		return v;
	}

}
