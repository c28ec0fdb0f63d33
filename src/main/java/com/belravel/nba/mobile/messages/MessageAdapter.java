/*
 * Turns MessageRow items into list cells, with one recyclable view type per row type. getView
 * picks a builder by the row's type: a placeholder for NONE, and date, title and optional
 * description cells for MESSAGE and REMOVE, each from its own layout. Only MESSAGE and REMOVE rows
 * are enabled, so the placeholder can't be clicked.
 */
package com.belravel.nba.mobile.messages;

import android.content.Context;
import android.view.View;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.xfl.league.R;

public class MessageAdapter extends ArrayListAdapter<MessageRow> {

	private boolean rowsAreClickable;
	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
	
	public MessageAdapter(Context c) {
		super(c);
	}
	
	/**
	 * One view type per enum constant, with the ordinal as the type index, keeps recycled views
	 * matched to rows of the same type, since each type has its own layout.
	 */
	@Override
	public int getViewTypeCount() {
		return MessageRow.Type.values().length;
	}
	
	@Override
	public int getItemViewType(MessageRow row) {
		return row.type.ordinal();
	}
	
	/**
	 * NONE falls through to default, so any unlisted type is disabled too.
	 */
	public boolean isEnabled(MessageRow row) {
		switch (row.type) {
		case REMOVE:
		case MESSAGE:
			return true;
		case NONE:
		default:
			return false;
		}
	}
	
	protected View getView(View view, MessageRow row, int position) {
		switch (row.type) {
			case NONE:
				view = getNoMessagesView(view, row);
				break;
			case REMOVE:
				view = getRemoveMessageView(view, row);
				break;
			case MESSAGE:
				view = getMessageView(view, row);
				break;
		}
		return view;
	}
	
	private View getNoMessagesView(View view, MessageRow row) {
		
		// A recycled view is returned as is, because the placeholder has no data to bind.
		if (view == null) {
			view = inflate.inflate(R.layout.messages_no_messages_item, null);
		}

		return view;
	}
	
	private View getMessageView(View view, MessageRow row) {
		
		if (view == null) {
			view = inflate.inflate(R.layout.messages_message_item, null);
		}

		format.formatTextView(view, R.id.message_list_item_date, row.message.date_formatted);
		format.formatTextView(view, R.id.message_list_item_title, row.message.title);
		
		// Visibility is set in both branches because a recycled cell may still be hidden from an
		// earlier row that had no description.
		if (row.message.description == null || row.message.description.length() == 0) {
			format.setViewVisibility(view, R.id.message_list_item_description, View.GONE);
		} else {
			format.setViewVisibility(view, R.id.message_list_item_description, View.VISIBLE);
			
			format.formatTextView(view, R.id.message_list_item_description, row.message.description);
		}
		
		return view;
	}
	
	/**
	 * Binds the same fields as getMessageView, only into the remove layout.
	 */
	private View getRemoveMessageView(View view, MessageRow row) {
		
		if (view == null) {
			view = inflate.inflate(R.layout.messages_remove_message_item, null);
		}

		format.formatTextView(view, R.id.message_list_item_date, row.message.date_formatted);
		format.formatTextView(view, R.id.message_list_item_title, row.message.title);
		
		if (row.message.description == null || row.message.description.length() == 0) {
			format.setViewVisibility(view, R.id.message_list_item_description, View.GONE);
		} else {
			format.setViewVisibility(view, R.id.message_list_item_description, View.VISIBLE);
			
			format.formatTextView(view, R.id.message_list_item_description, row.message.description);
		}
		
		return view;
	}

}
