/*
 * Rotates headline photos on a background loop. Each pass loads the photo list on the first pass
 * or when it is empty, then takes the next photo and posts jobs to the main thread that load its
 * sharp and blurred images into the front group. A listener callback, setImage, fades the front
 * group in when both images are cached. When the fade ends, the back group takes over the images
 * and the front group is hidden. The inAnimating flag, shared by the fade and updateBlur, stops
 * scroll-driven alpha changes during a fade.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.xfl.league.R;

public class HeadlinePhotoThread extends Thread implements Animation.AnimationListener
{
	/**
	 * Two stacked photo layers: the front one is shown for the fade-in, and the back one keeps the
	 * last photo after the front is hidden.
	 */
	private BlurringPhotoGroup frontGroup;
	private BlurringPhotoGroup backGroup;
	
	private HomeActivity homeActivity;
	
	/**
	 * Written by the worker thread and read by main-thread jobs and animation callbacks.
	 */
	private HeadlinePhotoData.HeadlinePhoto currentPhoto;
	
	Context mContext;
		
	public HeadlinePhotoThread(HomeActivity homeActivity, RelativeLayout frontGroup, RelativeLayout backGroup, Context mContext)
	{
		super();
		this.homeActivity = homeActivity;
		this.frontGroup = new BlurringPhotoGroup(frontGroup, BlurringPhotoGroup.PhotoGroupType.FRONT);
		this.backGroup = new BlurringPhotoGroup(backGroup, BlurringPhotoGroup.PhotoGroupType.BACK);
		this.mContext = mContext;
	}

	public void showBlurredOnly(boolean show)
	{
		frontGroup.showBlurredOnly(show);
		backGroup.showBlurredOnly(show);
	}
	
	/**
	 * Maps horizontal scroll to the blurred layer's alpha, skipped while a fade is running.
	 */
	public void updateBlur(int scrollX)
	{
		if(inAnimating) return;
		
		float alpha = 0.0f;
		// With 1 or 3 pages and a width of 1080, scrollX 540 gives 0.5, 1080 gives 1.0 and 1620
		// gives 0.5, so blur peaks at the second page. Any other page count leaves alpha at 0.
		if((homeActivity.scrollChildCount == 3) || (homeActivity.scrollChildCount == 1))
		{
			if(scrollX < homeActivity.portraitDisplayWidth)
			{
				alpha = (float)scrollX/homeActivity.portraitDisplayWidth;
			}
			else
			{
				alpha = 1.0f - (float)(scrollX-homeActivity.portraitDisplayWidth)/homeActivity.portraitDisplayWidth;
			}
		}
		else if(homeActivity.scrollChildCount == 2)
		{
			// An empty (non-null) rightGameId makes alpha rise with scroll. A null or non-empty id
			// makes it fall. Both cases are clamped to 0..1.
			if((homeActivity.rightGameId != null) && (homeActivity.rightGameId.length() == 0))
			{
				// NO RIGHT GAME
				alpha = (float)scrollX/homeActivity.portraitDisplayWidth;
				alpha = Math.min(1.0f, Math.max(0.0f, alpha));
			}
			else
			{
				alpha = 1.0f - (float)scrollX/homeActivity.portraitDisplayWidth;
				alpha = Math.min(1.0f, Math.max(0.0f, alpha));
			}
		}
		
		backGroup.updateAlpha(alpha);
		frontGroup.updateAlpha(alpha);
	}
	
	/**
	 * Loops until the thread is interrupted.
	 */
	public void run()
	{
		while(true)
		{

			// Refetches the list only when it is missing or empty. A failed request or unparsable
			// bytes still yields a non-null, possibly empty, list.
			if(homeActivity.headlinePhotoData == null || homeActivity.headlinePhotoData.size() == 0) {
				Connection c = ConnectionFactory.getConnection(homeActivity.getString(R.string.config_base_url) + homeActivity.getResources().getString(R.string.LOADING_PATH_FEATURE_IMAGES), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
				if (c.successfulResponse()) {
					DLog.v("HEADLINE", "Data is valid");
					Node data = NodeFactory.nodeFromBytes(c.data);
					if (data == null) data = new Node();
					homeActivity.headlinePhotoData = new HeadlinePhotoData(data);
				} else {
					// Empty node
					homeActivity.headlinePhotoData = new HeadlinePhotoData(new Node());
				}


				if(homeActivity.headlinePhotoData != null)
				{
					// Prefetches every photo into Picasso's cache so later loads into the views
					// can be served from it.
					for(HeadlinePhotoData.HeadlinePhoto headlinePhoto : homeActivity.headlinePhotoData)
					{
						Picasso.get().load(headlinePhoto.url).fetch();
					}
				}
			}
			
			// Load the next photo
			HeadlinePhotoData.HeadlinePhoto next_photo = homeActivity.headlinePhotoData.nextPhoto();

			// Stored in a field so the posted runnables and setImage can see which photo is
			// current.
			currentPhoto = next_photo;

			DLog.v("HEADLINE", "Retrieved next photo url: "+ (next_photo!=null ? next_photo.url : "NULL "));
			if(next_photo != null)
			{
				// Display this next up image immediately
				homeActivity.mainHandler.post(new Runnable(){
					public void run()
					{
						if(mContext != null)
						{
							Picasso.get().load(currentPhoto.url).into(frontGroup.imageView);
						}

					}
				});

				// A blurredUrl other than the empty string uses the prepared blurred image. An
				// empty one blurs the sharp photo locally with the list's blurRadius.
				if(!"".equals(next_photo.blurredUrl)) {
					homeActivity.mainHandler.post(new Runnable(){
						public void run()
						{
							if(mContext != null)
							{
								Picasso.get().load(currentPhoto.blurredUrl).into(frontGroup.blurredView);
							}

						}
					});
				} else {

					if(mContext != null) {
						homeActivity.mainHandler.post(new Runnable() {
							public void run() {
								Picasso.get().load(currentPhoto.url)
										.transform(new GaussianBlurImage(homeActivity.headlinePhotoData.blurRadius))
										.into(frontGroup.blurredView);

							}

						});
					}
				}
			}
			
			// The interrupt is the loop's only exit, which ends the thread.
			try {sleep(HomeActivity.HEADLINE_PHOTOS_ROTATION_INTERVAL);} catch (InterruptedException e) { break; }
		}
	}
	
	/**
	 * Image callbacks may arrive off the main thread, so setImage is run on the UI thread. The
	 * callback's object is the target ImageView.
	 */
	private ImageCache.ImageCacheListener headlineListener = new ImageCache.ImageCacheListener()
	{
		@Override
		public void onImageRetreived(final String url, final Bitmap image, final Object object)
		{
			final ImageView iv = (ImageView)object;
			homeActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					HeadlinePhotoThread.this.setImage(url, image, iv);
				}
			});
		}
	};
	
	/**
	 * Sets the bitmap, then starts the fade only once both the sharp and blurred images of the
	 * current photo are in ImageCache.
	 */
	private void setImage(String url, Bitmap image, ImageView imageView)
	{
		if(currentPhoto == null || imageView == null || image == null)
		{
			// We've switched away before the photo arrived
			return;
		}
		DLog.v("HEADLINE", "in setImage url = " + currentPhoto.url);
		boolean imageIsInCache = ImageCache.containsImageForUrl(currentPhoto.url) && ImageCache.containsImageForUrl(currentPhoto.blurredUrl);
		imageView.setImageBitmap(image);
		if(imageIsInCache)
		{
			startFadeAnimation();
		}
	}
	
	private boolean inAnimating = false;
	private Animation inAnimation;
	
	/**
	 * Ignored while a fade is running. The animation is loaded once with this thread as its
	 * listener and then reset for each reuse.
	 */
	private void startFadeAnimation()
	{
		if(this.inAnimating) return;
		
		this.inAnimating = true;
		if(this.inAnimation == null)
		{
			this.inAnimation = AnimationUtils.loadAnimation(this.homeActivity, R.anim.fade_in);
			this.inAnimation.setFillAfter(false);
			this.inAnimation.setAnimationListener(this);
		}
		else
		{
			this.inAnimation.reset();
		}
		
		this.frontGroup.group.startAnimation(this.inAnimation);
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Because the listener is this thread, the animation is checked before clearing the flag.
		if(animation.equals(this.inAnimation))
		{
			this.inAnimating = false;
			// Copies the current photo's cached images to the back group, then hides the front
			// group so the back group shows the new photo.
			this.homeActivity.runOnUiThread(new Runnable(){
				public void run()
				{
					backGroup.blurredView.setImageBitmap(ImageCache.cachedImageForUrl(currentPhoto.blurredUrl));
					backGroup.imageView.setImageBitmap(ImageCache.cachedImageForUrl(currentPhoto.url));
					frontGroup.group.setVisibility(View.GONE);
				}
			});
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		// We don't care about this
	}
	@Override
	public void onAnimationStart(Animation animation)
	{
		// Makes the front group visible for the fade, since onAnimationEnd hides it.
		this.frontGroup.group.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Picasso Gaussian blur image
	 */
	private class GaussianBlurImage implements Transformation{

		private int radius;

		public GaussianBlurImage(int radius)
		{
			this.radius = radius;
		}

		@Override
		public Bitmap transform(Bitmap source)
		{
			Bitmap blurred;
			// A radius of 0 returns the source unchanged.
			if (radius != 0)
			{
				blurred = Blur.fastblur(mContext, source,  radius);
			} else {
				blurred = source;
			}

			// The source is recycled only when a new bitmap was produced, so the returned bitmap
			// is never recycled.
			if (blurred != source) {
				source.recycle();
			}
			return blurred;
		}

		@Override
		public String key()
		{
			// Picasso uses this key to keep blurs of different radii apart in its cache.
			return "blur(" + radius + ")";
		}
	}

}
