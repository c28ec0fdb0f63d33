/*
 * Lists venue events. A loaded node becomes EventsData, populate wraps each event in an EventRow
 * for the adapter, and a tap opens either the native detail screen or a web page, depending on the
 * event's detail type.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * This class presents a list of events
 */
public class EventsListActivity extends ListLoadingActivity<EventRow> implements ImageCache.ImageCacheListener, View.OnClickListener{

	/**
	 * Set by loadWithNode and read by populate, so loading must come first.
	 */
	private EventsData data;

	@Override
	protected void loadWithNode(Node node)
	{
		data = new EventsData(node);
	}

	@Override
	protected void populate() {

        ArrayList<EventRow> rows = new ArrayList<>();
        for(VenueEvent event : data){
            rows.add(new EventRow(event));
        }
        listAdapter.setItems(rows);
        // Forces the visible rows to redraw with the new items.
        list.invalidateViews();
	}

	@Override
	protected void populateTitlebar()
	{
		// A default title is set only when none came from the intent, and before the base class
		// draws the title bar.
		if (TextUtils.isEmpty(mTitle)) {
			mTitle = getResources().getString(R.string.event_list);
		}

		super.populateTitlebar();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.events_list_activity;
	}

	@Override
	protected ArrayListAdapter<EventRow> getAdapter() {
		return new EventsListAdapter(this, mainHandler, this);	 
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
		EventRow row = listAdapter.itemAtIndex(pos);
		// A position without a row is ignored.
		if(row==null) {
			return;
		}

        VenueEvent event = row.event;

        switch(row.type){
            case EVENT:
            case SIMPLE_EVENT:
                // Native events pass only the id, which EventDetailActivity reads into eventId.
                // Web events pass the url, a web analytics major string, the id as minor string,
                // and the title. Other detail types and row types do nothing.
                if(event.detail_type== VenueEvent.DetailType.NATIVE){
                    Intent intent = new Intent(EventsListActivity.this, EventDetailActivity.class);
                    intent.putExtra("YinzMenuActivity id param", row.event.id);
                    super.startActivity(intent);
                } else if (event.detail_type== VenueEvent.DetailType.WEB){
                    Intent intent = new Intent(EventsListActivity.this, WebActivity.class);
                    intent.putExtra("YinzMenuActivity url param", event.url);
                    intent.putExtra("YinzMenuActivity major res param",getResources().getString(R.string.analytics_res_major_event_detail_web));
                    intent.putExtra("YinzMenuActivity minor res param", event.id);
                    intent.putExtra("YinzMenuActivity title param", event.title);
                    super.startActivity(intent);
                }
                break;
            default:
                break;
        }
	}


	@Override
	public void onImageRetreived(String arg0, Bitmap arg1, Object arg2) {
	}

	@Override
	public void onClick(View v) {
		// Every click goes on to the base class.
		switch(v.getId()){
			default:
				super.onClick(v);
		}
	}

	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_event_calendar;
	}

	@Override
	protected int getLoadingPath(){
		return R.string.LOADING_PATH_EVENTS_LIST;
	}

	@Override
	protected int getCannedLoadingId() {
		return R.raw.twitter;
	}	
}
