/*
 * Shows a paged grid of cheerleader gallery thumbnails, with a segmented title bar that leads to
 * the roster and media screens. loadWithNode parses the gallery data. populate then splits it into
 * pages of at most 12 photos and pushes the current page's thumbnail URLs to the thumbs view
 * through populateThumbs. The left and right arrows in a group bar move current_page and redraw.
 * showing_photos holds the page on screen, and a thumb tap opens the slideshow over just that
 * list. The activity is both adapter and listener of its PhotoThumbsView: it supplies the cell
 * views and receives the taps.
 */
package com.belravel.nba.mobile.cheerleaders.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.cheerleaders.PhotoThumbsView;
import com.belravel.nba.mobile.cheerleaders.media.CheerleaderMediaActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterActivity;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterData;
import com.belravel.nba.mobile.cheerleaders.roster.CheerleaderRosterPhoto;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nba.mobile.media.photos.slideshow.SlideshowPhoto;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Inherits galleryData, rosterData, thumbsView, inflate and titlebar from
 * CheerleaderRosterActivity, and overrides its loading and drawing steps to show paged thumbnails.
 */
public class CheerleaderGalleryActivity extends CheerleaderRosterActivity implements View.OnClickListener, PhotoThumbsView.PhotoThumbsListener, PhotoThumbsView.PhotoThumbsViewAdapter
{

	/**
	 * Upper bound on thumbnails per page; a larger gallery is split into count / 12 pages, rounded
	 * up.
	 */
	private static final int PAGE_MAX_THUMB_COUNT = 12;
	/**
	 * Size of the parsed gallery, set only in loadWithNode; populate uses it to decide whether
	 * paging is needed.
	 */
	private int gallery_photo_count;
	/**
	 * Stays 1 unless populate finds more photos than fit on one page; populateThumbs shows the
	 * group bar only when this exceeds 1.
	 */
	private int page_count = 1;
	/**
	 * Counts from 1, while photos_for_page counts from 0, so every lookup uses current_page - 1.
	 */
	private int current_page = 1;
	/**
	 * One list per page, filled by divvyUpPhotos only when paging is needed; the arrows that index
	 * it are wired up only in that case.
	 */
	private ArrayList< ArrayList<CheerleaderRosterPhoto> > photos_for_page;
	/**
	 * The photos on screen; a tap index is a position within this list, not within the whole
	 * gallery.
	 */
	private ArrayList<CheerleaderRosterPhoto> showing_photos;
	private YinzToolbar groupBar;
	private View pageLeft;
	private View pageRight;

	private View buttonRoster;
	private View buttonGallery;
	private View buttonMedia;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Drops cached images before the superclass sets the screen up.
		ImageCache.clearCache();
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void loadWithNode(Node node) 
	{
		// Replaces any gallery data with the parsed node and records its size for the paging
		// decision in populate.
		this.galleryData = new CheerleaderRosterData(node);
		gallery_photo_count = galleryData.size();
		
	}

	@Override
	protected boolean loadRequired() 
	{
		// Only a missing galleryData triggers a load; once set, the existing data is drawn as is.
		return this.galleryData == null;
	}

	@Override
	public int thumbsPerRow() 
	{
		return 4;
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.cheerleader_gallery_activity);
		
		this.groupBar = (YinzToolbar) this.findViewById(R.id.cheerleader_gallery_group_bar);
		
		View groupBarContents = this.inflate.inflate(R.layout.titlebar_split_arrows, null);
		groupBar.setLeftView(groupBarContents);
		// The group bar and both arrows start hidden; populateThumbs reveals them only when there
		// is more than one page.
		groupBar.setVisibility(View.GONE);
		
		this.pageLeft = groupBarContents.findViewById(R.id.titlebar_arrows_left);
		this.pageLeft.setVisibility(View.INVISIBLE);
		
		this.pageRight = groupBarContents.findViewById(R.id.titlebar_arrows_right);
		this.pageRight.setVisibility(View.INVISIBLE);
		
		// This activity supplies the thumbnail cells through viewForIndex and receives taps
		// through clickedThumbForIndex.
		this.thumbsView = (PhotoThumbsView) this.findViewById(R.id.cheerleader_gallery_thumbs_view);
		this.thumbsView.setPhotoThumbsAdapter(this);
		this.thumbsView.setPhotoThumbsListener(this);
	}

	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();
		
		// The default title is hidden so the segmented roster, gallery and media control can take
		// the centre of the title bar.
		this.getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		View segmentedButtonsView = this.inflate.inflate(R.layout.cheerleader_activity_titlebar_segmented, null);
		this.titlebar.setCenterView(segmentedButtonsView);
		
		this.buttonGallery = segmentedButtonsView.findViewById(R.id.button_segmented_center);
		this.buttonRoster = segmentedButtonsView.findViewById(R.id.button_segmented_left);
		this.buttonMedia = segmentedButtonsView.findViewById(R.id.button_segmented_right);
		
		this.buttonRoster.setOnClickListener(this);
		this.buttonMedia.setOnClickListener(this);
		this.buttonGallery.setOnClickListener(this);
		
		// Marks the gallery segment as the current screen; clicking it does nothing in onClick.
		this.buttonGallery.setSelected(true);
		
	}
	
	private void populateThumbs(ArrayList<CheerleaderRosterPhoto> galleryData)
	{
		// The URLs keep the list's order, so a tap index maps straight back to the photo.
		ArrayList<String> urls = new ArrayList<String>();
		for (CheerleaderRosterPhoto cheerleaderPhoto : galleryData)
		{
			urls.add(cheerleaderPhoto.thumbUrl);
		}
		
		this.thumbsView.setThumbUrls(urls);
		
		// Arrow listeners are attached only here, when there is more than one page; with a single
		// page the bar is hidden and the arrows stay unwired.
		if(this.page_count > 1)
		{
			this.groupBar.setVisibility(View.VISIBLE);
			this.pageLeft.setVisibility(View.VISIBLE);
			this.pageRight.setVisibility(View.VISIBLE);
			
			this.pageLeft.setOnClickListener(this);
			this.pageRight.setOnClickListener(this);
		}
		else
		{
			this.groupBar.setVisibility(View.GONE);
		}
		
		// Example: on the second of three pages this reads Group 2 of 3.
		String middleLabelText = "Group " + this.current_page + " of " + this.page_count;
		
		this.groupBar.setCenterTitle(middleLabelText);
	}

	@Override
	protected void populate() 
	{
		
		DLog.v("Got [" + galleryData.size() + "] urls");
		
		// Example: 30 photos gives 30 / 12 = 2 with remainder 6, so page_count becomes 3; exactly
		// 24 photos gives 2 with no bump. At 12 or fewer photos the whole list is shown.
		if(gallery_photo_count > PAGE_MAX_THUMB_COUNT)
		{
			this.page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			if (gallery_photo_count%PAGE_MAX_THUMB_COUNT!=0)
				this.page_count++;
			this.photos_for_page = divvyUpPhotos(this.galleryData, this.page_count, PAGE_MAX_THUMB_COUNT);
			this.showing_photos = photos_for_page.get(this.current_page-1);
			
			String middleLabelText = "Group " + this.current_page + " of " + this.page_count;
			this.groupBar.setCenterTitle(middleLabelText);
		}
		else
		{
			this.showing_photos = galleryData;
		}
		
		populateThumbs(this.showing_photos);
		
	}

	/**
	 * Splits photos in order into totalPages lists of up to thumbsPerPage each; i is shared across
	 * pages, so each inner loop resumes where the last one stopped.
	 */
	private ArrayList<ArrayList<CheerleaderRosterPhoto>> divvyUpPhotos(ArrayList<CheerleaderRosterPhoto> photos, int totalPages, int thumbsPerPage) 
	{
		ArrayList<ArrayList<CheerleaderRosterPhoto>> pagesArray = new ArrayList< ArrayList<CheerleaderRosterPhoto> >(totalPages);
		
		for(int pageI = 0, i = 0; pageI < totalPages; pageI++)
		{
			ArrayList<CheerleaderRosterPhoto> pageArray = new ArrayList<CheerleaderRosterPhoto>(thumbsPerPage);
			for( /* i */; i < photos.size(); i++)
			{
				pageArray.add(photos.get(i));
				// When a page fills, i is advanced by hand before break, because break skips the
				// loop's own increment; without it the last photo of one page would also start the
				// next. With 12 per page, at i = 11 the page closes, i becomes 12 and the next
				// page starts there; 30 photos leave 24 to 29 for the third page.
				if(((i+1) % thumbsPerPage) == 0)
				{
					i++;
					break;
				}
			}
			pagesArray.add(pageArray);
		}
		
		return pagesArray;
	}

	/*
	 * PhotoThumbsListener
	 */
	@Override
	public void clickedThumbForIndex(int index) 
	{
		// Clears cached images before the slideshow opens.
		ImageCache.clearCache();
		
		Intent newIntent = new Intent(this, PhotoSlideshowActivity.class);
		
		// Only the current page is sent, so index lines up with the tapped cell on that page.
		ArrayList<SlideshowPhoto> showingPhotos = this.toSlideshowArray(this.showing_photos);
		
		// Extras are looked up by their exact key string, so these literals must stay exactly as
		// written.
		newIntent.putExtra("Photo slideshow activity extra photos", showingPhotos);
		newIntent.putExtra("YinzMenuActivity title param", "Cheerleaders");
		newIntent.putExtra("phto slidehow activity extra start index", index);
		newIntent.putExtra("photo slideshow activity extra slideshow type", PhotoThumbsActivity.GalleryType.CHEER_GALLERY.toString());
		super.startActivity(newIntent);
	}

	/*
	 * PhotoThumbsViewAdapter
	 */
	@Override
	public PhotoThumbsView.PhotoThumbViewWrapper viewForIndex(int index, View convertView) 
	{
		// convertView is reused when given and inflated otherwise; the whole cell serves as the
		// button, and the image and spinner are looked up inside it each time.
		PhotoThumbsView.PhotoThumbViewWrapper wrapper = new PhotoThumbsView.PhotoThumbViewWrapper();
		
		View v = convertView;
		if(v == null)
		{
			v = this.inflate.inflate(R.layout.cheerleader_gallery_thumb_view, null);
		}
		wrapper.view = v;
		wrapper.buttonView = v;
		wrapper.photoView = (ImageView) v.findViewById(R.id.cheerleader_gallery_thumb_view_thumb);
		wrapper.spinnerView = v.findViewById(R.id.cheerleader_gallery_thumb_view_spinner);
		
		return wrapper;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_cheerleader_gallery;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CHEERLEADER_GALLERY;
	}
	
	@Override
	public void onClick(View v)
	{
		
		// Compares against the stored views; any view not matched here falls through to the
		// superclass.
		if(v.equals(this.buttonGallery))
		{
			// stay here.
		}
		else if(v.equals(this.buttonMedia))
		{
			Intent i = new Intent(this, CheerleaderMediaActivity.class);
			// Data already loaded travels with the intent under the media activity's key names, so
			// the target screen receives it.
			if(this.galleryData != null)
			{
				i.putExtra(CheerleaderMediaActivity.EXTRA_GALLERY_DATA, this.galleryData);
			}
			if(this.rosterData != null)
			{
				i.putExtra(CheerleaderMediaActivity.EXTRA_ROSTER_DATA, this.rosterData);
			}
			NavigationManager.replaceTopActivity(this, i);
		}
		else if(v.equals(this.buttonRoster))
		{
			Intent i = new Intent(this, CheerleaderRosterActivity.class);
			if(this.galleryData != null)
			{
				i.putExtra(CheerleaderMediaActivity.EXTRA_GALLERY_DATA, this.galleryData);
			}
			if(this.rosterData != null)
			{
				i.putExtra(CheerleaderMediaActivity.EXTRA_ROSTER_DATA, this.rosterData);
			}
			
			NavigationManager.replaceTopActivity(this, i);
		}
		
		
		else if(v.equals(this.pageLeft))
		{
			// These guards keep current_page within 1 to page_count.
			if(this.current_page == 1) { return; }
			
			decrementPage();
		}
		else if(v.equals(this.pageRight))
		{
			if(this.current_page == this.page_count) { return; }
			
			incrementPage();
		}
		else
		{
			super.onClick(v);
		}
	}
	
	private void decrementPage()
	{
		this.current_page = this.current_page - 1;
		// Reselects the page list, then redraws through populateThumbs, which also refreshes the
		// Group label.
		this.showing_photos = this.photos_for_page.get(this.current_page-1);
		
		// Called from a click handler, which already runs on the UI thread, runOnUiThread runs the
		// redraw at once.
		this.runOnUiThread(new Runnable(){
			public void run()
			{
				CheerleaderGalleryActivity.this.populateThumbs(CheerleaderGalleryActivity.this.showing_photos);
			}
		});
		
	}
	
	private void incrementPage()
	{
		this.current_page = this.current_page + 1;
		this.showing_photos = this.photos_for_page.get(this.current_page-1);
		
		this.runOnUiThread(new Runnable(){
			public void run()
			{
				CheerleaderGalleryActivity.this.populateThumbs(CheerleaderGalleryActivity.this.showing_photos);
			}
		});
	}
	
	/**
	 * Wraps each photo in a SlideshowPhoto, keeping the order so tap indexes still match.
	 */
	private ArrayList<SlideshowPhoto> toSlideshowArray(ArrayList<CheerleaderRosterPhoto> cheerleaderPhotos)
	{
		ArrayList<SlideshowPhoto> slideshowPhotos = new ArrayList<SlideshowPhoto>();
		for(CheerleaderRosterPhoto p : cheerleaderPhotos)
		{
			slideshowPhotos.add(new SlideshowPhoto(p));
		}
		
		return slideshowPhotos;
	}
}
