package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One unit of a depth chart, laid out as the field shows it: rows of positions, left to right. A
 * Position node with no Id is an empty slot of its row.
 */
public class Team {

	/** Position id to label, for the field's icons. */
	public Map<String, String> labels = new HashMap<>();
	/** Position id to position, in field order. */
	public Map<String, Position> positions = new LinkedHashMap<>();
	private final ArrayList<String[]> rows = new ArrayList<>();

	public Team(Node node) {
		for (Node rowNode : node.getChildrenWithName("Row")) {
			ArrayList<Node> slots = rowNode.getChildrenWithName("Position");
			String[] row = new String[slots.size()];
			for (int i = 0; i < slots.size(); i++) {
				Node slot = slots.get(i);
				if (!slot.hasAttributeWithName("Id")) continue;
				Position position = new Position(slot);
				row[i] = position.id;
				labels.put(position.id, position.name);
				positions.put(position.id, position);
			}
			rows.add(row);
		}
	}

	/** The position ids by row and column; null for an empty slot. */
	public String[][] getIds() {
		return rows.toArray(new String[rows.size()][]);
	}

	/**
	 * The label to select first: the given one when a position has it, else the label of the
	 * first position on the field, or null for an empty unit.
	 */
	public String getPositionLabel(String label) {
		if (labels.containsValue(label)) return label;
		for (Position position : positions.values()) {
			return position.name;
		}
		return null;
	}
}
