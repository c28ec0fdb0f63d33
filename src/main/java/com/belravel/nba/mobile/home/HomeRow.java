package com.belravel.nba.mobile.home;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.util.SubMenuEntry;

/**
 * One row of the home screen's tab list: a header, a media item (small or large), an inline ad,
 * a schedule or scores game, the team's stats, a highlight, a submenu entry, or a message row.
 */
public class HomeRow {

    public enum Type {
        HEADER, INLINE_AD,
        NEWS, NEWS_LG, AUDIO, AUDIO_LG, PHOTOS, PHOTOS_LG, VIDEO, VIDEO_LG,
        SCHEDULE, SCORES_GAME, TEAM, HIGHLIGHT, CAMERAS, DRIVES, NO_HIGLIGHTS, REPLAYS_UNAVAILABLE,
        SUBMENU_ITEM
    }

    public Type type;
    /** A header's text, or a message row's text. */
    public String title;
    /** A message row's image ("" for none). */
    public String imageUrl = "";
    public AdsData.Ad ad;
    public MediaItem mediaItem;
    public boolean topCropImage;
    /** The game a schedule row shows, and the client team it is played by. */
    public ScheduleGame game;
    public Team team;
    public ScoresGame scoresGame;
    public TeamData teamData;
    public Highlight highlight;
    public SubMenuEntry menuEntry;

    public HomeRow(String header) {
        this.type = Type.HEADER;
        this.title = header;
    }

    public HomeRow(MediaGroup group) {
        this(group.title);
    }

    public HomeRow(HighlightSection section) {
        this(section.title);
    }

    public HomeRow(Type type) {
        this.type = type;
    }

    public HomeRow(Type type, String text) {
        this.type = type;
        this.title = text;
    }

    public HomeRow(Type type, String text, String imageUrl) {
        this(type, text);
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    public HomeRow(AdsData.Ad ad) {
        this.type = Type.INLINE_AD;
        this.ad = ad;
    }

    /** A media row; large picks the large-image form of the item's type. */
    public HomeRow(MediaItem item, boolean large, boolean topCrop) {
        this.mediaItem = item;
        this.topCropImage = topCrop;
        switch (item.type) {
            case AUDIO:
                type = large ? Type.AUDIO_LG : Type.AUDIO;
                break;
            case PHOTOS:
                type = large ? Type.PHOTOS_LG : Type.PHOTOS;
                break;
            case VIDEO:
                type = large ? Type.VIDEO_LG : Type.VIDEO;
                break;
            default:
                type = large ? Type.NEWS_LG : Type.NEWS;
                break;
        }
    }

    /** client is the client team (the schedule feed's Client). */
    public HomeRow(ScheduleGame game, Team client) {
        this.type = Type.SCHEDULE;
        this.game = game;
        this.team = client;
    }

    public HomeRow(ScoresGame game) {
        this.type = Type.SCORES_GAME;
        this.scoresGame = game;
    }

    public HomeRow(TeamData teamData) {
        this.type = Type.TEAM;
        this.teamData = teamData;
    }

    public HomeRow(Highlight highlight) {
        this.type = Type.HIGHLIGHT;
        this.highlight = highlight;
    }

    public HomeRow(SubMenuEntry entry) {
        this.type = Type.SUBMENU_ITEM;
        this.menuEntry = entry;
    }
}
