/*
 * Shows a game's scoring plays as a vertical timeline. loadWithNode parses the fetched node into
 * playsData, and loadRequired reports a fetch is needed until that exists. populateViews inflates
 * the layout and hides it, then populate fills it and makes it visible. Each team logo comes from
 * ThumbnailCache when cached; otherwise the ImageView is cleared and passed along with the
 * request, so onImageRetreived can set the bitmap when it arrives. The timeline has one row per
 * time slot from zero through the last play time, with scoring plays inserted at their slots.
 */
package com.belravel.nba.mobile.timeline;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

public class TimelineActivity extends GameStatsActivity implements ImageCache.ImageCacheListener
{
	
	@Override
	protected void loadWithNode(Node rootNode)
	{
		// Builds playsData before delegating; once it is set, loadRequired returns false.
		this.playsData = new PlaysData(rootNode);
		super.loadWithNode(rootNode);
	}

	@Override
	protected GameStatsActivityType getType() 
	{
		return GameStatsActivityType.PLAYS;
	}


	@Override
	protected boolean loadRequired() 
	{
		return playsData == null;
	}
	
	private View rootView;
	private LinearLayout timelineFrame;
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.timeline_activity);
		rootView = findViewById(R.id.timeline_root);
		timelineFrame = (LinearLayout)findViewById(R.id.timeline_frame);
		// Hidden until populate has filled it, so the half-built layout is not shown.
		rootView.setVisibility(View.GONE);
	}
	

	@Override
	protected void populate()
	{
		String imageUrl = LogoFactory.logoUrl(playsData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		// On a cache hit the logo is set at once. On a miss the view is cleared so no stale bitmap
		// shows, and the view itself travels with the request as the external data that
		// onImageRetreived receives.
		if(ThumbnailCache.containsImageForUrl(imageUrl))
			format.formatImageView(rootView, R.id.timeline_home_logo, ThumbnailCache.cachedImageForUrl(imageUrl));
		else
		{	
			ImageView image = (ImageView) rootView.findViewById(R.id.timeline_home_logo);
			image.setImageBitmap(null);
			ThumbnailCache.retreiveImage(mainHandler, imageUrl, this, image);
		}	

		imageUrl = LogoFactory.logoUrl(playsData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
		if(ThumbnailCache.containsImageForUrl(imageUrl))
			format.formatImageView(rootView, R.id.timeline_away_logo, ThumbnailCache.cachedImageForUrl(imageUrl));
		else
		{	
			ImageView image = (ImageView) rootView.findViewById(R.id.timeline_away_logo);
			image.setImageBitmap(null);
			ThumbnailCache.retreiveImage(mainHandler, imageUrl, this, image);
		}	
		
		format.formatTextView(rootView, R.id.timeline_away_team_name, playsData.awayTeam.name);
		format.formatTextView(rootView, R.id.timeline_home_team_name, playsData.homeTeam.name);
		
		// Cleared first so a repeated populate rebuilds the timeline rather than appending to it.
		timelineFrame.removeAllViews();
		
		Plays plays = playsData.get(0);
		
		// With no plays, a single message row showing playsData.unavailable stands in for the
		// whole timeline.
		if(plays == null || plays.isEmpty())
		{
			View view = inflate.inflate(R.layout.timeline_plays_unavailable, null);
			format.formatTextView(view, R.id.timeline_plays_unavailable_message, playsData.unavailable);
			timelineFrame.addView(view);
		}
		
		else
		{
			Play play = plays.get(0);		
			// Play times are used as slot indexes, so each must parse as an integer or parseInt
			// throws NumberFormatException.
			int player_time = Integer.parseInt(play.time);
			
			// one row per time slot up to the last play
			int player_index = 0;
			// Plays must be in ascending time order, since only the current play is compared with
			// slot i. Example: times 2, 2, 5 with lastPlayTime 5 give no-play rows for 0 and 1,
			// two spacer-plus-play pairs at 2, no-play rows for 3 and 4, then one pair at 5.
			for(int i = 0; i<= plays.lastPlayTime; i++)
			{
				if(i == player_time)
				{
					// Consumes every play that shares this slot, each preceded by a spacer row.
					while(i == player_time)
					{
						timelineFrame.addView(inflate.inflate(R.layout.timeline_no_play, null));
						
							//add a scoring play
							View scoring_play_view;
							int scoring_team_color;
							if(play.type == Play.PlayType.AWAY)
							{
								scoring_play_view = inflate.inflate(R.layout.timeline_scoring_play_away, null);
								scoring_team_color = LogoFactory.primaryColorIntForTriCode(playsData.awayTeam.triCode);
							}
							else
							{
								scoring_play_view = inflate.inflate(R.layout.timeline_scoring_play_home, null);
								scoring_team_color = LogoFactory.primaryColorIntForTriCode(playsData.homeTeam.triCode);
							}
							
							format.formatTextView(scoring_play_view, R.id.timeline_scoring_play_time, play.time);
							format.formatTextView(scoring_play_view, R.id.timeline_scoring_play_score, play.game_score);
							format.formatTextView(scoring_play_view, R.id.timeline_scoring_play_player, play.playerName);
							format.formatTextView(scoring_play_view, R.id.timeline_scoring_play_type, " "+play.playType+" ");
							
							scoring_play_view.findViewById(R.id.timeline_scoring_play_type).setBackgroundColor(scoring_team_color);
							
							timelineFrame.addView(scoring_play_view);
						
						// After the last play, player_time keeps its old value, so any later slots
						// up to lastPlayTime become no-play rows.
						player_index++;
						
						//check for size before getting the next play
						if(plays.size() <= player_index)
							break;
						
						play = plays.get(player_index);
						player_time = Integer.parseInt(play.time);
					}
					
				}
				else//add a no-play
				{					
					View no_play_view = inflate.inflate(R.layout.timeline_no_play, null);
					timelineFrame.addView(no_play_view);
				}
			}
		}

		timelineFrame.postInvalidate();
		enableTitlebarButtons();
		rootView.setVisibility(View.VISIBLE);
	}

	@Override
	public String getAnalyticsMinorString() 
	{
		return gameId;
	}

	@Override
	public void onImageRetreived(String cacheKey, Bitmap bm, Object externalData) 
	{
		// externalData is the ImageView handed to retreiveImage in populate; any other value is
		// ignored.
		if(externalData instanceof ImageView)
		{
			ImageView image = (ImageView)externalData;
			if(image != null)
			{	
				image.setImageBitmap(bm);
				image.setVisibility(View.VISIBLE);
			}	
		}	
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_pbp;
	}
	
	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_HOME_PLAYS;
	}
}
