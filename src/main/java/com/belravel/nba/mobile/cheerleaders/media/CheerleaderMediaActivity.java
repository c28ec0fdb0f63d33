/*
 * Lists cheerleader media as grouped rows, plays the tapped item, and offers a title-bar switch to
 * the roster and gallery screens. Roster and gallery data arriving as intent extras are used in
 * this class only to pass on when switching screens. A raw XML config chooses between a two-button
 * title bar with configured labels and a three-button one. populate flattens the loaded media into
 * one row per group followed by one row per item. Images arriving from the cache are drawn into
 * the row whose view is tagged with the item id.
 */
package com.belravel.nba.mobile.cheerleaders.media;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.CarrierData;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.cheerleaders.gallery.CheerleaderGalleryActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.media.list.MediaListAdapter;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Also acts as the image-cache listener for the list adapter, registered in populateViews.
 */
public class CheerleaderMediaActivity extends LoadingActivity implements AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{

	
	/**
	 * Extra keys shared with the gallery screen, which passes data to this screen and to the
	 * roster under these constants.
	 */
	public static final String EXTRA_GALLERY_DATA = "Cheerleader roster activity extra gallery data";
	public static final String EXTRA_ROSTER_DATA = "Cheerleader roster activity extra roster data";
	public static final String EXTRA_MEDIA_DATA = "Cheerleader roster activity extra media data";
	
	protected CheerleaderRosterData rosterData;
	protected CheerleaderRosterData galleryData;
	protected MediaData mediaData;
	
	private View buttonRoster;
	private View buttonGallery;
	private View buttonMedia;

	private String leftLabel;
	private String rightLabel;
	
	private ListView list;
	private MediaListAdapter listAdapter;
	
	private boolean combinedMedia;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent i = this.getIntent();
		// Each extra is used only when present and non-null; the cast expects an ArrayList of
		// CheerleaderRosterPhoto, which is wrapped in a new CheerleaderRosterData.
		if (i.hasExtra(EXTRA_GALLERY_DATA) && i.getSerializableExtra(EXTRA_GALLERY_DATA) != null){
			this.galleryData = new CheerleaderRosterData((ArrayList<CheerleaderRosterPhoto>) i.getSerializableExtra(EXTRA_GALLERY_DATA));
		}
		if (i.hasExtra(EXTRA_ROSTER_DATA) && i.getSerializableExtra(EXTRA_ROSTER_DATA) != null){
			this.rosterData = new CheerleaderRosterData((ArrayList<CheerleaderRosterPhoto>) i.getSerializableExtra(EXTRA_ROSTER_DATA));			
		}
		
		// combinedMedia and the two labels are read here because populateTitlebar relies on them.
		Node config = NodeFactory.nodeFromRawXmlResource(this, R.raw.cheerleader_roster_config);
		this.combinedMedia = config.getBooleanChildWithName("CombinedMedia");
		this.leftLabel = config.getTextForChild("LeftTab");
		this.rightLabel = config.getTextForChild("RightTab");
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.list_loading_activity);
		this.list = (ListView) this.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		
		// The adapter starts empty; populate fills it once media has loaded.
		this.listAdapter = new MediaListAdapter(this, new ArrayList<MediaRow>());
		// Registers this activity, together with mainHandler, as listener for the images the
		// adapter requests.
		this.listAdapter.setCacheListener(this, mainHandler);
		this.list.setAdapter(listAdapter);
	}

	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		// In combined mode only roster and media buttons exist and buttonGallery stays null;
		// equals against null is false, so onClick's gallery branch cannot fire.
		if(combinedMedia)
		{
			View segmentedButtonsView = inflate.inflate(R.layout.cheerleader_activity_titlebar_2_segmented, null);
			this.titlebar.setCenterView(segmentedButtonsView);
			this.buttonRoster = segmentedButtonsView.findViewById(R.id.button_segmented_left);
			this.buttonMedia = segmentedButtonsView.findViewById(R.id.button_segmented_right);

			((TextView)this.buttonRoster).setText(leftLabel);
			((TextView)this.buttonMedia).setText(rightLabel);
			
			// Both buttons show text from the LeftTab and RightTab config entries.
			this.buttonRoster.setOnClickListener(this);
			this.buttonMedia.setOnClickListener(this);
		
			this.buttonMedia.setSelected(true);
		}
		else
		{
			View segmentedButtonsView = inflate.inflate(R.layout.cheerleader_activity_titlebar_segmented, null);
			this.titlebar.setCenterView(segmentedButtonsView);
			
			this.buttonGallery = segmentedButtonsView.findViewById(R.id.button_segmented_center);
			this.buttonRoster = segmentedButtonsView.findViewById(R.id.button_segmented_left);
			this.buttonMedia = segmentedButtonsView.findViewById(R.id.button_segmented_right);
			
			this.buttonRoster.setOnClickListener(this);
			this.buttonMedia.setOnClickListener(this);
			this.buttonGallery.setOnClickListener(this);
			
			this.buttonMedia.setSelected(true);
		}

	}

	@Override
	protected void loadWithNode(Node node) {
		
		this.mediaData = new MediaData(node);
		
	}
	
	@Override
	protected void populate() {
		
		ArrayList<MediaRow> list = new ArrayList<MediaRow>();
		// Example: two groups with three and one items give six rows: group, three items, group,
		// one item.
		for(MediaGroup group : mediaData){
			list.add(new MediaRow(group));
			for(MediaItem item : group){
				list.add(new MediaRow(item, mediaData.hasLargeImages, mediaData.topCropImages));
			}
		}
		listAdapter.setItems(list);
		// invalidateViews makes the visible rows redraw with the new items.
		this.list.invalidateViews();
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_MEDIA;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_media;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(this.buttonGallery))
		{
			Intent i = new Intent(this, CheerleaderGalleryActivity.class);
			if(this.galleryData != null)
			{
				i.putExtra(EXTRA_GALLERY_DATA, this.galleryData);
			}
			if(this.rosterData != null)
			{
				i.putExtra(EXTRA_ROSTER_DATA, this.rosterData);
			}
			
			NavigationManager.replaceTopActivity(this, i);
		}
		else if(v.equals(this.buttonMedia))
		{
			// this is the activity!  do nothing
		}
		else if(v.equals(this.buttonRoster))
		{
			Intent i = new Intent(this, CheerleaderRosterActivity.class);
			if(this.galleryData != null)
			{
				i.putExtra(EXTRA_GALLERY_DATA, this.galleryData);
			}
			if(this.rosterData != null)
			{
				i.putExtra(EXTRA_ROSTER_DATA, this.rosterData);
			}
			
			NavigationManager.replaceTopActivity(this, i);
		}
		else
		{
			super.onClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		MediaRow row = listAdapter.itemAtIndex(position);

		Resources res = getResources();

		// Only rows of the eight media types start playback; a tap on any other row type does
		// nothing.
		if(isMedia(row.type))
		{
			// Playback is blocked only when carrier exclusivity is enabled, the item is exclusive
			// and the device carrier differs from Config.EXCLUSIVE_CARRIER; a popup naming that
			// carrier is shown instead.
			if (Config.EXCLUSIVE_CARRIER_ENABLED) {
				if (row.item.exclusive) {
					if (CarrierData.getCarrier() == Config.EXCLUSIVE_CARRIER) {
						MediaActivity.playMediaItem(this, row.item, res.getString(R.string.analytics_res_major_cheerleader_vod));
					}
					else{
						Popup.popup(this, CarrierData.WirelessCarrier.fullCarrierName(Config.EXCLUSIVE_CARRIER)+" Exclusive Content", MediaActivity.getCarrierMessage(this));
					}
				}
				else{
					MediaActivity.playMediaItem(this, row.item, res.getString(R.string.analytics_res_major_cheerleader_vod));
				}
			}
			else {
				MediaActivity.playMediaItem(this, row.item, res.getString(R.string.analytics_res_major_cheerleader_vod));
			}
		}
	}
	
	private boolean isMedia(MediaRow.Type type) {
		boolean rv = false;
		// The listed types, plain and _LG, count as media; every other type returns false.
		switch (type) {
			case NEWS: case NEWS_LG: case AUDIO: case AUDIO_LG: case VIDEO: case VIDEO_LG: case PHOTOS: case PHOTOS_LG:
				rv = true;
				break;
			default:
				rv = false;
		}
		return rv;
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag) {
		// The tag is taken as the MediaItem that requested the image; its id locates the row view.
		MediaItem item = (MediaItem)tag;
		View v = list.findViewWithTag(item.id);
		// The row may have scrolled away or been reused, so a missing view or a null image is
		// skipped.
		if (v != null && image != null)
		{
			format.formatImageView(v, R.id.media_item_image, image, true);
		}
	}
}
