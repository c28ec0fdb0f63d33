/*
 * Shows the recap of one game: headline, story, date, link, photo count, three stars with
 * descriptions, an optional video button and a header image. The parent GameStatsActivity supplies
 * the shared state used here (gameId, format, overlayView, titlebar, shareDialog, mainHandler) and
 * calls the overridden hooks. loadWithNode turns a data node into dataRecap, and populate copies
 * that into the views. populate uses the view fields set in populateViews, so those must exist
 * before it runs. onClick and the share methods start media playback or build share intents from
 * dataRecap.social, logging analytics events keyed by the game id.
 */
package com.belravel.nba.mobile.gamestats.recap;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

/**
 * The activity displaying the recap for a game.
 */
public class RecapActivity extends GameStatsActivity implements Shareable
{	
	private View buttonShare;
	
	private View imageLayout;
	private ImageView recapImage;
	
	private Button buttonVideoRecap;
	
	/**
	 * Request code matched in onActivityResult to recognise a completed tweet; other request codes
	 * are ignored there.
	 */
	static final private int TWEET_COMPOSER_REQUEST_CODE = 100;
	
	/**
	 * Text size in dip applied to every recap text view; the headline uses this value plus 16, so
	 * with the initial -1 it would get 15.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;

	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		
		// Calls the parent's version directly, so this class's override, which adds the share
		// icon, is not run by this call.
		super.populateTitlebar();
	}
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		
		// Passing this as the listener sends share-icon taps to onClick, where they are matched
		// against buttonShare.
		buttonShare = titlebar.setRightIconButton( R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION );
		// The accessibility description goes on the icon view inside the returned button, not on
		// the button itself.
		buttonShare.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));
	}
	
	/**
	 * Populate the activity's views on inflate
	 */
	@Override
	protected void populateViews() 
	{
		super.populateViews();
		
		// The layout must be set before the findViewById lookups below, which would otherwise find
		// nothing.
		setContentView( R.layout.recap_activity );
		
		buttonVideoRecap = (Button) findViewById( R.id.button_video_recap );
		// Taps on both this button and recapImage are routed through onClick.
		buttonVideoRecap.setOnClickListener( this );
		
		imageLayout = findViewById( R.id.recap_image_layout );
		recapImage = (ImageView) imageLayout.findViewById( R.id.recap_image );	
		recapImage.setOnClickListener( this );
	}

	@Override
	protected GameStatsActivityType getType() {
		return GameStatsActivityType.RECAP;
	}

	/**
	 * Replaces dataRecap on every load; populate reads whatever object this last created.
	 */
	@Override
	protected void loadWithNode( Node node ) { dataRecap = new RecapData( node, gameId ); }
	
	/**
	 * Populate the activity's views with data.
	 */
	@Override
	protected void populate() 
	{
		super.populate();
		
		// When the recap is unavailable, the overlay with a not-available message covers the
		// content instead.
		if( dataRecap.available  )
		{
			overlayView.setVisibility( View.GONE );
			
			TextView tv = format.formatTextView( this, R.id.recap_stars_label, getStarsLabel(Config.APP_ID) );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_content, dataRecap.story );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_date, dataRecap.time );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			// The dot is shown only when both the date and the link text are non-empty; for
			// example, an empty time hides it even if a link exists.
			format.setViewVisibility( this, R.id.roster_position_dot, (dataRecap.time.length() > 0 && dataRecap.socialUrl.length() > 0) ? View.VISIBLE : View.GONE );
			
			tv = format.formatTextView( this, R.id.recap_title, dataRecap.headline );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE + 16);
			
			tv = format.formatTextView( this, R.id.recap_link, dataRecap.socialUrl);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			// The photo count is written only when there is a gallery id; otherwise the view keeps
			// its layout text. For example, galleryCount 12 gives "12 photos".
			if(dataRecap.galleryId != null && dataRecap.galleryId.length() > 0)
			{
				tv = format.formatTextView( this, R.id.recap_photo_count, "" + dataRecap.galleryCount + " photos" );
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			}
			
			tv = format.formatTextView( this, R.id.recap_start_1_name, dataRecap.firstStarName );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_start_1_description, dataRecap.firstStarDescription);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_start_2_name, dataRecap.secondStarName );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_start_2_description, dataRecap.secondStarDescription);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_start_3_name, dataRecap.thirdStarName );
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			tv = format.formatTextView( this, R.id.recap_start_3_description, dataRecap.thirdStarDescription);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
			
			// The video button and its icon share one visibility, both following
			// videoRecap.available.
			buttonVideoRecap.setVisibility(dataRecap.videoRecap.available? View.VISIBLE:View.GONE);
			findViewById( R.id.button_video_recap_icon ).setVisibility(dataRecap.videoRecap.available? View.VISIBLE:View.GONE);
			
			// These are shown here and set to INVISIBLE, not GONE, in the unavailable branch, so
			// their space is kept.
			findViewById( R.id.media_three_stars_layout_1 ).setVisibility(View.VISIBLE);
			findViewById( R.id.media_three_stars_layout_2 ).setVisibility(View.VISIBLE);
			findViewById( R.id.media_three_stars_layout_3 ).setVisibility(View.VISIBLE);
			
		    //Load image
		    if (ImageCache.containsImageForUrl(dataRecap.imageUrl))
		    {
		        // On a cache hit the image is shown at once; no download is started.
		        Bitmap cachedImage = ImageCache.cachedImageForUrl(dataRecap.imageUrl);
		        format.formatImageView(recapImage, cachedImage);
		        imageLayout.setVisibility(View.VISIBLE);
		    }
		    else
		    {
		        // The layout stays hidden until the listener below has an image to show.
		        imageLayout.setVisibility(View.GONE);

		        ImageCache.ImageCacheListener imglForItem = new ImageCache.ImageCacheListener()
		        {
		            @Override
		            public void onImageRetreived(String url, Bitmap image, Object obj)
		            {
		                // Only this path sizes the image to full width; the cached path uses
		                // format.formatImageView.
		                ImageFormatter.setFullWidthImage(image, recapImage, RecapActivity.this);
		                imageLayout.setVisibility( View.VISIBLE );
		            }
		        };
		        // The null passed last is the extra object, which reaches the listener as obj.
		        ImageCache.retreiveImage(mainHandler, dataRecap.imageUrl, imglForItem, null);
		    }
		}
		else
		{
			overlayView.setVisibility(View.VISIBLE);
			overlayLabel.setText( R.string.text_recap_not_available );
			
			findViewById( R.id.media_three_stars_layout_1 ).setVisibility(View.INVISIBLE);
			findViewById( R.id.media_three_stars_layout_2 ).setVisibility(View.INVISIBLE);
			findViewById( R.id.media_three_stars_layout_3 ).setVisibility(View.INVISIBLE);
		}
		
		// Runs in both branches, so titlebar buttons are enabled whether or not a recap was found.
		enableTitlebarButtons();
	}

    /**
     * Get the label for the three stars powered sentence
     */
    private String getStarsLabel( String appID ) {
    	// Returns an empty label for every app id except the single match below, so most apps show
    	// no sponsor line.
    	String starsLabel = "";
    	if( appID.equals( "NHL_DET" ) )
    		starsLabel = "Three Stars powered by RAM";
    	
    	return starsLabel;
    }
	
	/**
	 * Executed by click listeners
	 * Handle a click event
	 * Media Items will load when these buttons are clicked
	 */
	@Override
	public void onClick( View v ) 
	{	
		// Only the share branch checks dataRecap for null; the video and image branches read it
		// directly.
		if (v.equals( buttonShare ) && dataRecap != null)
		{
			systemShare();
		}
		else if( v.equals( buttonVideoRecap ) )
		{
			// Wraps the recap video in a MediaItem and passes an analytics label naming the source
			// of playback.
			MediaActivity.playMediaItem( this, new MediaItem(dataRecap.videoRecap), this.getResources().getString( R.string.analytics_res_major_game_highlights ) );
		}
		else if( v.equals( recapImage ) && dataRecap.galleryId != null && dataRecap.galleryId.length() > 0)
		{
			// The gallery opens as a photos item, carrying the recap's social data with it.
			MediaItem item = new MediaItem(dataRecap.galleryId, MediaItem.Type.PHOTOS);
			item.social = dataRecap.social;
			MediaActivity.playMediaItem( this, item, this.getResources().getString( R.string.analytics_res_major_photo_thumbs ));
		}
		
		// Runs for every view, including those handled above, so the parent can also react to the
		// tap.
		super.onClick( v );
	}
	
	@Override
	public void shareInEmail()
	{
		String emailEvent = this.getResources().getString( R.string.analytics_event_minor_email_share );
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), emailEvent );
		
		Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND );
		emailIntent.setType( "plain/text" );
		emailIntent.putExtra( android.content.Intent.EXTRA_EMAIL, "" );
		emailIntent.putExtra( android.content.Intent.EXTRA_SUBJECT, getResources().getString( R.string.recap_email_share_subject ) );
		// Body is the social text and URL joined by a single space.
		emailIntent.putExtra( android.content.Intent.EXTRA_TEXT, dataRecap.social.text + " " + dataRecap.social.url );

		// The chooser lets the user pick which app sends the email.
		startActivity( Intent.createChooser( emailIntent, "Send email via" ) );
	}
	
	@Override
	public void shareInTextMessage()
	{
		String smsEvent = this.getResources().getString( R.string.analytics_event_minor_sms_share );
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), smsEvent );
		
		// Uses ACTION_VIEW with the sms_body extra to prefill the message; the body has the same
		// text-space-URL form as email.
		Intent smsIntent = new Intent( Intent.ACTION_VIEW );
		smsIntent.putExtra( "address", "" );
		smsIntent.putExtra( "sms_body", dataRecap.social.text + " " + dataRecap.social.url );
		smsIntent.setType( "vnd.android-dir/mms-sms" );
		startActivity( smsIntent );
	}
	
	@Override
	public void systemShare()
	{
		// Logs a fixed event code rather than a string resource, unlike the other share methods.
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), "SYS_SHR" );
		
		Intent systemShareIntent = new Intent();
        systemShareIntent.setAction( Intent.ACTION_SEND );
        // Unlike email and SMS, the text and URL are separated by a newline.
        systemShareIntent.putExtra( Intent.EXTRA_TEXT, dataRecap.social.text +  "\n" + dataRecap.social.url);
        systemShareIntent.setType( "text/plain" );
        startActivity( Intent.createChooser( systemShareIntent, null ) );
	}
	
	@Override
	public void shareOnFacebook()
	{
		// log the event to analytics
		String facebookEvent = this.getResources().getString( R.string.analytics_event_minor_facebook_submit );
		AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), facebookEvent );
		
		Resources res = this.getResources();
		
		String imageUrl;
				
		imageUrl = dataRecap.imageUrl;
		// A null or empty image URL falls back to a default image resource.
		if(imageUrl == null || imageUrl.length() == 0)
		{
			imageUrl = res.getString( R.string.facebook_url_default_image );
		}

		// If the dialog cannot show link content, nothing is shared and only the analytics event
		// above has been logged.
		if( ShareDialog.canShow(ShareLinkContent.class) )
		{
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(dataRecap.social.url))
					.build();
			shareDialog.show(content);
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
		// Only a successful tweet result counts; a cancelled composer logs nothing.
		if( requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK )
		{
			AnalyticsManager.registerEvent( getAnalyticsMajorString(), getAnalyticsMinorString(), this.getResources().getString( R.string.analytics_event_minor_tweet_submit) );
			// Each successful tweet reports two loyalty actions: one for the tweet and one for
			// sharing content.
			LoyaltyManager.reportAction( RecapActivity.this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET) );
			LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.SHARE_CONTENT));
		}
	}
	
	@Override
    public String getAnalyticsMinorString() {
        // Using the game id as the minor string keys every analytics event from this screen to the
        // game.
        return gameId;
    }
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_gt_recap;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_GAMESTATS_RECAP;
	}

	@Override
	protected boolean usesRefreshButton() {
		// The recap screen shows no refresh button.
		return false;
	}
}
