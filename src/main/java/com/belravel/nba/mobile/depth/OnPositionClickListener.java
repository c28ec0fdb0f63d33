package com.belravel.nba.mobile.depth;

/**
 * Told by FieldView which position was picked: the position id, or null when none is selected.
 */
public interface OnPositionClickListener {
	void onPositionClick(String positionId);
}
