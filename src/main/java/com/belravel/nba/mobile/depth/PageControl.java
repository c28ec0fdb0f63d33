/*
 * Draws a horizontal row of equal-width dot bitmaps and highlights the one at the selected index.
 * The owner sets the dot count and the selected index. Each setter stores the new value and then
 * posts a relayout or redraw through a Handler created at construction time. Drawing is left to
 * onDraw on that Handler's thread. The measured size comes only from the dot count and the bitmap
 * size.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.xfl.league.R;

public class PageControl extends View {

	public enum Style {
		Round, Oblong
	}
	/**
	 * Both bitmaps are loaded in setDotStyle, and onMeasure and onDraw read them unguarded, so
	 * init must run before the view is measured.
	 */
	private Bitmap dot;
	private Bitmap dot_selected;
	
	private Handler handler;
	private Paint paint;
	private int n_dots;
	private int selected;
	
	public PageControl(Context context) {
		super(context);
		init();
	}
	
	public PageControl(Context context, AttributeSet attributes) {
		super(context, attributes);
		init();
	}
	
	public PageControl(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		init();
	}
	
	private void init()
	{
		n_dots = 0;
		selected = 0;
		handler = new Handler();
		paint = new Paint();
		// Round is applied here so the bitmaps exist as soon as the constructor returns.
		setDotStyle(Style.Round);
	}

	@Deprecated
	public void setDotStyle(Style dotStyle)
	{	
		Resources res = getContext().getResources();
		if (dotStyle == Style.Round) {
			dot = BitmapFactory.decodeResource(res, R.drawable.secondary_bar_dot);
			dot_selected = BitmapFactory.decodeResource(res, R.drawable.secondary_bar_dot_sel);
		} else {
			// Need oblong graphics
			dot = BitmapFactory.decodeResource(res, R.drawable.secondary_bar_dot);
			dot_selected = BitmapFactory.decodeResource(res, R.drawable.secondary_bar_dot_sel);
		}
	}

	public void setSelected(int selected)
	{
		// This compares the raw argument before clamping, so an index equal to the current one is
		// dropped without a redraw.
		if (selected == this.selected) return;
		
		// The range check uses the current dot count, so calling this before setNumberOfDots
		// resets the index to 0. For example, with 4 dots, setSelected(5) stores 0.
		if (selected < 0 || selected >= n_dots) {
			selected = 0;
		}
		
		this.selected = selected;
		
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				invalidate();
			}
		});
	}
	
	public void setNumberOfDots(int number_of_dots)
	{
		if (number_of_dots == this.n_dots) return;
		
		if (this.n_dots < 0) {
			this.n_dots = 0;
		}
		
		this.n_dots = number_of_dots;
		
		// Posting defers the remeasure and redraw to the Handler's looper, so setters called off
		// that thread still repaint there.
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				requestLayout();
				invalidate();
			}
		});
	}
	
	@Override
	public void onMeasure(int widthMS, int heightMS)
	{
		// Leave at least enough room for a single dot
		int width = Math.max(1, n_dots) * dot.getWidth();
		int height = dot.getHeight();
		super.setMeasuredDimension(width, height);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		float dot_width = dot.getWidth();
		for (int i = 0; i < n_dots; i++) {
			if (selected == i) {
				// Dot i is drawn at x = i * dot_width, so the dots sit edge to edge with no gap.
				canvas.drawBitmap(dot_selected, i * dot_width, 0, paint);
			} else {
				canvas.drawBitmap(dot, i * dot_width, 0, paint);
			}
		}
	}
}
