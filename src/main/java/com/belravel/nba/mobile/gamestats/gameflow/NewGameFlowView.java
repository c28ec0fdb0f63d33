package com.belravel.nba.mobile.gamestats.gameflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;

/**
 * Draws a game's flow: the lead of the app's team over time (the home team's lead when it plays
 * at home, else the away team's), above the middle line when it leads, filled in the opponent's
 * colour over the team's colour. Optional markers at the bottom divide the sections (quarters).
 */
public class NewGameFlowView extends View {

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint line = new Paint();
	private int background = Color.LTGRAY;
	private GameFlowData data;
	private boolean sectionMarkers = true;

	public NewGameFlowView(Context context) {
		this(context, null);
	}

	public NewGameFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fill.setColor(Color.DKGRAY);
		line.setColor(Color.WHITE);
	}

	public void setTeamColors(int backgroundColor, int fillColor) {
		background = backgroundColor;
		fill.setColor(fillColor);
		invalidate();
	}

	public void setData(GameFlowData data) {
		this.data = data;
		invalidate();
	}

	public void showBottomSectionMarkers(boolean show) {
		sectionMarkers = show;
		invalidate();
	}

	/** The lead of the app's team at that moment (negative when it trails). */
	static int lead(GameFlowData data, Point point) {
		int margin = point.home_score - point.away_score;
		return data.client_is_home ? margin : -margin;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float height = getHeight();
		canvas.drawColor(background);
		float middle = height / 2;
		canvas.drawLine(0, middle, width, middle, line);
		if (data == null || data.points.isEmpty()) return;
		int maxLead = 1;
		for (Point point : data.points) maxLead = Math.max(maxLead, Math.abs(lead(data, point)));
		Path path = new Path();
		path.moveTo(0, middle);
		int count = data.points.size();
		for (int i = 0; i < count; i++) {
			float x = count == 1 ? width : width * i / (count - 1);
			path.lineTo(x, middle - middle * lead(data, data.points.get(i)) / maxLead);
		}
		path.lineTo(width, middle);
		path.close();
		canvas.drawPath(path, fill);
		int sections = data.sections.size();
		if (sectionMarkers && sections > 1) {
			for (int s = 1; s < sections; s++) {
				float x = width * s / sections;
				canvas.drawLine(x, height - height / 10, x, height, line);
			}
		}
	}
}
