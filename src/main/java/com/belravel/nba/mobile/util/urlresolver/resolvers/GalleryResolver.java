/*
 * Opens a photo gallery for GALLERY URLs, choosing the thumbnail screen by a config flag and
 * forwarding the type and date parameters as extras. The static builder produces a matching yc URL
 * from a media item, with the type, title and date parameters set.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.photos.PhotoThumbsActivity;
import com.belravel.nba.mobile.media.photos.RedesignPhotoGridThumbsActivity;
import com.belravel.nba.mobile.media.photos.RedesignPhotoThumbsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

/**
 * This resolver facilitates opening a gallery of images.
 */
public class GalleryResolver extends AbstractYcUrlResolver
{
	@Override
	public String[] getFeatures() 
	{
		return new String[] {"GALLERY"};
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) 
	{
		parseYCUrl(ycUrl);
	
		Intent intent;
		// When the flag is true the grid thumbs screen is used; when false the plain redesign
		// thumbs screen is used.
		if(Config.USE_REDESIGN_FEATURE_PAGES)
		{
			intent = new Intent(context, RedesignPhotoGridThumbsActivity.class);
		}
		else
		{
			intent = new Intent(context, RedesignPhotoThumbsActivity.class);
		}
		
		String type = ycUrl.getQueryParameter("type");
		String date = ycUrl.getQueryParameter("date");
		
		intent.putExtra("Photo thumbs activity extra gallery type", type );
		intent.putExtra("Photo thumbs activity extra date", date);
		
		// path is an inherited field; when it is empty after parseYCUrl, it is set to the photo
		// loading path before addDefaultIntentExtras runs.
		if (TextUtils.isEmpty(this.path))
		{
			this.path = context.getString(R.string.LOADING_PATH_PHOTOS);
		}
		
		String linkLabel = context.getString(R.string.gallery_open_link_label);
		intent.putExtra("Extra default button link label", linkLabel);

        addDefaultIntentExtras(intent, ycUrl);
        
		return intent;
	}
	
	/**
	 * Only the title is Uri-encoded, and the id and date are appended as they are. For example,
	 * the title "Game Night" becomes title=Game%20Night.
	 */
	public static String buildURLFromMediaItem(MediaItem mediaItem)
	{
		return 
		"yc://FEATURE/GALLERY?id=" + mediaItem.id +
		"&type=" + PhotoThumbsActivity.GalleryType.MEDIA.toString() + 
		"&title=" + Uri.encode(mediaItem.title) + 
		"&date=" + mediaItem.date;
	}

}
