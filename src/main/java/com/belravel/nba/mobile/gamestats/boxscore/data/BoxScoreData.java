/*
 * Builds a serializable snapshot of one game's box score from a parsed XML node tree, reading
 * everything in a single constructor pass into public fields that the UI reads. The pass runs in a
 * fixed order: resources and flags, the two teams and their logos, scalar game fields, then the
 * score header. The score header is built from the already-parsed teams and state. Stats, scoring
 * and penalty periods, leaders, formatted dates, buttons, events and the remaining sections
 * follow. Nested types parse their own sub-elements the same way, and small enums map feed strings
 * to fixed choices with a fallback value. Depending on the app configuration, several branches
 * change which feed team fills which field.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import android.text.TextUtils;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsData;
import com.belravel.nba.mobile.gamestats.plays.data.SoccerPlay;
import com.belravel.nba.mobile.injury.InjuryPlayer;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GameStatsBoxScoreResolver;
import com.belravel.xfl.league.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements CardData.CardDataProvider by handing out the CardData parsed at the end of the
 * constructor.
 */
public class BoxScoreData extends GameStatsData implements CardData.CardDataProvider {

	private static final long serialVersionUID = -4721337836768728667L;
	/**
	 * Keyed by each Resource element's Major attribute; a later element with the same Major
	 * replaces the earlier one in the map.
	 */
	public HashMap<String, Resource> resources;

	public boolean disableAutoRefresh;
	public boolean isTBA;
	/**
	 * Stays empty unless IsTBA is set; then it holds the feed's TBAText or, if that text is empty,
	 * the localized tba string.
	 */
	public String tBAText = "";
	
	public BoxScoreTeam homeTeam;
	public BoxScoreTeam awayTeam;
	
	/**
	 * The left and right team logos displayed on the box score header
	 */
	public String home_logo_url;
	public String away_logo_url;	
	/**
	 * Header sides: in the NRL and NBL apps left is the HomeTeam element's logo and right the
	 * AwayTeam's; in other apps the sides are reversed.
	 */
	public String left_logo_url;
	public String right_logo_url;
	
	public String arena;
	public MediaItem mLiveVideoMediaItem;
	public String clock;
	public String period;

	public String sport;
	public String sport_label;

	/**
	 * Some sports use a "detail" field, e.g. rain delay( label="Weather", value="Rain delay" )
	 */
	public String detail;
	public String detail_label;
	public String detail_value;

	public String quarter;
	public String scoreboardQuarter;
	public String quarterShortHand;
	public String quarterLeague;
	public String venue;
	public String venueShort;
	public String week;
	public String deepLinkUrl;
	/**
	 * Derived from the State text: P gives PREVIEW, F gives FINAL, and any other value gives
	 * CURRENT.
	 */
	public BoxState box_state;
	public String game_state;
	public String result;
	public Preview preview;
	public String tv;
	public String radio;
	public String down;
	public String downDistance;
	public String yardLine;
	public String yardLineNumeric;
	
	/**
	 * refers to sections inside box score like 'player stats' and 'team stats', ordered as they should appear in the ui 
	 */
	public List<BoxScoreStatList> statsSections = new ArrayList<>();

	public BoxScoreBoxData boxData; // TODO rename to 'scoreHeader'
	public ArrayList<BoxScoreScoringPeriod> scoringPeriods;
	public ArrayList<BoxScoreScoringPeriod> penaltyPeriods;
	public String leadersTitle;

	public MediaButton watchButton;
	public MediaButton listenButton;

	/**
	 * Holds at most four entries, one per Category0 to Category3 child that is present, in
	 * category order.
	 */
	public ArrayList<LeaderGraphStatValue> leaders;
	public String timestamp;
	public String time_formatted;
	public String date_formatted;
	public String date_formatted_aus;
	public String gameDayofWeek;
	public String gameDay;
	public String date_formatted_dow;
	public String date_time_formatted_dow;
	/**
	 * Null when the Timestamp text fails to parse; the formatted date strings then stay unset,
	 * except time_formatted and date_formatted, which become empty.
	 */
	public Date mGameDateTime;
	
	public ArrayList<HeadlineButton> headlineButtons;

	public ArrayList<Event> homeGoals;
	public ArrayList<Event> awayGoals;

	/**
	 * Indicates whether or not the xml contains live box score headline buttons.
	 */
	public boolean hasXmlButtonSupport;
	
	/**
	 * Null when the feed has no Events element, unlike the other lists, which the constructor
	 * always creates.
	 */
	public ArrayList<Event> events;
	public List<RecentGame> recentGames = new ArrayList<RecentGame>();
	public boolean showPregameCountdown;
	
	public boolean hasTickets;
	public String ticketLabel;
	public String ticketUrl;
	public boolean hideStats; //If true, do not show the stats page for this game
	public ScheduleGame previousGame; //The previous game between the two teams
	public ScheduleGame upcomingGame;
	public String startersHeader; //The title of the starters section
	public ArrayList<StatisticsPlayer> homeTeamStarters; //Starters of the home team
	public ArrayList<StatisticsPlayer> awayTeamStarters; //Starters of the away team
	public ArrayList<InjuryPlayer> injuries;
	public com.belravel.common.android.model.MediaItem featuredMediaItem;
	public LeaderGraphStatValue topScorers;

	/**
	 * The optional header for the schedule to be displayed above the list
	 */
	public String scheduleHeader;

	public LiveVideoType liveVideoType;
	
	/**
	 * Optional Sponsor data, a string to be displayed above the logos. 
	 */
	public String sponsorLabel;

	/**
	 * Optional Sponsor data. An image to be displayed above the logos.
	 */
	public String sponsorImageUrl;

	private CardData cardData;

    public boolean isHome;

	/**
	 * Uses the text of the node's Id child as the game id.
	 */
	public BoxScoreData(Node boxscoreNode) {
		this(boxscoreNode, boxscoreNode.getTextForChild("Id"));
	}

	/**
	 * Child element name for the resource list; it is public and assignable, so it may differ from
	 * the literal Resources.
	 */
	public static String ResourcesTag = "Resources";

	private static final String NODE_ARENA = "Arena";

	private static final String NODE_AWAY = "AwayTeam";

	private static final String NODE_CLOCK = "Clock";

	private static final String NODE_DETAIL = "GameDetail";

	private static final String NODE_EVENTS = "Events";

	private static final String NODE_HOME = "HomeTeam";

	private static final String NODE_LIVE_VIDEO = "LiveVideo";

	private static final String NODE_PENALTIES = "Penalties";

	private static final String NODE_PENALTY_PER = "PenaltyPeriod";

	private static final String NODE_PREVIEW = "Preview";

	private static final String NODE_RADIO = "Radio";

	private static final String NODE_SCORE = "Score";

	private static final String NODE_SCORES = "Scoring";

	private static final String NODE_SCORE_PER = "ScoringPeriod";

	private static final String NODE_STAT = "Stat";

	private static final String NODE_STATE = "State";

    private static final String NODE_STATS = "Stats";

	private static final String NODE_TV = "TV";

	private static final String NODE_TYPE = "Type";

	private static final String NODE_WEEK = "Week";

	/**
	 * Constructs a box score data object using a box score node. This
	 * constructor mimics the functionality of {@link #BoxScoreData(Node)},
	 * but requires an explicit ID.
	 * 
	 * @param boxScoreNode node to parse from
	 * 
	 * @param id ID of this game/metadata bundle
	 */
	public BoxScoreData(Node boxScoreNode, String id) {
		super(id);
		// Falls back to the literal Resources element when no child carries the configured tag
		// name.
		Node resourcesNode = boxScoreNode.hasChildWithName(ResourcesTag)
				? boxScoreNode.getChildWithName(ResourcesTag)
				: boxScoreNode.getChildWithName("Resources");
		// Preset space for full amount of children, since we are
		// mapping on names
		this.resources = new HashMap<>(resourcesNode.countChildrenWithName("Resource"));
		for (Node resourceNode : resourcesNode.getChildrenWithName("Resource")) {
			this.resources.put(resourceNode.getAttributeWithName("Major"), new Resource(resourceNode));
		}
		this.disableAutoRefresh = boxScoreNode.getBooleanChildWithName("DisableAutoRefresh");
		this.isTBA = boxScoreNode.getBooleanChildWithName("IsTBA");
		// A TBA game with empty TBAText falls back to the localized string, so tBAText is
		// non-empty here; it later replaces time_formatted.
		if (this.isTBA) {
			this.tBAText = boxScoreNode.getTextForChild("TBAText");
			if(this.tBAText.equalsIgnoreCase("")) {
				this.tBAText = BaseApplication.getInstance().getResources().getString(R.string.tba);
			}
		}
		this.homeTeam = new BoxScoreTeam(boxScoreNode.getChildWithName(NODE_HOME));
		this.awayTeam = new BoxScoreTeam(boxScoreNode.getChildWithName(NODE_AWAY));
		
		// TODO Remove this constructor refactor and migrate these use cases
		// to their own data model and UI classes
		if (Config.isNRLApp() || Config.isNBLApp()) {
			// In the NRL and NBL apps the feed's HomeTeam element fills awayTeam and its AwayTeam
			// element fills homeTeam; other apps keep the feed's sides. Either branch replaces the
			// teams built just above.
			this.awayTeam = new BoxScoreTeam(boxScoreNode.getChildWithName(NODE_HOME));
			this.homeTeam = new BoxScoreTeam(boxScoreNode.getChildWithName(NODE_AWAY));
		} else {
			this.awayTeam = new BoxScoreTeam(boxScoreNode.getChildWithName(NODE_AWAY));
			this.homeTeam = new BoxScoreTeam(boxScoreNode.getChildWithName(NODE_HOME));
		}

		// These two read the feed elements directly, so they follow the feed's home and away even
		// where the team objects are swapped.
		this.home_logo_url = boxScoreNode.getChildWithName(NODE_HOME).getAttributeWithName("LogoUrl");
		this.away_logo_url = boxScoreNode.getChildWithName(NODE_AWAY).getAttributeWithName("LogoUrl");
		
		this.isHome = boxScoreNode.getBooleanChildWithName("IsHome");

		if (Config.isNRLApp() || Config.isNBLApp()) {
			this.left_logo_url = boxScoreNode.getChildWithName(NODE_HOME).getAttributeWithName("LogoUrl");
			this.right_logo_url = boxScoreNode.getChildWithName(NODE_AWAY).getAttributeWithName("LogoUrl");
		} else {
			this.left_logo_url = boxScoreNode.getChildWithName(NODE_AWAY).getAttributeWithName("LogoUrl");
			this.right_logo_url = boxScoreNode.getChildWithName(NODE_HOME).getAttributeWithName("LogoUrl");
		}

		this.arena = boxScoreNode.getTextForChild(NODE_ARENA);

        // NBL takes the arena from Venue rather than Arena.
        if (Config.isNBLApp()) {
            this.arena = boxScoreNode.getTextForChild("Venue");
        }

		//Check whether there is a live video item

		if(boxScoreNode.hasChildWithName(NODE_LIVE_VIDEO) &&
           boxScoreNode.getChildWithName(NODE_LIVE_VIDEO).hasChildWithName("Item"))
        	mLiveVideoMediaItem = new MediaItem(boxScoreNode.getChildWithName(NODE_LIVE_VIDEO).getChildWithName("Item"));

		this.clock = boxScoreNode.getTextForChild(NODE_CLOCK);
		this.period = boxScoreNode.getTextForChild("Period");
		this.sport = boxScoreNode.getTextForChild("Sport");
		// The label starts out as the raw sport text.
		this.sport_label = this.sport;

		// Some sports use a "detail" field, e.g. rain delay
		this.detail = boxScoreNode.getTextForChild(NODE_DETAIL);
		// Label and Value come from attributes of the same GameDetail element whose text fills
		// detail.
		this.detail_label = boxScoreNode.getChildWithName(NODE_DETAIL).getAttributeWithName("Label");
        this.detail_value = boxScoreNode.getChildWithName(NODE_DETAIL).getAttributeWithName("Value");

		this.quarter = boxScoreNode.getTextForChild("Quarter");
        this.scoreboardQuarter = boxScoreNode.getTextForChild("ScoreboardQuarter");
        this.quarterShortHand = boxScoreNode.getTextForChild("QuarterShorthand");

        // Both spellings of the tag are supported
        if (TextUtils.isEmpty(this.quarterShortHand))
            this.quarterShortHand = boxScoreNode.getTextForChild("QuarterShortHand");

        this.quarterLeague = boxScoreNode.getTextForChild("QuarterLeague");
        this.venue = boxScoreNode.getTextForChild("Venue");
        this.venueShort = boxScoreNode.getTextForChild("VenueShort");
        this.week = boxScoreNode.getTextForChild(NODE_WEEK);
        this.deepLinkUrl = boxScoreNode.getTextForChild("DeepLinkURL");
		this.box_state = BoxState.fromString(boxScoreNode.getTextForChild(NODE_STATE));
		this.game_state = boxScoreNode.getTextForChild("GameState");
		this.result = boxScoreNode.getTextForChild("Result");
		this.preview = new Preview(boxScoreNode.getChildWithName(NODE_PREVIEW));
		this.tv = boxScoreNode.getTextForChild(NODE_TV);
		this.radio = boxScoreNode.getTextForChild(NODE_RADIO);
		this.down = boxScoreNode.getTextForChild("Down");
		this.downDistance = boxScoreNode.getTextForChild("DownDistance");
		this.yardLine = boxScoreNode.getTextForChild("Yardline");
		this.yardLineNumeric = boxScoreNode.getTextForChild("YardlineNumeric");

		// Must run after both teams and box_state are set, since it takes their names, tri-codes
		// and state; in the NRL and NBL apps the homeTeam name here therefore comes from the
		// AwayTeam element.
		this.boxData = new BoxScoreBoxData(boxScoreNode.getChildWithName(NODE_SCORE),
				this.homeTeam.name, this.awayTeam.name, this.box_state,
				this.homeTeam.triCode, this.awayTeam.triCode);

		// Parse stats from xml and store them in the container.
		this.statsSections = new ArrayList<>();
		// One section per Stats child, in document order, which is the order the UI shows them.
		for (Node statsNode : boxScoreNode.getChildrenWithName(NODE_STATS)) {
			this.statsSections.add(new BoxScoreStatList(statsNode));
		}
		Node scoresNode = boxScoreNode.getChildWithName(NODE_SCORES);
		this.scoringPeriods = new ArrayList<>();
		// Scoring and penalty periods share BoxScoreScoringPeriod; each list keeps the feed order
		// of its period elements.
		for (Node periodNode : scoresNode.getChildrenWithName(NODE_SCORE_PER)) {
			this.scoringPeriods.add(new BoxScoreScoringPeriod(periodNode));
		}
		Node penaltiesNode = boxScoreNode.getChildWithName(NODE_PENALTIES);
		this.penaltyPeriods = new ArrayList<>();
		for (Node periodNode : penaltiesNode.getChildrenWithName(NODE_PENALTY_PER)) {
			this.penaltyPeriods.add(new BoxScoreScoringPeriod(periodNode));
		}

		Node leadersNode = boxScoreNode.getChildWithName("Leaders");
		this.leadersTitle = leadersNode.getAttributeWithName("Title");
		// Only Category0 to Category3 are read; a missing one is left null and skipped below, so
		// for example Category0 and Category2 alone give a two-entry list.
		Node leader0 = (leadersNode.hasChildWithName("Category0")) ? leadersNode.getChildWithName("Category0") : null;
		Node leader1 = (leadersNode.hasChildWithName("Category1")) ? leadersNode.getChildWithName("Category1") : null;
		Node leader2 = (leadersNode.hasChildWithName("Category2")) ? leadersNode.getChildWithName("Category2") : null;
		Node leader3 = (leadersNode.hasChildWithName("Category3")) ? leadersNode.getChildWithName("Category3") : null;
		
		// Watch and listen buttons stay null unless their element exists.
		if(boxScoreNode.hasChildWithName("WatchButton"))
			this.watchButton = new MediaButton(boxScoreNode.getChildWithName("WatchButton"));
		
		if(boxScoreNode.hasChildWithName("ListenButton"))
			this.listenButton = new MediaButton(boxScoreNode.getChildWithName("ListenButton"));
		
		this.leaders = new ArrayList<LeaderGraphStatValue>();
		if(leader0 != null)
			leaders.add(new LeaderGraphStatValue(leader0));
		if(leader1 != null)
			leaders.add(new LeaderGraphStatValue(leader1));
		if(leader2 != null)
			leaders.add(new LeaderGraphStatValue(leader2));
		if(leader3 != null)
			leaders.add(new LeaderGraphStatValue(leader3));

		//parse time
		this.timestamp = boxScoreNode.getTextForChild("Timestamp");
        DLog.v("NBATablet", "Timestamp: " + this.timestamp);
        try {
            // If parsing throws, every field assigned after this point in the block is skipped and
            // stays null, and the catch sets only the time and date strings to empty.
            mGameDateTime = DateFormatter.parseIso8601(this.timestamp);
            this.time_formatted = DateFormatter.formatTime(mGameDateTime, Config.SHOW_TIMEZONE);
            this.date_formatted = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR);
            this.date_formatted_aus = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR_AUS);
            // SimpleDateFormat without a locale uses the device default, so the day name follows
            // the device language, e.g. Sat in English.
            this.gameDayofWeek = DateFormatter.formatDate(mGameDateTime, new SimpleDateFormat("EE")); //day of week abbreviated name e.g. Sat

            final SimpleDateFormat gameDateFormatter = new SimpleDateFormat("MMM dd");//month e.g. Jan 02
            this.gameDay = DateFormatter.formatDate(mGameDateTime, gameDateFormatter);

            // AFL uses the Australian formats and rewrites a.m. and p.m. in the combined string,
            // e.g. 7:30 p.m. becomes 7:30 PM.
            if (Config.isAFLApp()) {
                this.date_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_SHORT_NO_YEAR_AUS);
                this.date_time_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR_AUS);
                this.date_time_formatted_dow = this.date_time_formatted_dow.replace("a.m.", "AM");
                this.date_time_formatted_dow = this.date_time_formatted_dow.replace("p.m.", "PM");
            } else {
                this.date_time_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_TIME_SHORT_NO_YEAR);
                this.date_formatted_dow = DateFormatter.formatDate(mGameDateTime, DateFormatter.DATE_FORMATTER_DOW_SHORT_NO_YEAR);
            }
        }
        catch (ParseException e) {
            this.time_formatted = "";
            this.date_formatted = "";
        }

        // Runs after parsing, so a TBA game shows its TBA text in place of the start time even
        // when the timestamp parsed.
        if (this.isTBA) {
            this.time_formatted = this.tBAText;
        }

		this.headlineButtons = new ArrayList<HeadlineButton>();
		// Presence is recorded apart from the button list, so callers can tell a missing element
		// from an empty one.
		hasXmlButtonSupport = boxScoreNode.hasChildWithName("HeadlineButtons");
        DLog.v("Radio", "Box scores have headline button xml: " + hasXmlButtonSupport);
		Node buttonsNode = boxScoreNode.getChildWithName("HeadlineButtons");
		List<Node> buttons = buttonsNode.getChildrenWithName("Button");
		for(Node buttonNode : buttons) {
			this.headlineButtons.add(new HeadlineButton(buttonNode));
		}

		if (boxScoreNode.hasChildWithName(NODE_EVENTS)) {
			Node eventNodes = boxScoreNode.getChildWithName(NODE_EVENTS);
			// Sized to the Event count; each Event's Type attribute must name a
			// SoccerPlay.PlayType constant.
			events = new ArrayList<>(eventNodes.countChildrenWithName("Event"));
			for (Node eventNode : eventNodes.getChildrenWithName("Event")) {
				events.add(new Event(eventNode));
			}
		}

		//Recent games
		for (Node gameNode : boxScoreNode.getChildWithName("RecentGames").getChildrenWithName("RecentGame")) {
			// Appends to the list created at field initialisation.
			recentGames.add(new RecentGame(gameNode));
		}

		this.showPregameCountdown = boxScoreNode.getBooleanChildWithName("ShowPregameCountdown");

		// Without a Tickets element hasTickets stays false and the label and URL stay null.
		if (boxScoreNode.hasChildWithName("Tickets")) {
			Node ticketsNode = boxScoreNode.getChildWithName("Tickets");
			this.hasTickets = ticketsNode.getBooleanAttributeWithName("HasLink");
			this.ticketLabel = ticketsNode.getAttributeWithName("Label");
			this.ticketUrl = ticketsNode.getTextForChild("YCUrl");
		}
		this.hideStats = boxScoreNode.getBooleanChildWithName("HideStats");
		this.previousGame = new ScheduleGame(boxScoreNode.getChildWithName("PreviousMatchupGame"));
		this.upcomingGame = new ScheduleGame(boxScoreNode.getChildWithName("UpcomingGame"));
		Node startersNode = boxScoreNode.getChildWithName("Starters");
		this.startersHeader = startersNode.getAttributeWithName("Title");

		// Starters come from Starters/HomeTeam/Players and Starters/AwayTeam/Players and, unlike
		// homeTeam and awayTeam, are never swapped by app.
		homeTeamStarters = new ArrayList<StatisticsPlayer>();
		for (Node n : startersNode.getChildWithName("HomeTeam")
				.getChildWithName("Players")
				.getChildrenWithName("Player")) {
			homeTeamStarters.add(new StatisticsPlayer(n));
		}

		awayTeamStarters = new ArrayList<StatisticsPlayer>();
		for (Node n : startersNode.getChildWithName("AwayTeam")
				.getChildWithName("Players")
				.getChildrenWithName("Player")) {
			awayTeamStarters.add(new StatisticsPlayer(n));
		}
		injuries = new ArrayList<InjuryPlayer>();
		for (Node n : boxScoreNode.getChildWithName("Injuries").getChildrenWithName("Injury")) {
			injuries.add(new InjuryPlayer(n));
		}
		this.featuredMediaItem = new MediaItem(boxScoreNode.getChildWithName("FeaturedMediaItem"));
		this.topScorers = new LeaderGraphStatValue(boxScoreNode.getChildWithName("TopScorers"));
		this.scheduleHeader = boxScoreNode.getTextForChild("ScheduleHeader");
		// Matched exactly against NFL; any other Type attribute on LiveVideo gives DEFAULT.
		this.liveVideoType = LiveVideoType.fromString(boxScoreNode.getChildWithName(NODE_LIVE_VIDEO).getAttributeWithName("Type"));
		this.sponsorLabel = boxScoreNode.getChildWithName("Sponsor").getTextForChild("Label");
		this.sponsorImageUrl = boxScoreNode.getChildWithName("Sponsor").getTextForChild("ImageUrl");

		// Parsed last; getCardData returns this instance.
		this.cardData = new CardData(boxScoreNode.getChildWithName("CardData"));
	}

	@Override
	public CardData getCardData() {
		return cardData;
	}

	public enum BoxState implements Serializable
	{
		PREVIEW, CURRENT, FINAL;

		/**
		 * Case-sensitive: a lowercase p or f, an empty string or null all give CURRENT.
		 */
		public static BoxState fromString(String is)
		{
			if ("P".equals(is))
				return PREVIEW;
			else if ("F".equals(is))
				return FINAL;
			else return CURRENT;
		}
	}

    public enum LiveVideoType {
        NFL,
        DEFAULT;

        /**
         * Exact, case-sensitive match; NFL is the only value that does not give DEFAULT.
         */
        public static LiveVideoType fromString(String is)
        {
            if (is.equals("NFL"))
                return NFL;
            return DEFAULT;
        }
    }

	public static enum LinkType {
		TICKET,
		DEFAULT;
		/**
		 * Only the exact string TICKETS maps to TICKET; everything else gives DEFAULT. Inside
		 * HeadlineButton this type is hidden by the nested LinkType of the same name.
		 */
		public static LinkType fromString(final String is) {
			switch (is) {
				case "TICKETS":
					return TICKET;
			}
			return DEFAULT;
		}
	}

	/**
	 * Inner class, so each instance keeps a reference to the BoxScoreData that created it.
	 */
	public class Resource implements Serializable {
		private static final long serialVersionUID = 9132124456259547395L;

		public String Major;
		public ArrayList<Button> buttons;

	    public Resource(Node resourceNode) {
	    	Major = resourceNode.getAttributeWithName("Major");

			// Preset space for full amount of button children
			buttons = new ArrayList<Button>(resourceNode.countChildrenWithName("Button"));
			// Buttons keep the feed order of the Button children.
			for (Node b : resourceNode.getChildrenWithName("Button")) {
				buttons.add(new Button(b));
			}
		}

		public class Button implements Serializable {
			private static final long serialVersionUID = 3360825948108853252L;
			public String Title;
			public String URL;
			public boolean Selected;
			public String Type;

	        public Button(Node buttonNode) {
	        	Title = buttonNode.getAttributeWithName("Title");
	        	URL = buttonNode.getAttributeWithName("URL");
	        	// Selected is read as a boolean attribute; Title, URL and Type stay as the raw
	        	// attribute strings.
	        	Selected = buttonNode.getBooleanAttributeWithName("Selected");
	        	Type = buttonNode.getAttributeWithName("Type");
	        }
	    }
	}

	/**
	 * Static nested, so unlike Resource it holds no reference to a BoxScoreData.
	 */
	public static class HeadlineButton implements Serializable {
		private static final long serialVersionUID = -48789401940601039L;

		public Type type;
		/**
		 * Refers to HeadlineButton.LinkType (DEFAULT or VIDEO), since the nested enum hides
		 * BoxScoreData.LinkType here.
		 */
		public LinkType linkType;
		public String title;
		public YCUrl ycUrl;
		public String ImageURL;
		public String backgroundColor;
		public String textColor;

		public HeadlineButton(Node buttonElement) {
			type = Type.fromString(buttonElement.getTextForChild("Type"));
			linkType = LinkType.fromString(buttonElement.getTextForChild("LinkType"));
			title = buttonElement.getTextForChild("Title");
            // The URL child wins over Url; with neither, ycUrl is built from an empty string, so
            // it is never null after construction.
            if (buttonElement.hasChildWithName("URL"))
                ycUrl = new YCUrl(buttonElement.getTextForChild("URL"));  //Both "URL" and "Url" are supported
            else if (buttonElement.hasChildWithName("Url"))
                ycUrl = new YCUrl(buttonElement.getTextForChild("Url"));
            else
                ycUrl = new YCUrl("");

			this.ImageURL = buttonElement.getTextForChild("ImageURL");
			linkType = LinkType.fromString(buttonElement.getTextForChild("LinkType"));
			backgroundColor = buttonElement.getTextForChild("BackgroundColor");
			textColor = buttonElement.getTextForChild("TextColor");
		}

		public enum Type {
			DEFAULT,
			RADIO,
			IMAGE;
			/**
			 * Case-insensitive; an unrecognised value gives DEFAULT, e.g. radio gives RADIO and
			 * VIDEO gives DEFAULT.
			 */
			public static Type fromString(String is){
				if (is.equalsIgnoreCase("DEFAULT"))
					return DEFAULT;
				else if (is.equalsIgnoreCase("RADIO"))
					return RADIO;
				else if (is.equalsIgnoreCase("IMAGE"))
					return IMAGE;
				else
					return DEFAULT;
			}
		}

		public enum LinkType {
			DEFAULT,
			VIDEO;
			/**
			 * Accepts null and returns DEFAULT for it; only VIDEO in any letter case gives VIDEO.
			 */
			public static LinkType fromString(final String is){
				if (is != null && is.equalsIgnoreCase("VIDEO"))
					return VIDEO;
				else
					return DEFAULT;
			}
		}

		public String getButtonBGColor() {
			return backgroundColor;
		}

		public String getButtonTextColor() {
			return textColor;
		}

		/**
		 * Returns true as soon as the URL matches any feature listed by GameStatsBoxScoreResolver,
		 * and false when there is no URL or none match.
		 */
		public boolean isBoxScoreButton() {
			if (ycUrl == null)
				return false;

			for(String feature : GameStatsBoxScoreResolver.features) {
				if (ycUrl.isBelraVelFeature(feature)) {
					return true;
				}
			}
			return false;
		}

		//TODO: this should not have to rely on feeds. The feed should provide an exclusive button type for Watch Live...
		public boolean isWatchLiveButton() {
			// Both conditions are needed: an IMAGE button with a DEFAULT link, or a VIDEO link on
			// a DEFAULT or RADIO button, is not treated as watch-live.
			return (this.type == Type.IMAGE && this.linkType == LinkType.VIDEO);
		}

	}

	public static class Event implements Serializable {

		private static final long serialVersionUID = -8804416898818302127L;

		/**
		 * Package-private fields, readable only from this package.
		 */
		String time;
		String typeDescription;
		String description;

		SoccerPlay.PlayType type;

		public Event(Node eventNode)
		{
			this.time = eventNode.getAttributeWithName("Time");
			this.typeDescription = eventNode.getAttributeWithName("TypeDescription");
			this.description = eventNode.getAttributeWithName("Description");
			// valueOf needs the exact constant name and throws IllegalArgumentException for any
			// other Type attribute.
			this.type = SoccerPlay.PlayType.valueOf(eventNode.getAttributeWithName("Type"));
		}

	}

}
