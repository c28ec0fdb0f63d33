/*
 * Shows a message inbox built from a loaded node tree, hiding messages the user removed and any
 * dated at or before the first time this screen ran. Removed ids and that first-run time persist
 * in one private preferences file. loadDeletedIds reads them before creation, and populate builds
 * both a normal row list and an edit row list from the data. The edit button swaps which list is
 * shown. Clicking a message opens it in a web screen, while clicking in edit mode records its id
 * as removed and rebuilds the edit rows.
 */
package com.belravel.nba.mobile.messages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.IconButton;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.Date;

public class MessageActivity extends LoadingActivity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_SEARCH_STATS_DATA = "Fantays search activity extra search stats data";

	/**
	 * All keys below are stored in this one private preferences file, with the removed ids kept as
	 * a single XML string.
	 */
	public static final String PREFS_FILE_NAME = "message activity preferences";
	public static final String PREF_DELETED_IDS = "message activity preference deleted message ids";
	public static final String PREF_ORIGINAL_DATE = "message activity preference original date";
	public static final String PREF_LAST_VIEWED_DATE = "message activity preference last viewed date";

	/*
	 * Constants
	 */
	private static final int MAX_PLAYERS = 50;

	/*
	 * Views
	 */
	private ListView list;
	private IconButton editButton;
	private View buttonWeek, buttonSeason;
	private TextView buttonWeekText, buttonSeasonText;

	/*
	 * Data
	 */
	private MessageData data;
	/**
	 * Mirrors the stored XML, for example
	 * <Deleted><MessageId>b</MessageId><MessageId>a</MessageId></Deleted>; deleteId edits this
	 * copy and writes it back.
	 */
	private String deleted_ids_string;
	private ArrayList<String> deleted_ids;
	/**
	 * Millisecond time saved on first run; only messages strictly newer than this are listed.
	 */
	private long install_date;

	/*
	 * Adapter, rows
	 */
	private MessageAdapter listAdapter;
	private ArrayList<MessageRow> rowsMessages;
	/**
	 * Both lists are built in populate, and the editing flag selects which one the adapter shows.
	 */
	private ArrayList<MessageRow> rowsEdit;

	private boolean editing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate so the removed ids and first-run time are ready before the
		// superclass's creation work runs.
		loadDeletedIds();

		super.onCreate(savedInstanceState);
	}

	protected void loadWithNode(Node n) {
		data = new MessageData(n);
	}

	protected void populateTitlebar() {
		super.titlebar.setCenterTitle("Message Inbox");
		super.populateTitlebar();

		super.refreshButton = super.titlebar.setLeftIconButton(R.drawable.icon_refresh, this, BaseConfig.RESOURCE_VERSION);
		super.refreshButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_refresh));

		this.editButton = super.titlebar.setRightIconButton(R.drawable.icon_edit,  this, BaseConfig.RESOURCE_VERSION);
		this.editButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_edit));
	}

	protected void populateViews() {
		setContentView(R.layout.list_loading_activity);

		list = (ListView)findViewById(R.id.list);

		listAdapter = new MessageAdapter(this);
		list.setAdapter(listAdapter);

		// Set appropriate listeners
		list.setOnItemClickListener(this);
	}

	protected void populate() {

		// Generate rows for the data
		rowsMessages = rowsForMessages(data); 
		rowsEdit = rowsForEditing(data); 

		listAdapter.setItems((editing) ? rowsEdit : rowsMessages);
		list.invalidateViews();

		// Stores the newest time across all data, including removed and pre-install messages; with
		// no messages it stores 0.
		setLatestMessageTime(data);
	}

	private ArrayList<MessageRow> rowsForMessages(MessageData data) {

		ArrayList<MessageRow> rows = new ArrayList<MessageRow>();

		for (Message message :  data) {
			// Example: with install_date 1000, messages at 900 or 1000 are skipped, and one at
			// 1001 is listed unless its id was removed.
			if (!deleted_ids.contains(message.id) && message.d.getTime() > install_date) {
				rows.add(new MessageRow(message, MessageRow.Type.MESSAGE));
			}
		}

		// An empty result gets one NONE row so the list shows a placeholder instead of nothing.
		if (rows.size() == 0) {
			rows.add(new MessageRow(MessageRow.Type.NONE));
		}

		return rows;
	}

	private ArrayList<MessageRow> rowsForEditing(MessageData data) {

		ArrayList<MessageRow> rows = new ArrayList<MessageRow>();

		for (Message message :  data) {
			if (!deleted_ids.contains(message.id) && message.d.getTime() > install_date) {
				// Same filter as rowsForMessages, but REMOVE rows make a click delete the message
				// instead of opening it.
				rows.add(new MessageRow(message, MessageRow.Type.REMOVE));
			}
		}

		if (rows.size() == 0) {
			rows.add(new MessageRow(MessageRow.Type.NONE));
		}

		return rows;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long itemID) {

		MessageRow row = listAdapter.itemAtIndex(pos);

		switch (row.type) {
		case MESSAGE:
			Intent webIntent = new Intent(this, WebActivity.class);
			// Title and url go to the web screen; the analytics major resource and the message id
			// travel as the page tracking pair.
			webIntent.putExtra("YinzMenuActivity title param", row.message.title);
			webIntent.putExtra("YinzMenuActivity url param", row.message.url);

			//Analytics page tracking data
			String minorResMessage = getResources().getString(R.string.analytics_res_major_message_web);

			webIntent.putExtra("YinzMenuActivity major res param", minorResMessage);
			webIntent.putExtra("YinzMenuActivity minor res param", row.message.id);

			startActivity(webIntent);
			break;
		case REMOVE:
			// The id is persisted first and the edit list is rebuilt so the removed row vanishes
			// at once; the message list is only rebuilt when edit mode is left.
			deleteId(row.message.id);
			rowsEdit = rowsForEditing(data); 
	        listAdapter.setItems(rowsEdit);
	        list.invalidateViews();
			break;
		default:
			break;
		}
	}

	public void onClick(View view) {
		if (view.equals(editButton)) {
			// Editing is refused while no data has loaded or it is empty, since both row lists
			// would hold only the placeholder.
			if (data == null || data.size() == 0) {
				return;
			}  else {
				if (!editing) {
					editing = true;
					editButton.setSelected(true);
					
					// Rows exist only after populate; before that only the flag and button state
					// change.
					if (rowsEdit != null) {
						listAdapter.setItems(rowsEdit);
						list.invalidateViews();
					}
					
				} else {
					editing = false;
					editButton.setSelected(false);
					
					if (rowsMessages != null) {
						rowsMessages = rowsForMessages(data); 
				        listAdapter.setItems(rowsMessages);
				        list.invalidateViews();
					}
				}
			}
		}

		// The superclass still receives every click, including edit button clicks.
		super.onClick(view);
	}

	private void loadDeletedIds() {
		SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);

		this.deleted_ids_string = pref.getString(PREF_DELETED_IDS, "");
		
		// With nothing stored yet, an empty root element makes the parse below yield no ids.
		if (this.deleted_ids_string.length() == 0) {
			this.deleted_ids_string = "<Deleted></Deleted>";
		}

		deleted_ids = new ArrayList<String>();

		Node deletedNode = NodeFactory.nodeFromBytes(this.deleted_ids_string.getBytes());
		for (Node n : deletedNode.getChildrenWithName("MessageId")) {
			deleted_ids.add(n.text);
		}

		// First run stores the current time, so later runs keep hiding messages dated at or before
		// that moment.
		String date_string = pref.getString(PREF_ORIGINAL_DATE, "");
		if (date_string.length() == 0) {
			date_string = "" + new Date().getTime();

			SharedPreferences.Editor e = pref.edit();
			e.putString(PREF_ORIGINAL_DATE, date_string);
			e.commit();
		} 
		
		install_date = Long.parseLong(date_string);        
	}

	private void deleteId(String id) {
		SharedPreferences.Editor e = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE).edit();
		// Inserting right after the opening tag puts the newest id first; loadDeletedIds then
		// reparses the string to refresh deleted_ids.
		this.deleted_ids_string = this.deleted_ids_string.replace("<Deleted>", "<Deleted><MessageId>" + id + "</MessageId>");
		e.putString(PREF_DELETED_IDS, this.deleted_ids_string);
		e.commit();
		loadDeletedIds();
	}

	private void setLatestMessageTime(MessageData data) {

		long latest = 0l;
		for (Message m : data) {
			if (m.d.getTime() > latest) {
				latest = m.d.getTime();
			}
		}

		SharedPreferences pref = super.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);

		SharedPreferences.Editor e = pref.edit();
		e.putString(PREF_LAST_VIEWED_DATE, "" + latest);
		e.commit();
	}

    /**
     * The analytics and loading path resources identify this screen to the superclass.
     */
    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_messages;
    }

    @Override
    protected int getLoadingPath() {
		return R.string.LOADING_PATH_MESSAGES;
	}

	/**
	 * Fixed answers to the superclass: a load is required, there is no automatic update, and a
	 * refresh button is used.
	 */
	@Override
	protected boolean loadRequired() {
		return true;
	}

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}
}
