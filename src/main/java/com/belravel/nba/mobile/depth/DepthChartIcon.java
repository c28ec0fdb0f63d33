/*
 * Draws a square 40dp depth-chart position button from a layout-inflated TextView, identified by
 * an id string. Clicks on the inner text are forwarded to the stored listener with this icon as
 * the view. Equality and hash use only the id, so two icons with the same id compare equal
 * whatever their text.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.xfl.league.R;

public class DepthChartIcon extends FrameLayout implements View.OnClickListener
{
	private String text, id;
	private Context context;
	private View content;
	private OnClickListener listener;
	
	public DepthChartIcon(Context context, String text, String id)
	{
		super(context);
		this.context = context;
		this.text = text;
		this.id = id;
		populate();
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public String getIconId()
	{
		return this.id;
	}

	private void populate()
	{
		// Clears any children first, so the frame always holds just the one inflated TextView.
		super.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		TextView result = (TextView)inflater.inflate(R.layout.depth_chart_icon, null);
		result.setText(this.text);
		result.setOnClickListener(this);

		this.content = result;
		super.addView(result);
		super.postInvalidate();
	}
	
	/**
	 * Stores the listener instead of attaching it to the frame, so it fires only through the inner
	 * TextView's click handling in onClick.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * select and deselect swap the content's background between the tapped and normal drawables.
	 */
	public void select()
	{
		this.content.setBackgroundResource(R.drawable.depth_button_tap);
	}
	
	public void deselect()
	{
		this.content.setBackgroundResource(R.drawable.depth_button_state);
	}
	
	@Override
	public int hashCode()
	{
		return id.hashCode();
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof DepthChartIcon))
			return false;
		
		return ((DepthChartIcon)o).id.equals(this.id);
	}
	
	@Override
	public void onClick(View v)
	{
		if (this.listener != null)
			this.listener.onClick((DepthChartIcon)this);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(width, height);
		
		Resources resources = getResources();
		// Convert 40dp to pixels
		int mPxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, resources.getDisplayMetrics());
		
		// Both dimensions are forced to exactly 40dp whatever the parent offers; at a display
		// density of 2.0 that is 80 pixels.
		int measureSpec = MeasureSpec.makeMeasureSpec(mPxSize, MeasureSpec.EXACTLY);
		super.onMeasure(measureSpec, measureSpec);
	}
}
