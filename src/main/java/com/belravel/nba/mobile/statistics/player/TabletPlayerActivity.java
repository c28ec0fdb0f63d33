/*
 * Shows one player's page and, when Config.isNBADLeagueApp() is true, lets the user mark that
 * player as a favorite. onCreate copies the launch parameters from the intent before calling
 * super.onCreate, and getLoadingPath and getLoadingId then give the path and the player id for the
 * load. loadWithNode turns the returned Node into PlayerData, and populate draws the card, bio,
 * media cards, bar graphs and stat tables from it. populate needs both the views bound in
 * populateViews and the data field set by loadWithNode. The favorites list is shared state: it is
 * read from a private file in onCreate, changed from the options menu, and written back in
 * onPause.
 */
package com.belravel.nba.mobile.statistics.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.xfl.league.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TabletPlayerActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker, BetterC2DMManager.RegistrationListener  {

    /**
     * Preference key for the one-time overlay in populate; once it is stored as true, the overlay
     * is not added again.
     */
    private static final String OVERLAY_ACK = "d league player page overlay ack";

    /**
     * Intent extra that holds a serialized FavoritePlayer; onCreate stores it in player, and
     * loadWithNode may replace it later.
     */
    public static final String EXTRA_PLAYER = "Player activity extra player";
    /**
     * Fallback intent extra for the player id, read only when the "YinzMenuActivity id param"
     * value is empty.
     */
    public static final String EXTRA_ID = "Player activity extra player id";
    public static final String LEAGUE_PLAYER_LIST = "Player activity extra player list";
    /**
     * Name of the private app file that holds selectedFavorites as one serialized ArrayList;
     * onCreate reads it and onPause overwrites it.
     */
    public static final String FAV_PLAYER_FILE_NAME = "fav_players";
    /**
     * Intent extra key for an image URL. When the extra is present, populateViews loads that image
     * at once, and populate then skips data.player_card.image_url.
     */
    public static String IMAGE_URL = "tablet player activity imageUrl data";

    /**
     * Screen width in pixels, taken in onCreate; addMediaItem divides it by the column count to
     * size each grid card.
     */
    private int width;
    private String playerId;
    private String imageUrl;
    /**
     * Set only by loadWithNode; populate, onClick, PlayerBioButtonClick and getAdobePageDetail all
     * dereference it, so they rely on loading having finished.
     */
    private PlayerData data;
    /**
     * The entry added when the user favorites this player; adding does nothing while it is null.
     */
    private FavoritePlayer player;
    /**
     * Favorites shared by onCreate, onOptionsItemSelected and onPause; the menu handler refuses to
     * add when it already holds 5 entries.
     */
    private ArrayList<FavoritePlayer> selectedFavorites;
    /**
     * True when some stored favorite's playerID equals playerId; it chooses the full or empty star
     * icon.
     */
    private boolean isFavorite;

    /**
     * Six value/heading pairs in layout order one to six; populate fills slot i from leader stat
     * i.
     */
    private ArrayList<PlayerCardStat> stats;

    private LinearLayout statsFrame;
    private ImageView playerCardImage, playerCardHiResImg;
    private TextView playerCardName, playerCardBasicInfo, playerCardCollege, playerCardBirthday, playerCardAge, playerCardExperience, relatedMediaButton;

    // Player Bio Card
    @BindView(R.id.player_activity_bio_card_layout)
    RelativeLayout playerActivityBioCardLayout;
    @BindView(R.id.player_activity_bio_card)
    CardView playerBioCard;
    @BindView(R.id.player_activity_bio_card_text)
    TextView playerActivityBioCardText;

    @BindView(R.id.player_twitter_label) TextView playerTwitterLabel;
    @BindView(R.id.player_read_more_label) TextView playerReadMoreLabel;
    private TextView playerCardPosition, playerCardNumber;
    private View relatedMediaButtonFrame;

    /**
     * Only one of these graphs is visible at a time; onClick switches between them from the two
     * segment buttons.
     */
    private VerticalBarStatView careerBarGraph, seasonBarGraph;
    private TextView segLeft, segRight;


    /**
     * Created in onCreate after super.onCreate; the grid share buttons and onActivityResult use
     * it.
     */
    private ShareLauncher mShareLauncher;

    // Twitter Kit data for the given player
    private TwitterKitData twitterKitData;

    /**
     * The intent values are copied before super.onCreate, so they are already set for any
     * overridden method, such as getLoadingId, that the base class calls during its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();

        // Each "YinzMenuActivity ... param" value is copied only when the intent has that key, so
        // a missing key leaves the inherited field unchanged.
        if (intent != null) {
            if (intent.hasExtra("YinzMenuActivity title param"))
                mTitle = intent.getStringExtra("YinzMenuActivity title param");
            if (intent.hasExtra("YinzMenuActivity major res param"))
                analyticsMajorRes = intent.getStringExtra("YinzMenuActivity major res param");
            if (intent.hasExtra("YinzMenuActivity minor res param"))
                analyticsMinorRes = intent.getStringExtra("YinzMenuActivity minor res param");

            if (intent.hasExtra("YinzMenuActivity path param"))
                path = intent.getStringExtra("YinzMenuActivity path param");
            if (intent.hasExtra("YinzMenuActivity id param"))
                id_2 = intent.getStringExtra("YinzMenuActivity id param");
            if (intent.hasExtra("YinzMenuActivity url param"))
                url = intent.getStringExtra("YinzMenuActivity url param");


            Bundle extras = intent.getExtras();

            if (extras != null) {
                // playerId comes from the id param, else from EXTRA_ID (the leaders and player lists
                // send it there). It stays null when both are missing or empty, or when the intent has
                // no extras. getLoadingId, getAnalyticsMinorString and the favorite loops all read it.
                if (!TextUtils.isEmpty(id_2)) {
                    playerId = id_2;
                } else if (!TextUtils.isEmpty(extras.getString(EXTRA_ID))) {
                    playerId = extras.getString(EXTRA_ID);
                }

                // Without this extra, imageUrl stays null, and populate then loads the card image
                // from the loaded data instead.
                if (extras.containsKey(IMAGE_URL)) {
                    imageUrl = extras.getString(IMAGE_URL);
                }

                // The cast assumes the sender put a FavoritePlayer under EXTRA_PLAYER.
                if (extras.containsKey(EXTRA_PLAYER))
                    player = (FavoritePlayer) extras.getSerializable(EXTRA_PLAYER);
            }
        }

        super.onCreate(savedInstanceState);

        // getAnalyticsMinorString returns playerId, so the launcher's minor string is the player
        // id found above; each share later replaces it with the item id.
        mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), getAnalyticsMinorString());

        // Display.getSize gives the usable size in pixels; only the x value is kept, for example
        // 1280 on a screen 1280 pixels wide.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        // Favorites exist only in this build; in other builds isFavorite stays false and
        // selectedFavorites stays null, and the menu and onPause code never reach them.
        if( Config.isNBADLeagueApp()){
            isFavorite = false;

//          Read Favorite List
            selectedFavorites = new ArrayList<FavoritePlayer>();
            // Try-with-resources closes both streams. Any read failure, including the
            // FileNotFoundException on a first run before onPause has ever written the file,
            // leaves the empty list in place.
            try (FileInputStream fileIn = openFileInput(FAV_PLAYER_FILE_NAME);
                 ObjectInputStream in = new ObjectInputStream(fileIn)) {
                // Unchecked cast; the file only ever receives selectedFavorites from onPause.
                selectedFavorites = (ArrayList<FavoritePlayer>) in.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // The loop stops at the first stored favorite whose playerID equals playerId.
            for(FavoritePlayer sp : selectedFavorites){
                if(playerId.equals(sp.playerID)){
                    isFavorite = true;
                    break;
                }
            }
        }
    }

    /**
     * Runs each time the menu is prepared. The full star is set only when isFavorite is true;
     * otherwise the icon from the menu resource stays, and either icon is then tinted.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if( Config.isNBADLeagueApp() ) {
            getMenuInflater().inflate(R.menu.favorite_activity, menu);

            MenuItem favorite_item = menu.findItem(R.id.action_favorite);

            if(favorite_item != null) {
                if (isFavorite)
                    favorite_item.setIcon(R.drawable.icon_star_full);

                YinzMenuActivity.tintMenuIcon(this, favorite_item);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggles the favorite state. It returns true only for action_favorite in the favorites build,
     * and returns false for every other item without passing it to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( Config.isNBADLeagueApp() ){
            int id = item.getItemId();
            if (id == R.id.action_favorite) {
                // Removal finds the first matching entry, tells BetterC2DMManager and analytics,
                // and breaks right after remove, so the for-each iterator is not advanced over the
                // changed list.
                if(isFavorite){
                    for(FavoritePlayer sp: selectedFavorites){
                        if(playerId.equals(sp.playerID)){
                            selectedFavorites.remove(sp);
                            BetterC2DMManager.removeFavoritePlayer(sp, this);
                            AnalyticsManager.registerPlayerUnFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), playerId);
                            isFavorite = false;
                            break;
                        }
                    }
                } else {
                    if( player != null ) {
                        // The cap is 5 stored favorites. With 4 stored, the player is added as the
                        // fifth; with 5 stored, only the alert appears and nothing changes.
                        if (selectedFavorites.size() < 5) {
                            selectedFavorites.add(player);
                            BetterC2DMManager.addFavoritePlayer(player, this);
                            AnalyticsManager.registerPlayerFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), playerId);
                            isFavorite = true;
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setMessage("You can only favorite 5 players at a time.");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog dialog = alert.create();
                            dialog.show();
                        }
                    }
                }

                // The icon follows the final state, so a refused add still shows the empty star.
                item.setIcon(isFavorite ? R.drawable.icon_star_full : R.drawable.icon_star_empty);
                YinzMenuActivity.tintMenuIcon(this, item);

                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * The only place the favorites file is written, so menu changes reach storage when the
     * activity pauses. MODE_PRIVATE replaces the previous contents.
     */
    @Override
    protected void onPause() {
        if( Config.isNBADLeagueApp() ) {
            // When the activity is no longer visible, write the favorite list to local storage
            try (FileOutputStream fileOut = openFileOutput(FAV_PLAYER_FILE_NAME, Context.MODE_PRIVATE);
                 ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                out.writeObject(selectedFavorites);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    /**
     * Sets the layout and binds views. The null checks let the same code run with layout variants
     * that omit some of these views.
     */
    @Override
    protected void populateViews(){

        setContentView(R.layout.tablet_player_activity);
        ButterKnife.bind(this);

        // Hidden here; populate shows it only when it finds a bio to put in it.
        if (playerBioCard != null) {
            playerBioCard.setVisibility(View.GONE);
        }

        relatedMediaButton = findViewById(R.id.player_activity_related_media_button);
        if (relatedMediaButton != null) {
            // mutate gives this drawable its own state, so the tint does not change other views
            // that load the same resource.
            Drawable icon = getResources().getDrawable(R.drawable.icon_news);
            if (icon != null) {
                Drawable tinted = DrawableCompat.wrap(icon).mutate();
                if (Config.isNBADLeagueApp()) {
                    DrawableCompat.setTint(tinted, getResources().getColor(com.example.testapp.R.color.text_white));
                    relatedMediaButton.setTextColor(getResources().getColor(com.example.testapp.R.color.text_white));
                } else {
                    DrawableCompat.setTint(tinted, getResources().getColor(R.color.related_media_text_tint));
                }
                relatedMediaButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                // dpToPx(5) is 5 dp converted with the screen's horizontal dpi.
                relatedMediaButton.setCompoundDrawablePadding(dpToPx(5));
            }
        }
        relatedMediaButtonFrame = findViewById(R.id.player_activity_related_media_button_frame);

        // The Twitter icon gets the same treatment as the related-media icon: wrapped, mutated,
        // tinted, then placed as the right-hand compound drawable.
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.icon_twitter);
        if (playerTwitterLabel != null && icon != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(icon).mutate(), Color.parseColor("#4099FF"));
            playerTwitterLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            playerTwitterLabel.setCompoundDrawablePadding(dpToPx(2));
        }

        if (playerReadMoreLabel != null) {
            playerReadMoreLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add, 0);
            playerReadMoreLabel.setCompoundDrawablePadding(dpToPx(2));
            ((ViewGroup) playerReadMoreLabel.getParent()).invalidate();
        }

        // Standard Player Card
        playerCardName = (TextView) findViewById(R.id.player_activity_player_card_name);
        playerCardBasicInfo = (TextView) findViewById(R.id.player_activity_player_basic_info);
        playerCardCollege = (TextView) findViewById(R.id.player_activity_player_card_college);
        playerCardBirthday = (TextView) findViewById(R.id.player_activity_player_card_birthday);
        playerCardExperience = (TextView) findViewById(R.id.player_activity_player_card_experience);
        playerCardAge = (TextView) findViewById(R.id.player_activity_player_card_age);
        playerCardImage = (ImageView) findViewById(R.id.player_activity_player_card_image);
        playerCardHiResImg = (ImageView) findViewById(R.id.hi_res_player_card_image);

        playerCardPosition = (TextView) findViewById(R.id.player_activity_player_card_position);
        playerCardNumber = (TextView) findViewById(R.id.player_activity_player_card_number);

        // The order of these six slots matters: populate writes leader stat i into stats.get(i).
        stats = new ArrayList<PlayerCardStat>();
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_one),
                (TextView) findViewById(R.id.player_activity_player_card_heading_one)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_two),
                (TextView) findViewById(R.id.player_activity_player_card_heading_two)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_three),
                (TextView) findViewById(R.id.player_activity_player_card_heading_three)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_four),
                (TextView) findViewById(R.id.player_activity_player_card_heading_four)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_five),
                (TextView) findViewById(R.id.player_activity_player_card_heading_five)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_six),
                (TextView) findViewById(R.id.player_activity_player_card_heading_six)));

        seasonBarGraph = (VerticalBarStatView) findViewById(R.id.season_bar_stat_view);
        careerBarGraph = (VerticalBarStatView) findViewById(R.id.career_bar_stat_view);
        segLeft = (TextView) findViewById(R.id.button_seg_left);
        segRight = (TextView) findViewById(R.id.button_seg_right);

        statsFrame = (LinearLayout) findViewById(R.id.player_activity_stats_frame);

        // Both segment buttons route clicks to onClick. segLeft starts selected, the same state
        // onClick sets when it shows the season graph.
        if (segRight != null) segRight.setOnClickListener(this);
        if (segLeft != null) {
            segLeft.setOnClickListener(this);
            segLeft.setSelected(true);
        }

        // The image from the intent loads before any data arrives; populate then skips image_url
        // because imageUrl is no longer null.
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.get().load(imageUrl).into(playerCardImage);

    }

    /**
     * No URL is given; getLoadingPath and getLoadingId describe the request instead.
     */
    @Override
    protected String getLoadingUrl(){
        return null;
    }

    @Override
    protected int getAnalyticsMajorResource(){
        return R.string.analytics_res_major_player;
    }

    @Override
    protected int getLoadingPath(){
        return R.string.LOADING_PATH_PLAYER;
    }

    /**
     * The id from onCreate; it is null when neither id extra held a value.
     */
    @Override
    protected String getLoadingId() {
        return playerId;
    }

    /**
     * When the player has an external id, player is rebuilt from data.id and externalId with the
     * other fields blank, replacing any player from the intent. TwitterKit data is read only when
     * both PlayerCard and its TwitterKit child exist.
     */
    @Override
    protected void loadWithNode(Node node){
        data = new PlayerData(node);
        if (!TextUtils.isEmpty(data.externalId))
            player = new FavoritePlayer(data.id, data.externalId, "", "", "");

        // Get the Twitter Kit data for this player
        if( node.hasChildWithName("PlayerCard") && node.getChildWithName("PlayerCard").hasChildWithName("TwitterKit") )
            twitterKitData = new TwitterKitData(node.getChildWithName("PlayerCard").getChildWithName("TwitterKit"));
    }

    /**
     * Fills every view from data. The AFL, AHL and NRL configs change which label each card row
     * shows, and Config.isTABLET chooses between the grid and the list layouts for media and bio.
     */
    @Override
    protected void populate(){
        super.populate();

        if(Config.isNBADLeagueApp()){
            // The overlay appears on phones only, and only until it is tapped. It is a full-screen
            // clickable ImageView on top of the content, so it takes every tap; the tap stores
            // OVERLAY_ACK and removes the view.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            final boolean acknowledged = prefs.getBoolean(OVERLAY_ACK, false);

            if(!Config.isTABLET && !acknowledged) {
                final ViewGroup content = (ViewGroup) superFindViewById(android.R.id.content);
                final ImageView view = new ImageView(this);
                content.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_feed_player_page_overlay));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putBoolean(OVERLAY_ACK, true).apply();
                        content.removeView(view);
                        content.invalidate();
                    }
                });
                content.invalidate();
            }
        }

        // "Read more" appears only when there is a long bio for the dialog to show.
        if (playerReadMoreLabel != null) {
            if (TextUtils.isEmpty(data.player_card.long_bio)) {
                playerReadMoreLabel.setVisibility(View.GONE);
            } else {
                playerReadMoreLabel.setVisibility(View.VISIBLE);
            }
        }
        // don't show media label if there are not any items
        if (data.mediaItems.isEmpty()) {
            relatedMediaButtonFrame.setVisibility(View.GONE);
        } else {
            relatedMediaButtonFrame.setVisibility(View.VISIBLE);
        }

        // The Twitter label is always hidden here, and nothing in this class shows it again.
        if (playerTwitterLabel != null) {
            playerTwitterLabel.setVisibility(View.GONE);
        }

        // The bio text view is hidden when the short bio is empty; on tablets the text set later
        // comes from long_bio.
        if (playerActivityBioCardText != null) {
            if( TextUtils.isEmpty(data.player_card.bio)) {
                playerActivityBioCardText.setVisibility(View.GONE);
            } else {
                playerActivityBioCardText.setVisibility(View.VISIBLE);
            }
        }

        if (relatedMediaButton != null) relatedMediaButton.setOnClickListener(this);

        playerCardName.setText(data.player_card.name);
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // In the AFL layout the labeled rows are reused: the college row shows draft, the birthday
        // row shows born, the age row shows height, and the experience row shows weight.
        if (Config.isAFLApp()) {
            playerCardBasicInfo.setText(data.player_card.position);
            stylePlayerCardInfo(sb, playerCardCollege, R.string.draft, data.player_card.draft);
            stylePlayerCardInfo(sb, playerCardBirthday, R.string.born, data.player_card.birth);
            stylePlayerCardInfo(sb, playerCardAge, R.string.height, data.player_card.height);
            stylePlayerCardInfo(sb, playerCardExperience, R.string.weight, data.player_card.weight);
        } else {
            // When separate number and position views exist, they get those values and basic info
            // keeps height and weight. Otherwise all four go on one line, for example position
            // "G", number "23", height "6-6" and weight "250" give "G-23 6-6, 250".
            if (playerCardNumber != null && playerCardPosition != null) {
                String number = getResources().getString(R.string.number_symbol_number, data.player_card.number);
                playerCardNumber.setText(number);
                playerCardPosition.setText(data.player_card.position);
                playerCardBasicInfo.setText(String.format("%s, %s", data.player_card.height, data.player_card.weight));
            } else {
                playerCardBasicInfo.setText(String.format("%s-%s %s, %s", data.player_card.position, data.player_card.number, data.player_card.height, data.player_card.weight));
            }

            if (Config.isAHLApp()) {
                stylePlayerCardInfo(sb, playerCardCollege, R.string.hometown, data.player_card.hometown);
            } else {
                stylePlayerCardInfo(sb, playerCardCollege, R.string.college, data.player_card.college);
            }

            // The check is on college even in the AHL config, where this row shows hometown.
            if( TextUtils.isEmpty(data.player_card.college)) {
                playerCardCollege.setVisibility(View.GONE);
            }

            stylePlayerCardInfo(sb, playerCardBirthday, R.string.born, data.player_card.birthDate);
            stylePlayerCardInfo(sb, playerCardAge, R.string.age, data.player_card.age);

            if (Config.isAHLApp()) {
                playerCardExperience.setVisibility(View.GONE);
            } else {
                stylePlayerCardInfo(sb, playerCardExperience, R.string.experience, data.player_card.exp);
            }

            // An empty exp hides the row even after it was filled above; the NRL block below makes
            // it visible again.
            if( TextUtils.isEmpty(data.player_card.exp)) {
                playerCardExperience.setVisibility(View.GONE);
            }

            // The Target is stored as the view's tag. Picasso holds targets only weakly, so the
            // tag keeps it reachable until the load finishes. Both success and failure also set
            // the background image.
            if (getAppCustomizations().useHiresPlayerImages() && data.player_card.hasHiResImgUrl()) {
                playerCardImage.setVisibility(View.GONE);
                playerCardHiResImg.setVisibility(View.VISIBLE);
                playerCardHiResImg.setTag(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        playerCardHiResImg.setImageBitmap(bitmap);
                        playerCardHiResImg.setBackground(getResources().getDrawable(R.drawable.hi_res_player_bg_img));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // image loading failed, set placeholder image
                        playerCardHiResImg.setImageResource(R.drawable.hi_res_player_profile_placeholder);
                        playerCardHiResImg.setBackground(getResources().getDrawable(R.drawable.hi_res_player_bg_img));
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) { }
                });

                // With an empty hi-res URL nothing is loaded, and the hi-res view stays visible
                // without an image.
                if (!TextUtils.isEmpty(data.player_card.hires_img_url))
                    Picasso.get().load(data.player_card.hires_img_url).into((Target) playerCardHiResImg.getTag());
            } else {
                playerCardImage.setVisibility(View.VISIBLE);
                playerCardHiResImg.setVisibility(View.GONE);

                // The card image URL is used only when no image came from the intent, so the
                // intent's image takes priority.
                if (imageUrl == null && !TextUtils.isEmpty(data.player_card.image_url))
                    Picasso.get().load(data.player_card.image_url).into(playerCardImage);
            }

            // Leader stat i fills slot i. Slots beyond the number of leader stats keep whatever
            // the layout gave them.
            if( getAppCustomizations().showPlayerCardStats() ){
                for (int i = 0; i < data.leaderStats.size(); i++) {
                    PlayerCardStat stat = stats.get(i);
                    stat.heading.setText(data.leaderStats.get(i).statAbbreviation);
                    stat.stat.setText(data.leaderStats.get(i).statValueShort);
                }
            } else {
                for (PlayerCardStat stat: stats) {
                    stat.heading.setVisibility(View.GONE);
                    stat.stat.setVisibility(View.GONE);
                }
            }

            // Tablets show long_bio, and phones show the short bio.
            if (Config.isTABLET) {
                /* It's a tablet */

                /* Bio card */
                String bio = data.player_card.long_bio;

                if (bio != null && playerActivityBioCardText != null && playerActivityBioCardLayout != null) {
                    if (playerBioCard != null) {
                        playerBioCard.setVisibility(View.VISIBLE);
                    }

                    playerActivityBioCardText.setText(bio);
                    // post runs after layout, when getHeight is known. The line count is the view
                    // height divided by one font line height, truncated; for example 300 px / 40
                    // px = 7.5 gives 7 lines.
                    playerActivityBioCardLayout.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(playerActivityBioCardText.getText())) {
                                TextPaint tv = playerActivityBioCardText.getPaint();
                                float lineHeight = (tv.getFontMetrics().bottom - tv.getFontMetrics().top);
                                int number_of_letters = (int) (playerActivityBioCardText.getHeight() / lineHeight);
                                playerActivityBioCardText.setMaxLines(number_of_letters);
                            }
                        }
                    });
                }
            } else {
                if( !TextUtils.isEmpty(data.player_card.bio) && playerActivityBioCardText != null ) {

                    if (playerBioCard != null) {
                        playerBioCard.setVisibility(View.VISIBLE);
                    }

                    playerActivityBioCardText.setText(data.player_card.bio);
                }
            }


            // Media is sorted by MediaItem's natural order and capped at six items. Tablets show
            // it in the grid g, and phones show it in the list l.
            GridLayout g = (GridLayout) findViewById(R.id.player_activity_media_items_tablet);
            LinearLayout l = (LinearLayout) findViewById(R.id.player_activity_media_items_mobile);
            ArrayList<MediaItem> used_mediaItems = null;
            Collections.sort(data.mediaItems);

            // When hideTurnerVideos is on, videos with VideoType.TURNER are dropped, and the scan
            // stops once six items are kept.
            if (getAppCustomizations().hideTurnerVideos()) {
                used_mediaItems = new ArrayList<MediaItem>();
                for (MediaItem mediaItem : data.mediaItems) {
                    if (!(mediaItem.type == MediaItem.Type.VIDEO && mediaItem.video_type == MediaItem.VideoType.TURNER)) {
                        used_mediaItems.add(mediaItem);
                        if (used_mediaItems.size() == 6) {
                            break;
                        }
                    }
                }
            } else {
                // subList is copied into a new list. Six or fewer items reuse data.mediaItems
                // itself.
                if (data.mediaItems.size() > 6) {
                    used_mediaItems = new ArrayList<MediaItem>(data.mediaItems.subList(0, 6));
                } else {
                    // no need to sublist
                    used_mediaItems = data.mediaItems;
                }
            }

            // With nothing to show, the related-media button and both containers are hidden.
            if( used_mediaItems == null || used_mediaItems.size() == 0 ) {
                relatedMediaButton.setVisibility(View.GONE);
                if (g != null) {
                    g.setVisibility(View.GONE);
                }
                if (l != null) {
                    l.setVisibility(View.GONE);
                }
            } else if (g != null && l != null) {
                g.removeAllViews();

                // Portrait uses 2 columns and landscape uses 3; the row count is the item count
                // divided by the column count, rounded up.
                if (Config.isTABLET) {
                    int rowCount;
                    int colCount;
                    if (isPortraitOrientation()) {
                        g.setColumnCount(2);
                        colCount = 2;
                        // The row count rounds up. For example, 5 items in portrait give ceil(5 /
                        // 2) = 3 rows, and in landscape ceil(5 / 3) = 2 rows.
                        rowCount = (int) Math.ceil(((double) used_mediaItems.size()) / 2);
                    } else {
                        g.setColumnCount(3);
                        colCount = 3;
                        rowCount = (int) Math.ceil(((double) used_mediaItems.size()) / 3);
                    }

                    // setRowCount never gets less than 1.
                    if (rowCount == 0) {
                        g.setRowCount(1);
                    } else {
                        g.setRowCount(rowCount);
                    }

                    for (int i = 0; i < used_mediaItems.size(); i++) {
                        addMediaItem(g, used_mediaItems, colCount, i);
                    }
                    g.setVisibility(View.VISIBLE);
                } else {
                    // The phone list shows the "most recent" label only on the first card in
                    // sorted order.
                    l.removeAllViews();
                    boolean first = true;

                    // used_mediaItems will always have less than 7 items
                    for (final MediaItem item : used_mediaItems) {
                        // Inflating with the parent and false gives the card layout params without
                        // attaching it; it is added below with addView.
                        View cl = getLayoutInflater().inflate(R.layout.tablet_player_activity_mobile_media_item, l, false);

                        View most_recent_label = cl.findViewById(R.id.card_most_recent_label);
                        most_recent_label.setVisibility(first ? View.VISIBLE : View.GONE);
                        first = false;

                        TextView title = (TextView) cl.findViewById(R.id.media_card_title);
                        if (title != null)
                            title.setText(item.title);

                        TextView date = (TextView) cl.findViewById(R.id.media_card_date);
                        if (date != null)
                            date.setText(item.date_string);

                        ImageView img = (ImageView) cl.findViewById(R.id.media_card_image);
                        if (img != null) {
                            if (!TextUtils.isEmpty(item.featureImageUrl)) {
                                Picasso.get().load(item.featureImageUrl).into(img);
                            }
                        }

                        cl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Videos are played with "VOD" as the extra argument; every other
                                // media type passes null.
                                MediaActivity.playMediaItem(TabletPlayerActivity.this, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
                            }
                        });

                        l.addView(cl);
                    }

                    l.setVisibility(View.VISIBLE);
                }
            }

            // bar graph
            if (data.hasGraphs) {
                segLeft.setText(data.seasonBarGraphData.heading);
                seasonBarGraph.setData(data.seasonBarGraphData, VerticalBarStatView.Type.PLAYER_SEASON);
                segRight.setText(data.careerBarGraphData.heading);
                careerBarGraph.setData(data.careerBarGraphData, VerticalBarStatView.Type.PLAYER_CAREER);

                View bar_graph_frame = findViewById(R.id.bar_stats_frame);
                if (bar_graph_frame != null) {
                    bar_graph_frame.setVisibility(View.VISIBLE);
                }
            }

            // Cleared first so that populating again does not stack duplicate sections.
            statsFrame.removeAllViews();

            // add in recent game stats at bottom
            for (RecentGameStats recentGameStats : data.recent_game_stats) {
                // Empty recent-game groups are skipped; each kept group gets a "RECENT GAMES -
                // heading" title followed by its StatsGroupView.
                if (recentGameStats.size() > 0) {
                    View headerView = inflate.inflate(R.layout.header_in_page_trans, statsFrame, false);

                    TextView title = (TextView) headerView.findViewById(R.id.header_in_page_text);
                    title.setText(String.format("RECENT GAMES - %s", recentGameStats.heading));

                    StatsGroupView statsGroupView = new StatsGroupView(this);
                    statsGroupView.setData(StatsGroupStatRow.StatType.SEASON, recentGameStats, recentGameStats.games, false, false);
                    statsFrame.addView(headerView);
                    statsFrame.addView(statsGroupView);
                }
            }

            // add in season stats
            for (PlayerStatSection statSection : data.stat_sections) {
                // Sections with no seasons add neither a header nor a table.
                if (statSection.seasons.size() == 0) {
                    continue;
                }

                View headerView = inflate.inflate(R.layout.header_in_page_trans, statsFrame, false);

                TextView title = (TextView) headerView.findViewById(R.id.header_in_page_text);
                title.setText(statSection.heading);

                StatsGroupView statsGroupView = new StatsGroupView(this);
                statsGroupView.setData(StatsGroupStatRow.StatType.SEASON, statSection, statSection.seasons, false, false);
                statsFrame.addView(headerView);
                statsFrame.addView(statsGroupView);
            }

            // Runs after the labels above and overwrites them. The college row shows age, birthday
            // shows born, age shows height and experience shows weight, and experience is made
            // visible even if an empty exp hid it.
            if(Config.isNRLApp()){
                playerCardBasicInfo.setText(data.player_card.position);
                stylePlayerCardInfo(sb, playerCardCollege, R.string.age, data.player_card.age);
                stylePlayerCardInfo(sb, playerCardBirthday, R.string.born, data.player_card.birth);
                stylePlayerCardInfo(sb, playerCardAge, R.string.height, data.player_card.height);
                playerCardExperience.setVisibility(View.VISIBLE);
                stylePlayerCardInfo(sb, playerCardExperience, R.string.weight, data.player_card.weight);
            }
        }

        // Signals that the Adobe extra variables are ready only after every view is filled.
        if (AdobeManager.ADOBE_ENABLED) {
            super.loadedAdobeExtraVarsReady();
        }

    }

    // Value and heading views of one player card stat
    private class PlayerCardStat {
        public PlayerCardStat(TextView stat, TextView heading) {
            this.stat = stat;
            this.heading = heading;
        }

        public TextView stat;
        public TextView heading;
    }

    /**
     * Places card number index in the grid at row floor(index / col_count) and column index %
     * col_count; with 3 columns, index 4 goes to row 1, column 1. Each card is width / col_count
     * wide, for example 1280 / 3 = 426 px.
     */
    private void addMediaItem(GridLayout g, ArrayList<MediaItem> mediaItems, int col_count, int index) {
        final MediaItem item = mediaItems.get(index);

        View media_card_view = getLayoutInflater().inflate(R.layout.card_view_media, g, false);

        TextView headline = (TextView) media_card_view.findViewById(R.id.media_card_title);
        headline.setText(item.title);

        ImageView imageView = (ImageView) media_card_view.findViewById(R.id.media_card_image);
        if (!TextUtils.isEmpty(item.thumbUrl))
            Picasso.get().load(item.thumbUrl).into(imageView);

        TextView time = (TextView) media_card_view.findViewById(R.id.media_card_date);
        time.setText(item.date_string);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec((int) Math.floor(((double) index) / col_count), GridLayout.CENTER), GridLayout.spec(index % col_count, GridLayout.CENTER));
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = width / col_count;

        media_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaActivity.playMediaItem(TabletPlayerActivity.this, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
            }
        });

        // A share first sets the analytics minor value to the item's id, then hands the item to
        // the system share sheet.
        media_card_view.findViewById(R.id.card_view_media_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareLauncher.setAnalyticsMinor(item.id);
                mShareLauncher.setShareData(item);
                mShareLauncher.systemShare();
            }
        });

        g.addView(media_card_view, params);
    }

    /**
     * Writes a bold "Title: " followed by info into dest. The builder is shared between calls and
     * cleared at the end, so the next call starts from empty.
     */
    private void stylePlayerCardInfo(SpannableStringBuilder sb, TextView dest, int title, String info) {
        sb.append(Html.fromHtml("<b>" + getResources().getString(title) + ": " + "</b>"));
        sb.append(info);
        dest.setText(sb);
        sb.clear();
    }

    /**
     * Related media opens MediaActivity on the player-news path plus data.id. The segment buttons
     * swap the graphs using INVISIBLE, which keeps the hidden graph's layout space. super.onClick
     * runs for every click.
     */
    @Override
    public void onClick(View v){
        if( v.equals(relatedMediaButton)) {
            Intent intent = new Intent(this, MediaActivity.class);

            intent.putExtra("YinzMenuActivity path param", getString(R.string.LOADING_PATH_PLAYER_NEWS) + data.id);

            this.startActivity(intent);

        } else if( v.equals(segLeft) ){
            segLeft.setSelected(true);
            segRight.setSelected(false);
            careerBarGraph.setVisibility(View.INVISIBLE);
            seasonBarGraph.setVisibility(View.VISIBLE);
        } else if( v.equals(segRight) ){
            segLeft.setSelected(false);
            segRight.setSelected(true);
            careerBarGraph.setVisibility(View.VISIBLE);
            seasonBarGraph.setVisibility(View.INVISIBLE);
        }
        super.onClick(v);
    }

    @Optional
    @OnClick(R.id.player_read_more_label)
    public void PlayerBioButtonClick(View view) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            PlayerBioDialogFragment bioDialog = PlayerBioDialogFragment.newInstance(data.player_card.long_bio);
            bioDialog.show(ft, "Bio");
        }
    }

    /**
     * Converts dp with the horizontal dpi over DENSITY_DEFAULT (160); for example, with xdpi 320,
     * 5 dp gives 10 px.
     */
    private int dpToPx(int dips) {
        return Math.round(dips * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


/**
   Personalization
 */

    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
    }

    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
    }

    /**
     * Analytics identifies this page by the player id, which may be null.
     */
    @Override
    public String getAnalyticsMinorString() {
        return playerId;
    }

    /**
     * Needs data to be loaded, since it returns the player card's name.
     */
    @Override
    protected String getAdobePageDetail() {
        return data.player_card.name;
    }

    /**
     * No extra Adobe variables; each call returns a new empty map.
     */
    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        return new HashMap<String,String>();
    }

    /**
     * Success and failure both end in the same way, by logging and hiding the spinner.
     */
    @Override
    public void onSettingsUpdateSuccess() {
        DLog.v("DLeague", "Update Success");
        postHideSpinner();
    }

    @Override
    public void onSettingsUpdateError() {
        DLog.v("DLeague", "Update Failure");
        postHideSpinner();
    }

    /**
     * Results are forwarded only to the share launcher; super.onActivityResult is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareLauncher.onActivityResult(requestCode, resultCode, data);
    }
}
