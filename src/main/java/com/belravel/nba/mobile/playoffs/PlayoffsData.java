package com.belravel.nba.mobile.playoffs;

import com.belravel.common.android.xml.Node;

/**
 * The playoffs feed that PlayoffsDataCache loads once and hands to its listeners.
 */
public class PlayoffsData {
	public final Node root;

	public PlayoffsData(Node rootNode) {
		this.root = rootNode;
	}
}
