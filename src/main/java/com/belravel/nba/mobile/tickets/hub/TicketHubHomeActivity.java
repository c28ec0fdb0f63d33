/*
 * Shows a list of ticket hub rows read from a remote XML feed at the inherited url, with a game
 * row and plan-specific header details added from other sources. onCreate picks Veritix or
 * Ticketmaster as the email source. onStart builds the adapter and starts HubDataFetcher. The
 * fetcher loads the hub items, then the current or next game id, then the matching schedule game
 * into homeRow. Its onPostExecute filters the items, builds planImageMap and replaces
 * ticketHubNodes, so the adapter reads fields written by that task. Plan rows also load the user
 * profile through Rx on an io thread and update the row on the main thread.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.HomeRow;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.veritix.VeritixManager;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Landing page for the main items.
 * An intermediate activity from the Tickets module 
 */
public class TicketHubHomeActivity extends YinzMenuActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Intent extra key naming the ticket service; onCreate compares its value to "VERITIX"
	 * ignoring case, and any other value or no extra means Ticketmaster.
	 */
	public static final String EXTRA_SERVICE = "Ticket hub home activity extra service";
	/**
	 * Row kinds, chosen per item node from its STHType attribute; the kind decides both layout and
	 * click handling.
	 */
	private enum Type
	{
		WELCOME,
		WELCOME_PLAN,
		GAME_DETAIL,
		YC_URL;
		
		/**
		 * The match is case-sensitive and everything unmatched is YC_URL, e.g. no STHType, or
		 * STHType="welcome", both give YC_URL.
		 */
		public static Type fromNode(Node node)
		{
			if(node.hasAttributeWithName("STHType"))
			{
				String type = node.getAttributeWithName("STHType");
				
				if(type.equals("GAME_DETAIL"))
				{
					return GAME_DETAIL;
				}
				else if(type.equals("WELCOME"))
				{
					return WELCOME;
				}
				else if(type.equals("WELCOME_PLAN"))
				{
					return WELCOME_PLAN;
				}
			}
			return YC_URL;
		}
	}

	/**
	 * Created in onStart and handed to ThumbnailCache so retrieved images are delivered through
	 * it.
	 */
	private Handler handler;
	/**
	 * Set by the fetcher from the home feed's Current game, else Next; passed to game stats when a
	 * GAME_DETAIL row is tapped.
	 */
	private String gameId;

	private ListView listView;
	/**
	 * Backing list of the adapter; replaced whole by onPostExecute, never edited in place.
	 */
	private ArrayList<Node> ticketHubNodes;
	private BaseAdapter ticketHubAdapter;
	/**
	 * Schedule game shown by GAME_DETAIL rows; while null, onPostExecute drops those rows.
	 */
	private HomeRow homeRow;
	private boolean isVeritix = false;
	/**
	 * Plan header details keyed by each Header node's Type attribute, matched against the
	 * profile's plan name; null until a WELCOME_PLAN item with Header children has been processed.
	 */
	private HashMap<String, PlanDetails> planImageMap;

	/**
	 * The two colors are later passed to Color.parseColor, so they must be in a form it accepts,
	 * such as "#RRGGBB".
	 */
	private static class PlanDetails
	{
		public final String imageUrl;
		public final String nameColor;
		public final String planColor;
		private PlanDetails(Node node)
		{
			this.imageUrl = node.getAttributeWithName("AndroidImageURL");
			this.nameColor = node.getAttributeWithName("PrimaryColor");
			this.planColor = node.getAttributeWithName("SecondaryColor");
		}
	}

	/**
	 * A URL that is a YC link is always resolved, whatever the row type; otherwise only
	 * GAME_DETAIL rows act, and other rows do nothing. WELCOME rows never reach here because the
	 * adapter disables them.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		Node node = ticketHubNodes.get(position);
		Type type = Type.fromNode(node);
		YCUrl url = new YCUrl(node.getTextForChild("URL"));
		if(url.isYCLink())
		{
			YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);
		}
		else if(type.equals(Type.GAME_DETAIL))
		{
			Intent intent = new Intent(this, GameStatsTabActivity.class);
			intent.putExtra("YinzMenuActivity id param", gameId);
			startActivity(intent);
		}
	}

	
	
	/**
	 * The extra is upper-cased in the English locale before comparing, so "veritix" or "Veritix"
	 * both select Veritix.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent localIntent = getIntent();
		if (localIntent.hasExtra(EXTRA_SERVICE) && localIntent.getStringExtra(EXTRA_SERVICE).toUpperCase(Locale.ENGLISH).equals("VERITIX"))
			isVeritix = true;
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs on every start, so coming back to the activity rebuilds the adapter and fetches again;
	 * with no url nothing is shown or fetched.
	 */
	@Override
	protected void onStart() 
	{
		handler = new Handler();
		super.onStart();
		if(url != null)
		{
			ticketHubNodes = new ArrayList<>();
			// Rows are inflated anew on each getView call, so no view is reused between positions.
			ticketHubAdapter = new BaseAdapter()
			{
				@Override
				public int getCount()
				{
					return ticketHubNodes.size();
				}

				@Override
				public Object getItem(int arg0)
				{
					return ticketHubNodes.get(arg0);
				}

				@Override
				public long getItemId(int arg0)
				{
					return 0;
				}
	
				@Override
				public View getView(int position, View currentView, ViewGroup parent)
				{
					View view;
					Node thisNode = (Node) getItem(position);
					Type type = Type.fromNode(thisNode);
							
					switch(type)
					{
					case WELCOME:
						view = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_welcome_row,null);
						((TextView)view.findViewById(R.id.sth_hub_welcome_customer_name)).setText(getUserEmail());
						break;
					case WELCOME_PLAN:
						view = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_welcome_plan_row,null);
						// Starts an async profile load for names, colors and image, while the next
						// line sets the header image at once from the stored profile when a
						// matching plan is known.
						setPlanImage(view);
						if(!TextUtils.isEmpty(getUserPlanImage()))
							Picasso.get().load(getUserPlanImage()).into((ImageView)view.findViewById(R.id.sth_hub_welcome_plan_header_image));
						break;
					case GAME_DETAIL:
						view = getGameView(currentView, homeRow);
						break;
					default:
						view = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_row,null);
						TextView categoryTextView = (TextView) view.findViewById(R.id.exclusive_category_title);
						ImageView iconImage = (ImageView) view.findViewById(R.id.exclusive_category_icon);
	
						String categoryString = thisNode.getTextForChild("Title");
						String iconUrl = thisNode.getTextForChild("IconURL");
	
						categoryTextView.setText(categoryString);
	
						// A cached thumbnail is applied directly; otherwise the image is fetched
						// and the listener formats the ImageView passed as the last argument.
						if (ThumbnailCache.containsImageForUrl(iconUrl))
							format.formatImageView(iconImage, ThumbnailCache.cachedImageForUrl(iconUrl));
						else
							ThumbnailCache.retreiveImage(handler, iconUrl, new ImageCache.ImageCacheListener()
							{
								@Override
								public void onImageRetreived(String imageId, Bitmap bmp, Object obj)
								{
									if (obj instanceof ImageView)
									{
										ImageView current = (ImageView) obj;
										format.formatImageView(current, bmp);
									}
								}
							}, iconImage);
						break;
					}
										
					return view;
				}

				// The welcome row is not selectable
				@Override
				public boolean isEnabled(int position)
				{
					Node thisNode = ticketHubNodes.get(position);
					Type type = Type.fromNode(thisNode);
					
					if(type.equals(Type.WELCOME))
					{
						return false;
					}
					else
					{
						return true;
					}
				}
	
				@Override
				public boolean areAllItemsEnabled()
				{
					// Returning false tells the ListView that some rows are disabled, so it
					// honours isEnabled for the welcome row.
					return false;
				}
				
				@Override
				public boolean isEmpty()
				{
					return ticketHubNodes.size() == 0;
				}
			};
			listView.setAdapter(ticketHubAdapter);
			listView.setOnItemClickListener(this);

			HubDataFetcher fetcher = new HubDataFetcher();
			fetcher.execute();
		}
	}

	/**
	 * The profile request runs when subscribed, on the scheduler chosen by the caller, and emits
	 * its single result; an exception in call reaches the subscriber's onError.
	 */
	private Observable<ProfileData> getProfileDataObservable() {
		return Observable.create(new Observable.OnSubscribe<ProfileData>() {
			@Override
			public void call(Subscriber<? super ProfileData> subscriber) {

				subscriber.onNext((ProfileData)new ProfileSegmentMethod("SIXTHMAN-NBA_PHX").execute().getResource());
			}
		});
	}

	/**
	 * Loads the profile off the main thread, then fills the plan row's header image, name and plan
	 * name using the details for the user's plan. If the plan name is empty or has no entry, the
	 * row is left as inflated. The subscription goes into subscriptions alongside the others.
	 */
	private void setPlanImage(final View view) {
		subscriptions.add(
				getProfileDataObservable()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ProfileData>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				DLog.v("Error loading plan info");
			}

			@Override
			public void onNext(ProfileData profileData) {

				String planName = profileData.getSthPlanName();
				String fullPlanName = profileData.getSthPlanNameLong();
				String userName = profileData.getName();

				DLog.v("Name = " + profileData.getName());
				DLog.v("fullPlanName = " + profileData.getSthPlanNameLong());

				PlanDetails details = null;
				// The map can be null when no WELCOME_PLAN item carried Header children.
				if (!TextUtils.isEmpty(planName) && planImageMap != null) {
					details = planImageMap.get(planName);
				}

				if(details != null)
				{
					ImageView imageView = (ImageView)view.findViewById(R.id.sth_hub_welcome_plan_header_image);
					if(imageView != null && !TextUtils.isEmpty(details.imageUrl))
						Picasso.get().load(details.imageUrl).into(imageView);
					TextView nameText = (TextView)view.findViewById(R.id.sth_hub_welcome_plan_user_name);
					TextView planText = (TextView)view.findViewById(R.id.sth_hub_welcome_plan_plan_name);

					if(nameText != null)
					{
						// Name and plan text take the Primary and Secondary colors from the
						// matching Header node.
						nameText.setTextColor(Color.parseColor(details.nameColor));
						nameText.setText(userName);
					}
					if (planText != null) {
						planText.setTextColor(Color.parseColor(details.planColor));
						planText.setText(fullPlanName);
					}
				}
			}
		}));
	}

	// getters for the UI elements
	private String getUserEmail() {
		if(isVeritix) {
			return VeritixManager.getUserEmail();
		}
		return TicketmasterManager.getUserEmail();
	}

	/**
	 * Synchronous counterpart of setPlanImage using the stored profile; returns an empty string
	 * when there is no map or no entry, and getView skips loading then.
	 */
	private String getUserPlanImage() {
		if(planImageMap != null) {
			PlanDetails details = planImageMap.get(BelravelAccountManager.getStoredUserProfile().getSthPlanName());
			if (details != null)
				return details.imageUrl;
		}

		return "";
	}


	@Override
	protected void populateTitlebar()
	{
		// An empty title is set to "" before the base class fills the titlebar.
		if(TextUtils.isEmpty(mTitle))
			mTitle = "";
		super.populateTitlebar();
		titlebar.setRightIconButton(R.drawable.icon_edit, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The edit button opens application settings and finishes this activity, so Back
				// from settings does not return here.
				Intent i = new Intent(TicketHubHomeActivity.this, ApplicationSettingsActivity.class);
				startActivity(i);
				finish();
			}
		}, Config.RESOURCE_VERSION).findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_edit));
	}

	/**
	 * onStart sets the adapter on listView, so this must have run before then.
	 */
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.ticket_hub_home_activity);
		listView = (ListView) findViewById(R.id.ticket_home_list_view);
	}

	/**
	 * Builds a schedule row for homeRow. The awayTeam* locals hold the club's own name, record and
	 * logo, and homeTeamLogoPath holds the opponent's logo. The *2 values and the swapped names
	 * place the home side on the right and the away side on the left. The tag is the game id.
	 */
	private View getGameView(View convertView, HomeRow homeRow)
	{
		final View view = inflate.inflate(R.layout.schedule_item_view, null);
		view.setTag(homeRow.game.id);
		final String awayTeamName = homeRow.team.name;
		String awayTeamWins = homeRow.team.record;
		final String awayTeamLogoPath = LogoFactory.logoUrl(homeRow.team.triCode, LogoFactory.BackgroundType.LIGHT);
		final String homeTeamLogoPath = LogoFactory.logoUrl(homeRow.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
		// Example: with game.home true, the right side shows the club's name, record and logo and
		// the left shows the opponent; with it false the sides swap.
		final String homeTeamName = homeRow.game.home ? awayTeamName : homeRow.game.opponent;
		final String awayName2 = homeRow.game.home ? homeRow.game.opponent : awayTeamName;
		final String homeTeamWins = homeRow.game.home ? awayTeamWins : homeRow.game.opponentRecord;
		final String awayTeamWins2 = homeRow.game.home ? homeRow.game.opponentRecord : awayTeamWins;
		final String homeTeamLogoPath2 = homeRow.game.home ? awayTeamLogoPath : homeTeamLogoPath;
		final String awayTeamLogoPath2 = homeRow.game.home ? homeTeamLogoPath : awayTeamLogoPath;

		if (ThumbnailCache.containsImageForUrl(homeTeamLogoPath2))
			format.formatImageView(view, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(homeTeamLogoPath2));
		else
			ThumbnailCache.retreiveImage(handler, homeTeamLogoPath2, new ImageCache.ImageCacheListener() 
			{
				@Override
				public void onImageRetreived(String imageUrl, Bitmap image, Object obj) 
				{
					format.formatImageView((ImageView) obj, image);
				}
			}, view.findViewById(R.id.schedule_item_logo_right));
		
		if (ThumbnailCache.containsImageForUrl(awayTeamLogoPath2))
			format.formatImageView(view, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(awayTeamLogoPath2));
		else
			ThumbnailCache.retreiveImage(handler, awayTeamLogoPath2, new ImageCache.ImageCacheListener() 
			{
				@Override
				public void onImageRetreived(String imageUrl, Bitmap image, Object obj) 
				{
					format.formatImageView((ImageView) obj, image);
				}
			}, view.findViewById(R.id.schedule_item_logo_left));

		format.formatTextView(view, R.id.schedule_item_right_team, homeTeamName);
		format.formatTextView(view, R.id.schedule_item_left_team, awayName2);
		format.formatTextView(view, R.id.schedule_item_left_time, homeRow.game.date_formatted);
		format.formatTextView(view, R.id.schedule_item_right_time, homeRow.game.time_formatted);

		// Right is the home side, so it gets homeScore and left gets awayScore.
		format.formatTextView(view, R.id.schedule_item_right_team_score, homeRow.game.homeScore);
		format.formatTextView(view, R.id.schedule_item_left_team_score, homeRow.game.awayScore);

		format.formatTextView(view, R.id.schedule_item_right_team_record, homeTeamWins);
		format.formatTextView(view, R.id.schedule_item_left_team_record, awayTeamWins2);

		// Scheduled games show team records and hide scores; any other game type shows scores and
		// hides records.
		format.setViewVisibility(view, R.id.schedule_item_right_team_score, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? View.GONE : View.VISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_left_team_score, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? View.GONE : View.VISIBLE);
		format.setViewVisibility(view, R.id.schedule_item_right_team_record, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? View.VISIBLE : View.GONE);
		format.setViewVisibility(view, R.id.schedule_item_left_team_record, homeRow.game.type == ScheduleGame.Type.SCHEDULED ? View.VISIBLE : View.GONE);

		
		
		return view;
	}

	/**
	 * Runs three GETs in order: hub items from url, the home feed for a game id, then the game
	 * list to find that game. A failed request skips only its own step. The hub items alone decide
	 * the result.
	 */
	private class HubDataFetcher extends AsyncTask<Void, Void, ArrayList<Node>>
	{
		ArrayList<Node> nodes;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showSpinner();
		}

		@Override
		protected ArrayList<Node> doInBackground(Void... arg0) 
		{
			// When this request fails or the feed has no Items, nodes stays null and the task ends
			// up returning null.
			Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

			if (connection.successfulResponse())
			{
				Node root = NodeFactory.nodeFromBytes(connection.data);
				if(root.hasChildWithName("Items")) 
				{
					nodes = root.getChildWithName("Items").getChildrenWithName("Item");
				}
			}
			
			
			connection = ConnectionFactory.getConnection(BaseConfig.getBaseUrl(getOverrideLeagueString()) + getResources().getString(R.string.LOADING_PATH_HOME), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
			boolean success = connection.successfulResponse();
			if (success)
			{		
				Node node = NodeFactory.nodeFromBytes(connection.data);
				
				if (node.hasChildWithName("Games")) 
				{
					Node games = node.getChildWithName("Games");
					if (games.hasChildWithName("Current"))
						gameId = games.getTextForChild("Current");
					else if (games.hasChildWithName("Next"))
						gameId = games.getTextForChild("Next");
					else
					{
						// With neither Current nor Next there is no game, so homeRow is cleared
						// and the game list is not fetched.
						homeRow = null;
						return nodes != null && nodes.size() > 0 ? nodes : null;
					}
					
					connection = ConnectionFactory.getConnection(BaseConfig.getBaseUrl(getOverrideLeagueString()) + getResources().getString(R.string.LOADING_PATH_GAME_HOME_LIST), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
					if (connection.successfulResponse()) // success
					{
						Node root = NodeFactory.nodeFromBytes(connection.data);
						final ScheduleData scheduleData = new ScheduleData(root);
						// The labeled break stops both loops at the first game whose id equals
						// gameId; if none matches, homeRow keeps whatever value it had before.
						loop:
						for (GameSection section : scheduleData)
						{
							for (ScheduleGame game : section)
								if (game != null && game.id != null && game.id.equals(gameId))
								{
									homeRow = new HomeRow(game, scheduleData.client);
									
									break loop;
								}
						}
					}
				}
			}

			// An empty item list is returned as null, so onPostExecute leaves the current list
			// unchanged.
			return nodes != null && nodes.size() > 0 ? nodes : null;
		}

		/**
		 * Filters the fetched items into a copy, so removals do not disturb the loop over result.
		 * It also builds planImageMap before the adapter is refreshed, so plan rows can find their
		 * details when drawn.
		 */
		protected void onPostExecute(ArrayList<Node> result) 
		{
			super.onPostExecute(result);
			hideSpinner();

			// Items arriving before onStart has built the list and adapter are discarded.
			if (result != null && ticketHubNodes != null && ticketHubAdapter != null) 
			{
				ArrayList<Node> validNodeList = new ArrayList<>(result);
				Node node;
				for(Node itemNode: result)
				{
					node = (Node) itemNode;
					// No continue here, so a dropped GAME_DETAIL item still passes the checks
					// below, where a second remove has no effect.
					if (Type.fromNode(node).equals(Type.GAME_DETAIL) && homeRow == null)
					{
						validNodeList.remove(node);
					}
						
					if(node.hasAttributeWithName("Platforms"))
					{	
						// Items restricted by platform are kept only when the value is "A"
						// ignoring case, e.g. "a" stays and "I" is dropped.
						if(!node.getAttributeWithName("Platforms").toUpperCase(Locale.ENGLISH).equals("A"))
						{
							validNodeList.remove(node);
							continue;
						}
					}
					if (node.hasAttributeWithName("FormFactors"))
					{
						// Form factor must be exactly "m"; unlike Platforms this check is
						// case-sensitive.
						if(!node.getAttributeWithName("FormFactors").equals("m"))
						{
							validNodeList.remove(node);
							continue;
						}
					}

					// Each such WELCOME_PLAN item replaces the whole map, so the last one
					// processed wins; a repeated Type within one item keeps its last Header.
					if(Type.fromNode(node).equals(Type.WELCOME_PLAN) && node.hasChildWithName("Header")) {
						planImageMap = new HashMap<>(node.countChildrenWithName("Header"));
						for(Node headerNode : node.getChildrenWithName("Header")) {
							PlanDetails details = new PlanDetails(headerNode);

							planImageMap.put(headerNode.getAttributeWithName("Type"), details);
						}
					}
				}

				ticketHubNodes = validNodeList;
				ticketHubAdapter.notifyDataSetChanged();
			}
		}		
	}

	/**
	 * Names the analytics major resource reported for this screen.
	 */
	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_exclusive_content;
	}

	/**
	 * Tells the base menu activity that this screen has no refresh button.
	 */
	protected boolean usesRefreshButton()
	{
		return false;
	}
}
