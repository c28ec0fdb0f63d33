package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belravel.common.android.util.DLog;
import com.belravel.xfl.league.R;

import java.util.Map;

/**
 * A layout container for object of {@code DepthChartIcon}. It displays a
 * grouping of positions and responds to selection callbacks. The number of columns for the 
 * view will correspond to the number of columns of the {@code ids[][]} data structure.
 *
 */
public class FieldView extends FrameLayout implements View.OnClickListener {
	
	private Context context;
	private boolean isRedesign;
	private String[][] ids;
	private Map<String, String> labels;
	private String default_entry;
	
	private DepthChartIcon selected_icon = null;
	private DepthChartIcon default_icon = null;
	
	OnPositionClickListener position_click_listener;
	
	public FieldView(Context context) {
		super(context);
		init(context);
	}
	
	public FieldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public FieldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		populate();
	}
	
	/**
	 * Initializes the {@code FieldView} object with the specified positions
	 * and labels. A {@code DepthChartIcon} object will be created for every 
	 * non-{@code null} element in the first array, labeled from the 
	 * second parameter.
	 * 
	 * @param ids: a two-dimensional array of position ids; these keys are the keys
	 * for mapping to actual names or labels in the second parameter; {@code null} values are 
	 * not counted as entries, allowing this call to effectively simulate nested {@code LinearLayouts}.
	 * @param labels: a map of position_id Strings to names (labels or names) that the user
	 * will see.
	 * @param default_entry: the default entry to show as selected; it is compared against
	 * the labels from {@code labels}.
	 */
	public void init(String[][] ids, Map<String, String> labels, String default_entry) {
		
		this.labels = labels;
		this.default_entry = default_entry;
		this.ids = ids;
		
		populate();
		
		selectDefault();
	}
	
	/**
	 * Builds the whole grid from ids and labels, replacing any earlier content. It does nothing
	 * until labels is set, so the constructor call is a no-op and the grid first appears on
	 * init(String[][], ...). That init sets ids and labels together, so ids is non-null whenever
	 * this check passes.
	 */
	private void populate() {
		
		if (labels == null) {
			return;
		}
		
		super.removeAllViews();
		default_icon = null;
		
		LayoutInflater inflater = LayoutInflater.from(context);

		View view;
		// The layout is chosen on every rebuild, so setIsRedesign must be called before init to
		// take effect.
		if(isRedesign) {
			view = inflater.inflate(R.layout.redesign_depth_chart_field_view, null);
		}
		else {
			view = inflater.inflate(R.layout.depth_chart_field_view, null);
		}
		LinearLayout table = (LinearLayout)view.findViewById(R.id.field_view_table);
		
		// One params object is shared by every icon. Its weight of 1.0 splits each row's width
		// equally, so three icons in a row each get a third.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f);
		params.setMargins(20, 0, 20, 30);
		
		// populate each row
		for (int row = 0; row < ids.length; row++) {
			LinearLayout row_layout = new LinearLayout(context);
			row_layout.setOrientation(LinearLayout.HORIZONTAL);
			// Spacing goes below every row except the last.
			if (row != ids.length - 1) {
				row_layout.setPadding(0, 0, 0, 7);
			}
			for (int col = 0; col < ids[row].length; col++) {
				String id = ids[row][col];
				// A null id adds no view, so the remaining icons of that row share its width.
				if (id != null) {
					String label = labels.get(id);
					if (label == null) {
						DLog.v("Depth Chart field view: Obtained a null label");
						label = "";
					}
					DepthChartIcon new_icon = new DepthChartIcon(context, label, id);
					new_icon.setOnClickListener(this);
					row_layout.addView(new_icon, params);
					row_layout.setGravity(Gravity.CENTER_HORIZONTAL);
					// An icon with an empty label still takes its weighted share of the row but is
					// hidden, which keeps the columns aligned.
					if (new_icon.getText().length() == 0) {
						new_icon.setVisibility(View.INVISIBLE);
					}
					// The default is matched against the label text, not the position id. If
					// several labels match, the last one wins.
					if (label.equals(default_entry)) {
						default_icon = new_icon;
					}
				}
			}
			table.addView(row_layout);
		}
		
		super.addView(view);
	}
	
	@Override
	public void onClick(View view) {
		
		if (view instanceof DepthChartIcon) {
			
			DepthChartIcon icon = (DepthChartIcon)view;
			
			// The listener is told only when the selection really changes, so tapping the already
			// selected icon does nothing.
			if (setSelection(icon)) {
				if (position_click_listener != null) {
					position_click_listener.onPositionClick(icon.getIconId());
				}
			}
		}
	}
	
	/**
	 * Sets the callback to be used when a position is selected, and immediately
	 * notifies it of the current selection.
	 */
	public void setOnPositionClickListener(OnPositionClickListener listener) {
		this.position_click_listener = listener;
		// Reports the current selection right away; this is null before init has selected a
		// default.
		position_click_listener.onPositionClick(selected_icon == null ? null : selected_icon.getIconId());
	}
	
	public void selectDefault() {
		
		if (selected_icon != null) {
			selected_icon.deselect();
		}
		
		selected_icon = default_icon;
		
		if (selected_icon != null) {
			selected_icon.select();
		}
		
		// The listener is notified even when no label matched the default, and then receives null.
		if (position_click_listener != null) {
			position_click_listener.onPositionClick(default_icon == null ? null : default_icon.getIconId());
		}
	}
	
	// returns true if we actually changed selection
	private boolean setSelection(DepthChartIcon icon) {
		
		if (icon != null && icon.equals(selected_icon)) {
			return false;
		}
		
		if (selected_icon != null) {
			selected_icon.deselect();
		}
		
		selected_icon = icon;
		selected_icon.select();
		
		return true;
	}
	
	/**
	 * @return the label of the selected position, otherwise returns {@code null}
	 */
	public String getSelection() {
		// This is the icon's label text, not its position id.
		return (selected_icon == null ? null : selected_icon.getText());
	}

	public void setIsRedesign(boolean isRedesign){this.isRedesign = isRedesign;}
	
}
