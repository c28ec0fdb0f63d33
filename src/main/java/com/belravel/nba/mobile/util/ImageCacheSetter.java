package com.belravel.nba.mobile.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belravel.common.android.util.ImageCache;

/** An image cache listener that puts the retrieved image into its ImageView (nothing, when none came). */
public class ImageCacheSetter implements ImageCache.ImageCacheListener {

	private final ImageView imageView;

	public ImageCacheSetter(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onImageRetreived(String imageUrl, final Bitmap image, Object callbackData) {
		if (image == null || imageView == null) return;
		imageView.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(image);
			}
		});
	}
}
