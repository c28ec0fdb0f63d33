package com.belravel.nba.mobile.draft.results.list;

import com.belravel.nba.mobile.draft.results.data.Pick;

/** A row of the draft results list: a round header or a pick. */
public class DraftResultsRow {

	public enum RowType { HEADER, PICKED }

	public RowType type;
	public Pick pick;
	public String header;

	public DraftResultsRow(Pick pick) {
		this.type = RowType.PICKED;
		this.pick = pick;
	}

	public DraftResultsRow(String header) {
		this.type = RowType.HEADER;
		this.header = header;
	}
}
