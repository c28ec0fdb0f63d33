package com.belravel.nba.mobile.live.highlights.list;

import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;

/**
 * A row of the highlights list: a section header, a highlight, a link row (live cameras, rewind,
 * all plays) or the "no highlights" row with its text and image.
 */
public class HighlightRow {

    public enum Type {
        HEADER, HIGHLIGHT, CAMERAS, REWIND, DRIVES, NO_HIGHLIGHTS
    }

    public final Type type;
    public HighlightSection section;
    public Highlight highlight;
    /** Link rows: whether the row shows its description line. */
    public boolean showDescription;
    public String text;
    public String imageUrl;

    public HighlightRow(Type type) {
        this.type = type;
    }

    public HighlightRow(Type type, boolean showDescription) {
        this.type = type;
        this.showDescription = showDescription;
    }

    public HighlightRow(Type type, boolean showDescription, String text, String imageUrl) {
        this.type = type;
        this.showDescription = showDescription;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    public HighlightRow(HighlightSection section) {
        this.type = Type.HEADER;
        this.section = section;
    }

    public HighlightRow(Highlight highlight) {
        this.type = Type.HIGHLIGHT;
        this.highlight = highlight;
    }
}
