package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;

/**
 * One stat of a game compared between the teams: the stat's name between the two values, and
 * below them a bar split in the two teams' colours by their share of the sum (left value on the
 * left). Values are read as numbers, a trailing "%" and other text ignored; when neither side
 * has a number above zero the bar is split evenly.
 */
public class LinearGraphStatView extends LinearLayout {

	public enum Type {
		BOX_SCORE
	}

	private final TextView leftValue;
	private final TextView nameView;
	private final TextView rightValue;
	private final View leftBar;
	private final View rightBar;

	public LinearGraphStatView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);

		LinearLayout labels = new LinearLayout(context);
		labels.setOrientation(HORIZONTAL);
		leftValue = new TextView(context);
		leftValue.setGravity(Gravity.START);
		nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER_HORIZONTAL);
		rightValue = new TextView(context);
		rightValue.setGravity(Gravity.END);
		labels.addView(leftValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		labels.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
		labels.addView(rightValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		leftBar = new View(context);
		rightBar = new View(context);
		bar.addView(leftBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		bar.addView(rightBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 2));
	}

	/** The colours of the left and the right team's part of the bar. */
	public void setColors(int leftColor, int rightColor) {
		leftBar.setBackgroundColor(leftColor);
		rightBar.setBackgroundColor(rightColor);
	}

	/** Shows the stat: its away value on the left, its home value on the right. */
	public void setValue(BoxScoreStat stat, Type type) {
		leftValue.setText(stat.away);
		nameView.setText(stat.name);
		rightValue.setText(stat.home);
		float left = number(stat.away);
		float right = number(stat.home);
		if (left + right <= 0) {
			left = 1;
			right = 1;
		}
		((LayoutParams) leftBar.getLayoutParams()).weight = left / (left + right);
		((LayoutParams) rightBar.getLayoutParams()).weight = right / (left + right);
		leftBar.requestLayout();
	}

	/** The number a value starts with ("47.5%" gives 47.5), 0 when there is none. */
	static float number(String value) {
		if (value == null) return 0;
		StringBuilder digits = new StringBuilder();
		for (char c : value.trim().toCharArray()) {
			if (Character.isDigit(c) || (c == '.' && digits.indexOf(".") < 0)) digits.append(c);
			else if (digits.length() > 0) break;
		}
		try {
			return Math.max(0, Float.parseFloat(digits.toString()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
