/*
 * Builds a vertical list menu from a remote document whose address comes from the inherited url.
 * onCreate starts loadConfig, which fetches and parses on a background thread and fills rows. The
 * list is then built on the UI thread by populate, which inflates one view per row into listFrame.
 * Item and image views carry their MenuRow as the view tag, so onClick can resolve the row's url
 * into navigation.
 */
package com.belravel.nba.mobile.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu.MenuRow;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu.MenuRow.RowType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/** This class is for NavigationMenuEntries that contain children*/
public class SubMenuActivity extends YinzMenuActivity implements View.OnClickListener {

	private static final String NODE_SECTION="Section";
	private static final String NODE_HEADING="Heading";
	private static final String NODE_ITEM="Item";
	
	/**
	 * Holds the inflated row views; it stays invisible until populate has added at least one view.
	 */
	private LinearLayout listFrame;
	
	/**
	 * Written by the worker thread, then read by populate only after the runOnUiThread hand-off.
	 */
	protected ArrayList<MenuRow> rows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// A null or empty url makes loadConfig return before the spinner is shown, so the screen
		// stays empty.
		loadConfig(url);
		
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.table_list);
		listFrame = (LinearLayout) this.findViewById(R.id.table_list_frame);
		listFrame.setVisibility(View.INVISIBLE);
	}

	private void loadConfig(final String uri)
	{
		if(uri == null || uri.length() == 0){
			return;
		}
		
		// The spinner is hidden by loadConfigSync on both the success and the failure branch.
		super.showSpinner();
		new Thread()
		{
			public void run() 
			{
				loadConfigSync(uri);
			}
		}.start();
	}
	
	/**
	 * Runs off the UI thread, so it must not touch views directly; all view work goes through
	 * runOnUiThread.
	 */
	private void loadConfigSync(String uri)
	{
		
		Connection connection = ConnectionFactory.getConnection(uri, ConnectionFactory.RequestMethod.GET, null, null, null, true);      
		
		if(connection.successfulResponse())
		{
			DLog.v("Data is valid");
			
			Node subMenuNode = NodeFactory.nodeFromBytes(connection.data);

			// Top-level entries may sit either under an "Items" wrapper or directly as "Item"
			// children of the root.
			ArrayList<Node> subMenuEntryArray = subMenuNode.hasChildWithName("Items")
				? subMenuNode.getChildWithName("Items").getChildrenWithName(NODE_ITEM)
				: subMenuNode.getChildrenWithName(NODE_ITEM);

			int posCount = 0;
			rows = new ArrayList<>(subMenuEntryArray.size());

			for (Node node : subMenuEntryArray) {
				// posCount becomes the entry's position string and advances once per entry that
				// passes the platform filter, even when no row is added for it.
				NavigationMenuEntry entry = new NavigationMenuEntry(node, String.valueOf(posCount));

				// Drops entries not meant for this form factor or not marked for Android; a
				// skipped entry does not advance posCount.
				if ((BaseConfig.isTABLET && !entry.isTabletEntry ()) ||
					(!BaseConfig.isTABLET && !entry.isMobileEntry ()) ||
					!(entry.isAndroidEntry()))
					continue;


				if (entry.type == EntryType.KEEPSAKE ) {
					if(BaseConfig.memoryRichDevice()) {
						rows.add(new MenuRow(entry, RowType.ITEM));
					}
				} else if (entry.type == EntryType.SECTION || entry.type == EntryType.DIVIDER) {
					// A section or divider with an empty title adds no header row, but its
					// children are still flattened below.
					if (!"".equals(entry.title))
						rows.add(new MenuRow(entry, RowType.HEADER));
				} else if (entry.type == EntryType.BACKGROUNDIMAGE) {
					rows.add(new MenuRow(entry, RowType.IMAGE));
				} else {
					rows.add(new MenuRow(entry, RowType.ITEM));
				}
				
				// For example, a visible item at 0 with two visible children gives positions 0, 1
				// and 2, and the next top-level entry gets 3.
				posCount++;
				
							
				// Only one level of nesting is read: children are added as plain ITEM rows, and
				// their own children are ignored.
				ArrayList<Node> childNodes = new ArrayList<Node>();
				if(node.hasChildWithName("Items"))
				{
					childNodes = node.getChildWithName("Items").getChildrenWithName(NODE_ITEM);
				}
				else if(node.hasChildWithName(NODE_ITEM))
				{
					childNodes = node.getChildrenWithName(NODE_ITEM);
				}
				
				// Children keep the same platform and KEEPSAKE filtering as top-level entries, but
				// are never treated as headers or images.
				if(!childNodes.isEmpty())
				{
					for (Node n2 : childNodes) {
						NavigationMenuEntry entry2 = new NavigationMenuEntry(n2, String.valueOf(posCount));
						if ((BaseConfig.isTABLET && !entry2.isTabletEntry()) ||
							(!BaseConfig.isTABLET && !entry2.isMobileEntry ())||
							!(entry2.isAndroidEntry()))
								continue;
							
						if (entry2.type == EntryType.KEEPSAKE ) {
							if(BaseConfig.memoryRichDevice()) {
								rows.add(new MenuRow(entry2, RowType.ITEM));
							}
						} else {
							rows.add(new MenuRow(entry2, RowType.ITEM));							
						}

						posCount++;
					}
				}
			}
			
			runOnUiThread(new Runnable() 
			{ 
				public void run() 
				{
					populate();					
				} 
			});
		}
		else{
			DLog.v("Data NOT valid: response code: "+connection.code);	
		}
		
		super.postHideSpinner();	
	}
	
	private void populate(){
		
		for(MenuRow row : rows){
			if (row.row_type == RowType.HEADER){
				View view = inflate.inflate(R.layout.table_header_row,
						null);
				listFrame.addView(getHeaderView(view,row));
			}else if(row.row_type == RowType.IMAGE){
				View view = inflate.inflate(R.layout.submenu_image_item_view, null);
				listFrame.addView(getImageItemView(view, row));
			}else{
				View view = inflate.inflate(R.layout.table_item_row,
						null);
				listFrame.addView(getItemView(view,row));
			
			}
		}
		
		// The frame becomes visible only when at least one row was added, so an empty menu stays
		// hidden.
		if(listFrame.getChildCount() > 0){
			listFrame.setVisibility(View.VISIBLE);
		}
		
	}
	
	private View getItemView(View v, MenuRow r){

		format.formatTextView(v, R.id.table_item_title, r.entry.title);
		View description = format.formatTextView(v, R.id.table_item_description, r.entry.description);
		
		// An empty description hides its view, so the title takes up the row alone.
		if(r.entry.description.length() == 0){
			description.setVisibility(View.GONE);
		}
		
		ImageView icon = (ImageView) v.findViewById(com.belravel.nbamoji.R.id.table_item_icon);
		if(r.entry.icon_uri.length() > 0){
			// A cached icon is set straight away; otherwise ImageCacheSetter receives the image
			// once retrieval finishes.
			if(ThumbnailCache.containsImageForUrl(r.entry.icon_uri)){
				Bitmap thumb = ThumbnailCache.cachedImageForUrl(r.entry.icon_uri);
				format.formatImageView(icon, thumb, true);
			}else{
				ThumbnailCache.retreiveImage(null, r.entry.icon_uri, new ImageCacheSetter(icon),r.entry);	
			}		
		}else{
			icon.setVisibility(View.GONE);
		}
		
		
		// The tag lets onClick recover this row from the clicked view.
		v.setTag(r);
		v.setOnClickListener(this);
		
		return v;
	}


	private View getImageItemView(View v, MenuRow r) {

		format.formatTextView(v, R.id.submenu_item_title, r.entry.title);
		format.formatTextView(v, R.id.submenu_item_description, r.entry.description,true);

		ImageView backgroundImageView = (ImageView) v.findViewById(R.id.submenu_item_image);
		// TextUtils.isEmpty covers both null and empty, and either one hides the background image.
		if(!TextUtils.isEmpty(r.entry.background_img_url))
		   Picasso.get().load(r.entry.background_img_url).into(backgroundImageView);
		else backgroundImageView.setVisibility(View.GONE);


		v.setTag(r);
		v.setOnClickListener(this);

		return v;
	}

	/**
	 * Header views get no tag and no click listener, so they are not clickable.
	 */
	private View getHeaderView(View v, MenuRow r){
		format.formatTextView(v, R.id.table_header_row_text, r.entry.title);	
		return v;
	}

		
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A view without a MenuRow tag stops here after the superclass has handled the click.
		MenuRow r = (MenuRow) v.getTag();
		
		if(r == null){
			return;
		}
		
		DLog.v("YCUrl", "On click");
		YCUrl ycUrl = new YCUrl(r.entry.url);
		// The resolver is asked to push the target on top; the returned intent is used only for
		// the log line.
		Intent intent = YCUrlResolver.get().resolveUrl(ycUrl, this, URLResolver.LaunchType.PUSH_TOP);
		DLog.v("YCUrl", "INtent is null: "+(intent == null));
	}

	 public String getAnalyticsMajorString() {
		 // Falls back to "SUBMENU" when no major analytics string was set.
		 return TextUtils.isEmpty(analyticsMajorRes) ? "SUBMENU" : analyticsMajorRes;
	 }

	 public String getAnalyticsMinorString() {
		 return analyticsMinorRes;
	 }
}
