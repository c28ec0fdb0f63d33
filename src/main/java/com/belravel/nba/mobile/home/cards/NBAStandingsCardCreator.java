package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.analytics.FirebaseManager;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingLinearLayout;
import com.belravel.nba.mobile.standings.AflStandingsActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.belravel.nba.mobile.standings.data.Standing;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Returns a view for the Standings type card
 * Presents conference standings as horizontally arranged data cells
 * If there is no conference data, a view without standings will be returned
 */
public class NBAStandingsCardCreator {

	/**
	 * Creates a view with the provided standings info.
	 *
	 * @param parentView      The parent for the resulting card view
	 * @param standingsData   The standings to show
	 * @param context         The context used to inflate views and start activities
	 * @param resourceMajor   The major descriptor of the resource displayed on this card
	 * @param typeMinor       The minor descriptor of the resource displayed on this card
	 * @param internalName    The internal name of the content this card displays
	 *
	 * @return the standings card view
	 */
	public static ViewGroup getStandingsCard (final ViewGroup parentView, TeamData standingsData, final Context context,
											  final String resourceMajor, final String typeMinor, final String internalName, Card card) {
		// Without conference teams the layout is returned with no cells and no click listeners, so
		// the card shows no standings and ignores taps.
		DLog.v("in getStandingsCard");
                                           
		LayoutInflater inflater = LayoutInflater.from(context);

		final AnalyticsReportingLinearLayout standingsLayout = (AnalyticsReportingLinearLayout) inflater.inflate(R.layout.card_view_standings_page, parentView, false);
		standingsLayout.major = resourceMajor;
		standingsLayout.minor = null;
		standingsLayout.typeMinor = typeMinor;
		standingsLayout.internalName = internalName;		
        
		// All four checks are needed because getColumns and the logo lookups below read conference
		// and conf_teams without null checks.
		if (standingsData != null && standingsData.conference != null && standingsData.conference.conf_teams != null
			&& standingsData.conference.conf_teams.size() != 0) {
            
			// If no team is flagged as the client, the index ends at conf_teams.size(). The row
			// then falls past the last row, so no row is bolded. For example, 3 teams give index 3
			// and row 4, while the rows run 0 to 3.
			int clientTeamIndex = 0;
			for (Standing standing: standingsData.conference.conf_teams) {
				if (standing.is_client_team) {
					break;
				} else {
					clientTeamIndex++;
				}
			}
            
			// row 0 is the header, so the client team's row is one past its index
			int clientTeamRow = clientTeamIndex + 1;

			// Each column holds the header text followed by one cell per team in conf_teams order.
			// Cell n therefore belongs to team n-1.
			ArrayList<ArrayList<String>> columns = getColumns(standingsData);
            
			LinearLayout standingsFrame = (LinearLayout) standingsLayout.findViewById(R.id.standings_frame);
			LinearLayout standingsScrollFrame = (LinearLayout) standingsLayout.findViewById(R.id.standings_scroll_frame);

			for(ArrayList<String> column: columns) {

				LinearLayout standingsColumn = (LinearLayout) inflater.inflate(R.layout.card_view_standings_column, null);
                
				int rowIndex = 0; 
				for(String cell: column) {
					LinearLayout standingsCell = (LinearLayout) inflater.inflate(R.layout.card_view_standings_cell, null);
					TextView standingsText = (TextView)standingsCell.findViewById(R.id.standings_cell_text);
					ImageView standingImage = (ImageView)standingsCell.findViewById(R.id.standings_cell_image);
					TextView standingsTextRank = (TextView)standingsCell.findViewById(R.id.standings_cell_text_rank);
		
					float scale = context.getResources().getDisplayMetrics().density;
					int leftPadding = 0;
	
					if (columns.indexOf(column) == 0) {
						if (rowIndex == 0) {
							// This converts 10dp to pixels, rounding to nearest. At density 2.0 it
							// gives (int) 20.5 = 20px.
							leftPadding = (int) (10 * scale + 0.5f);
						} else {
							//send the team tri code to get the logo URL
							String imageUrl;
							// AFL apps use FLAG logos and all other apps use LIGHT logos.
							if (Config.isAFLApp()) {
								imageUrl = LogoFactory.logoUrl(standingsData.conference.conf_teams.get(rowIndex - 1).triCode, LogoFactory.BackgroundType.FLAG);
							} else {
								imageUrl = LogoFactory.logoUrl(standingsData.conference.conf_teams.get(rowIndex - 1).triCode, LogoFactory.BackgroundType.LIGHT);
							}

							// With an empty URL the image keeps the visibility set in the cell
							// layout.
							if (!TextUtils.isEmpty(imageUrl)) {
								Picasso.get().load(imageUrl).into(standingImage);
								standingImage.setVisibility(android.view.View.VISIBLE);
							}
		
							if (!TextUtils.isEmpty(standingsData.conference.conf_teams.get(rowIndex - 1).displayRank)) {
								standingsTextRank.setVisibility(android.view.View.VISIBLE);
								standingsTextRank.setText(standingsData.conference.conf_teams.get(rowIndex - 1).displayRank);
							}
						}
	
					} else if (columns.indexOf(column) == 1) {
						// left padding on the second column
						leftPadding = (int) (10 * scale + 0.5f);
						standingsCell.setGravity(Gravity.CENTER_HORIZONTAL);
					} else {
						//center the text
						standingsCell.setGravity(Gravity.CENTER_HORIZONTAL);
					}
	
					standingsText.setText(cell);
	
					// Headers use 6dp of vertical padding and team rows use 8dp. At density 3.0
					// that is 18px and 24px.
					int vPadding = (int) (6 * scale + 0.5f);
	
					if (column.indexOf(cell) == 0) {
						//padding on headers is smaller
						standingsCell.setPadding(leftPadding, vPadding, 0, vPadding);
						standingsCell.setBackgroundColor(context.getResources().getColor(R.color.team_primary));
						standingsText.setTextColor(context.getResources().getColor(R.color.primary_text));
						standingsText.setTypeface(null, Typeface.BOLD);
						standingsTextRank.setTypeface(null, Typeface.BOLD);
					} else { 
						vPadding = (int) (8 * scale + 0.5f);
						standingsCell.setPadding(leftPadding, vPadding, 0, vPadding);
						// rowIndex counts the header as 0, so the same row is bolded in every
						// column.
						if(rowIndex==clientTeamRow){
							standingsText.setTypeface(null, Typeface.BOLD);
							standingsTextRank.setTypeface(null, Typeface.BOLD);
						}                        
					}

					standingsColumn.addView(standingsCell);
					rowIndex++;
				}

				//The first column goes in the fixed frame, followed by a divider
				//The rest of the columns are in the scroll frame
				if (columns.indexOf(column) == 0) {
					standingsFrame.addView(standingsColumn);

					// The divider is inflated against standingsFrame only for its layout params
					// and is then added explicitly after the first column.
					android.view.View standingsDivider = inflater.inflate(R.layout.card_view_divider, standingsFrame, false);
					standingsFrame.addView(standingsDivider);
				} else {
					standingsScrollFrame.addView(standingsColumn);
				}
			}

			// The same listener goes on the scroll frame and on the whole card, so a tap on either
			// opens the standings screen.
			android.view.View.OnClickListener standingsClickListener = new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View v) {
					// The click is reported to analytics before the activity starts.
					AnalyticsManager.registerCardViewClickEvent(resourceMajor, null, "STANDINGS", Config.APP_ID);
					if (FirebaseManager.FIREBASE_ENABLED)
						FirebaseManager.trackCardClick(resourceMajor, null, internalName);
					if (Config.isAFLApp()) {
						context.startActivity(new Intent(context, AflStandingsActivity.class));
					} else {
						context.startActivity(new Intent(context, StandingsTabActivity.class));
					}
				}
			};

			standingsScrollFrame.setOnClickListener(standingsClickListener);
			standingsLayout.setOnClickListener(standingsClickListener);
		}

		return standingsLayout;
	}

	/**
	 * The header row conference.get(0) sets the number of columns. Each column is sized for one
	 * header plus one cell per team. For example, 5 stats and 8 teams give 5 columns of 9 strings.
	 * This assumes conference is non-null.
	 */
	private static ArrayList<ArrayList<String>> getColumns(TeamData standingsData) {
		ArrayList<ArrayList<String>> columns = new ArrayList<>(standingsData.conference.get(0).count);
		for (int stat = 0 ; stat < standingsData.conference.get(0).count ; stat++) {
			ArrayList<String> column = new ArrayList<>(standingsData.conference.conf_teams.size() + 1);
			column.add(standingsData.conference.get(0).get(stat).value);
			for (int i = 0 ; i < standingsData.conference.conf_teams.size() ; i++) {
				column.add(standingsData.conference.conf_teams.get(i).get(0).get(stat).value);
			}
			columns.add(column);
		}
		return columns;
	}
}
