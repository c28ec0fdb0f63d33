/*
 * Draws a horizontal row of page-indicator dots, one per page, with the selected dot drawn from a
 * separate bitmap. Both bitmaps are rendered up front, from drawables or from theme colours.
 * setNumberOfDots and setSelected change the count and the index, then post redraws through a
 * Handler created at construction. onMeasure sizes the view from the dot bitmap, and onDraw places
 * the dots two dot-widths apart.
 */
package com.belravel.nba.mobile.home.cards.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.xfl.league.R;

/*
 * Display page dots that represent the pages of a ViewPager
 * 
 */
public class PageControl extends View {

	
	/*
	 * Style to use for drawing the page control
	 */
	public enum Style {
		Round, Oblong
	}

	/**
	 * Number of dots drawn; selected is the index drawn with dot_sel and is reset to 0 when it
	 * falls out of range.
	 */
	private int n_dots;
	private int selected;
	private Paint paint;
	/**
	 * Pre-rendered bitmaps; the size of dot also sets the view's size and the dot spacing.
	 */
	Bitmap dot;
	Bitmap dot_sel;

	/* Handler for doing things on the UI thread */
	private Handler handler;

	public PageControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PageControl(Context context) {
		super(context);

		init();
	}

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	/**
	 * Every constructor ends here, so the bitmaps, handler and paint exist before any measure or
	 * draw.
	 */
	private void init() {
		n_dots = 0;
		selected = 0;

		initDrawables(R.drawable.page_control_dot, R.drawable.page_control_dot_sel);

		// The Handler is bound to the Looper of the thread that constructs the view, so posts from
		// other threads run there.
		handler = new Handler();
		paint = new Paint();
	}

	private void initDrawables(int dotId, int dotSelId) {
		Drawable drawable_dot = getResources().getDrawable(dotId);
		Drawable drawable_dot_sel = getResources().getDrawable(dotSelId);

		// Each drawable is rasterised once at its intrinsic size, so onDraw only has to copy
		// bitmaps.
		dot = Bitmap.createBitmap(drawable_dot.getIntrinsicWidth(), drawable_dot.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dot);
		drawable_dot.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable_dot.draw(canvas);

		dot_sel = Bitmap.createBitmap(drawable_dot_sel.getIntrinsicWidth(), drawable_dot_sel.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(dot_sel);
		drawable_dot_sel.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable_dot_sel.draw(canvas);
	}
	
	
	/**
	 * Replaces both bitmaps without invalidating, so the change appears on the next redraw.
	 */
	public void setDrawables(int dotId, int dotSelId) {
		initDrawables(dotId, dotSelId);
	}

	/**
	 * Rebuilds both bitmaps as 5 dp ovals, subMenuColor into dot and menuColor into dot_sel, then
	 * posts a redraw.
	 */
	public void updateStyling(int menuColor, int subMenuColor){
			GradientDrawable activeCircle = new GradientDrawable();
			activeCircle.setShape(GradientDrawable.OVAL);
			activeCircle.setSize(UiUtils.dpToPixels(5), UiUtils.dpToPixels(5));
			activeCircle.setColor(subMenuColor);

			GradientDrawable inActiveCircle = new GradientDrawable();
			inActiveCircle.setShape(GradientDrawable.OVAL);
			inActiveCircle.setSize(UiUtils.dpToPixels(5), UiUtils.dpToPixels(5));
			inActiveCircle.setColor(menuColor);

		dot = Bitmap.createBitmap(activeCircle.getIntrinsicWidth(), activeCircle.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dot);
		activeCircle.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		activeCircle.draw(canvas);

		dot_sel = Bitmap.createBitmap(inActiveCircle.getIntrinsicWidth(), inActiveCircle.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(dot_sel);
		inActiveCircle.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		inActiveCircle.draw(canvas);

		handler.post(() ->invalidate());
	}
	
	public void setHeadlineTheme() {
		initDrawables(R.drawable.page_control_headline_dot, R.drawable.page_control_headline_dot_sel);
	}

	/* Set the selected page control dot. */
	public void setSelected(final int s) {
		if (s == this.selected)
			return;

		// Out-of-range indices fall back to the first dot: with 3 dots, setSelected(5) or
		// setSelected(-1) selects 0.
		this.selected = (s < 0 || s >= n_dots) ? 0 : s;

		handler.post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});
	}

	/*
	 * Set the number of dots displayed. This should be the number of pages shown in the ViewPager.
	 */
	public void setNumberOfDots(final int n) {
		// An unchanged count skips the relayout and redraw.
		if (n == n_dots)
			return;

        if (n_dots < 0) {
            n_dots = 0;
        }

		this.n_dots = n;
		// Keeps the selection valid when the count shrinks: going from 5 dots with index 4 to 3
		// dots resets it to 0.
		if (selected >= n_dots)
			selected = 0;

		// Both calls are needed because the measured width depends on the count.
		handler.post(() -> {
            requestLayout();
            invalidate();
        });
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// Each dot gets a slot twice its width, with at least one slot reserved: with a 10 px dot,
		// 4 dots measure 80 px wide and 0 dots measure 20 px. The measure specs are ignored.
		int width = dot.getWidth() * 2 * Math.max(1, n_dots);
		int height = dot.getHeight();
		this.setMeasuredDimension(width, height);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float dot_width = dot.getWidth();
		for (int i = 0; i < n_dots; i++) {
			if (selected == i) {
				// Dot i starts at x = 2 * i * dot width, so the gaps equal one dot width; both
				// bitmaps are spaced by the width of dot.
				canvas.drawBitmap(dot_sel, i * dot_width * 2, 0, paint);
			}else {
				canvas.drawBitmap(dot, i * dot_width * 2, 0, paint);
			}
		}
	}

}
