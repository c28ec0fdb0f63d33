/*
 * Draws a home-screen widget that shows one or two content slots per placed instance, filled from
 * the app's home feed. Each refresh first downloads the home data on an RxJava IO thread to learn
 * which two items to show, then fills each slot with a media item, a game box score, draft picks
 * or a loading placeholder, each built in its own background chain and drawn on the main thread.
 * The row count is stored in SharedPreferences when the widget is resized and read again on every
 * refresh. Live games are kept fresh by starting and stopping WidgetV2UpdateService, and pregame
 * slots set an alarm that broadcasts ACTION_START_AUTOUPDATE at tip-off. Any failure in a slot
 * falls back to the loading layout, which opens the app.
 */
package com.belravel.nba.mobile.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.nfl.mobile.widget.NFLAppWidget;
import com.belravel.xfl.league.R;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fields on this receiver hold per-delivery state, since the framework may build a new receiver
 * object for each broadcast; that is why dispatchUpdates reads the row count from preferences
 * again rather than trusting ROWS.
 */
public class AppWidgetV2 extends AppWidgetProvider
{

    public static final String TAG = "YC_WIDGET";
    /**
     * Broadcast action carried by the pregame alarm set in addScheduleView; onReceive answers it
     * by starting the update service, and cleanUp uses the same action to find and cancel that
     * alarm.
     */
    public static final String ACTION_START_AUTOUPDATE = "com.belravel.appwidget.autoupdate";
    public static final String ACTION_UPDATE = "com.belravel.appwidget.setData";
    /**
     * Loaded lazily by dispatchUpdates from PREFS_FILE_NAME.
     */
    private SharedPreferences prefs;
    /**
     * Each call to update or to an add...View method replaces its field with the newest
     * subscription, and cleanUp unsubscribes whatever each field holds at that moment.
     */
    private Subscription widgetSubscription;
    private Subscription mediaSubscription;
    private Subscription scheduleSubscription;
    private Subscription draftSubscription;

    /**
     * Request codes for PendingIntents; the media and schedule views reuse one code each and tell
     * their intents apart by action instead.
     */
    public static final int REQUEST_HOME = 0;
    public static final int REQUEST_MEDIA = 1;
    public static final int REQUEST_SCHEDULE = 2;
    public static final int REQUEST_DRAFT = 3;
    /**
     * REQUEST_MEDIA1 and REQUEST_MEDIA2 only tell addMediaView which slot it fills, choosing the
     * action string; they share values with REQUEST_MEDIA and REQUEST_SCHEDULE but are never
     * passed to PendingIntent.
     */
    public static final int REQUEST_MEDIA1 = 1;
    public static final int REQUEST_MEDIA2 = 2;

    /**
     * Paths read from string resources on the first dispatch and appended to BASE_URL by plain
     * string joining, with the item id appended after the media and schedule paths.
     */
    private static String ENDPOINT_HOME;
    private static String ENDPOINT_MEDIA;
    private static String ENDPOINT_SCHEDULE;
    private Uri BASE_URL;

    /**
     * 1 selects the single-slot layout; any other value selects the two-slot layout.
     */
    private int ROWS = 1;

    /**
     * Types and ids for the top and bottom slots; both start as LOADING and are replaced only when
     * the home data supplies both members.
     */
    private Pair<WidgetView,WidgetView> views = new Pair<>(new WidgetView(WidgetViewType.LOADING,""), new WidgetView(WidgetViewType.LOADING,""));

    /**
     * Shared by every placed instance, so the row count set by resizing one widget applies to all
     * of them on their next refresh.
     */
    private static final String PREFS_FILE_NAME = "belravel app widget preferences file name";
    private static final String PREF_ROWS = "belravel app widget preference rows";

    static int count = 0;

    /**
     * Picasso holds targets weakly, so pending draft logo targets are kept here until they finish.
     * Only touched on the main thread.
     */
    private static final Set<Target> pendingDraftTargets = new HashSet<>();

    /**
     * Refreshes exactly the ids the framework asks for, then lets the base class finish.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        dispatchUpdates(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Chooses the provider class for ComponentName lookups and for the alarm intent, so an NFL
     * build finds its own placed instances and receives its own alarm broadcasts.
     */
    public static  Class<?> getWidgetClass()
    {
        if (Config.isNFLApp()) {
            return NFLAppWidget.class;
        }

        return AppWidgetV2.class;
    }

    /**
     * Handles refresh, delete and the alarm's autoupdate action, then always passes the intent to
     * super, which is where the framework callbacks such as onUpdate and onDeleted are dispatched.
     */
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action != null)
        {
            //refresh
            if( action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
            {
                DLog.v(TAG,"Got widget setData broadcast");

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                // Refreshes every placed instance of the provider class, whatever ids the
                // broadcast itself carries.
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, getWidgetClass()));
                dispatchUpdates(context, appWidgetManager, appWidgetIds);
            }
            //delete
            else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED))
            {
                // The alarm and service are shared by all instances, so they are released only
                // once none remain.
                if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getWidgetClass())).length == 0)
                {
                    cleanUp(context);
                }
            }
            //setData services
            else if(action.equals(ACTION_START_AUTOUPDATE))
            {
                DLog.v(TAG,"Got widget autoupdate broadcast");

                // Started without a period extra, unlike the 30000 ms restart after a failed home
                // request.
                startAutoupdating(context);
            }
        }

        super.onReceive(context, intent);

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        // Shared alarm and service are only released once no instance remains.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getWidgetClass())).length == 0)
        {
            cleanUp(context);
        }

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context)
    {
        // Called when the last instance is removed, so no instance count is checked here.
        cleanUp(context);

        super.onDisabled(context);
    }

    /**
     * Stops all work tied to the widget: the four in-flight chains, so no late result pushes views
     * to a removed widget, then any pending pregame alarm, then the update service.
     */
    private void cleanUp(Context context)
    {
        if(widgetSubscription != null && !widgetSubscription.isUnsubscribed())
        {
            widgetSubscription.unsubscribe();
        }
        if(mediaSubscription != null && !mediaSubscription.isUnsubscribed())
        {
            mediaSubscription.unsubscribe();
        }
        if(scheduleSubscription != null && !scheduleSubscription.isUnsubscribed())
        {
            scheduleSubscription.unsubscribe();
        }
        if(draftSubscription != null && !draftSubscription.isUnsubscribed())
        {
            draftSubscription.unsubscribe();
        }

        //cancel alarm *if* we set one (we set one if the widget is in a pregame state)
        Intent alarmIntent = new Intent(context, getWidgetClass());
        // The action, target class and request code 0 must match those used in addScheduleView, or
        // the lookup below will not find the alarm's PendingIntent.
        alarmIntent.setAction(ACTION_START_AUTOUPDATE);

        // FLAG_NO_CREATE returns null when no such PendingIntent exists, so nothing is created
        // just to be cancelled.
        PendingIntent boxScorePendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (boxScorePendingIntent != null)
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(boxScorePendingIntent);
        }

        stopAutoupdating(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        // Rows are judged from the current options of this widget id. With a minimum height of 100
        // dp the widget gets 1 row, with 110 dp or more it gets 2, and a missing height reads as 0
        // and gives 1.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        //determine new number of rows
        ROWS = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 110 ? 1 : 2;
        // Stored rather than only kept in ROWS, because dispatchUpdates overwrites ROWS from
        // preferences; commit writes synchronously, so the new value is in place before the redraw
        // below reads it.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_ROWS,ROWS);
        editor.commit();

        // Only the resized instance is redrawn; others pick up the new row count on their next
        // refresh.
        dispatchUpdates(context,appWidgetManager,new int[]{appWidgetId});
    }

    /**
     * Fills the lazily loaded settings and then starts one independent refresh per widget id.
     */
    private void dispatchUpdates(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        if (prefs == null)
        {
            prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        }

        // Defaults to the single layout when the widget has never been resized.
        ROWS = prefs.getInt(PREF_ROWS,1);

        if(BASE_URL == null)
        {
            // BASE_URL is per object while the endpoints are static, so the endpoints survive
            // across receiver objects in the same process and are loaded only once.
            BASE_URL = Uri.parse(context.getString(R.string.base_url));
        }
        // TextUtils.isEmpty covers both null and an empty string, so an empty value is read from
        // resources again.
        if(TextUtils.isEmpty(ENDPOINT_HOME))
        {
            ENDPOINT_HOME = context.getString(R.string.LOADING_PATH_HOME);
        }
        if(TextUtils.isEmpty(ENDPOINT_MEDIA))
        {
            ENDPOINT_MEDIA = context.getString(R.string.LOADING_PATH_MEDIA_ITEM);
        }
        if(TextUtils.isEmpty(ENDPOINT_SCHEDULE))
        {
            ENDPOINT_SCHEDULE = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);
        }

        // Every id gets its own home request; all of them write the same widgetSubscription and
        // views fields, so the last result to arrive sets the slot types held here.
        for (int i=0; i < appWidgetIds.length; ++i)
        {
            update(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    /**
     * Downloads the home data, picks the slot types from it, then hands each slot to addViewTo.
     * There is no observeOn here, so onNext and the slot builders start on the IO thread; each
     * slot builder switches threads itself before drawing.
     */
    private void update(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId)
    {
        /*
            Home data says which items the widget shows, so request that first.
         */
        widgetSubscription = Observable.fromCallable(new Callable<Connection>() {
                    @Override
                    public Connection call() throws Exception {
                        return ConnectionFactory.getConnection(BASE_URL + ENDPOINT_HOME,
                                ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
                    }
                })
                .map(new Func1<Connection, HomeData>() {
                    @Override
                    public HomeData call(Connection connection) {

                        // A successful response is parsed as XML into HomeData; any other response
                        // is turned into an exception so it reaches onError.
                        if (connection.successfulResponse()) {
                            Node node = NodeFactory.nodeFromBytes(connection.data);
                            return new HomeData(node);
                        } else {
                            //reschedule setDatas for 30s later
                            if(connection.code == 103)
                            {
                                DLog.v(TAG, "Received error 103.  Rescheduling widget setData in 30s");
                                startAutoupdating(context,30000L);
                                throw new RuntimeException("Error connecting to HOME endpoint because network connection is not available.  Code: "+connection.code+", "+connection.exception);
                            }
                            else
                            {
                                throw new RuntimeException("Error connecting to HOME endpoint.  Code: " + connection.code + ", " + connection.exception);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HomeData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs, so the widget keeps whatever it last showed.
                        DLog.e("YC_WIDGET - Error retrieving home data", e);

                    }

                    @Override
                    public void onNext(HomeData homeData)
                    {
                        // An incomplete widget section keeps the previous slot types, which for a
                        // fresh receiver are both LOADING, so the slots show the loading layout.
                        if(homeData.widgetData != null && homeData.widgetData.first != null && homeData.widgetData.second != null)
                        {
                            views = new Pair<>(homeData.widgetData.first, homeData.widgetData.second);
                            DLog.v(TAG,"Updated view types: "+views.first.type+", "+views.second.type);
                        }
                        else
                        {
                            DLog.v(TAG,"Unable to setData view types because widget data or its members was null");
                        }

                        String packageName = context.getPackageName();

                        //if only drawing one item, use the single layout
                        if (ROWS == 1)
                        {
                            DLog.v(TAG,"Draw single item widget");

                            // This local RemoteViews hides the field of the same name;
                            // AppWidgetV2.this.views below is the slot-type pair.
                            RemoteViews views = new RemoteViews(packageName, R.layout.widget_single);
                            // Recorded so the container is empty when the host applies this
                            // layout, leaving only the child that the slot builder adds.
                            views.removeAllViews(R.id.widget_container);

                            // The single layout shows only the first slot, and the media builder
                            // is told it fills slot 1.
                            addViewTo(views,R.id.widget_container,appWidgetManager,context,AppWidgetV2.this.views.first, homeData, packageName,appWidgetId, REQUEST_MEDIA1);

                        }
                        //otherwise, if drawing 2 items, use the double layout
                        else
                        {
                            DLog.v(TAG,"Draw double item widget");

                            RemoteViews views = new RemoteViews(packageName, R.layout.widget_double);
                            views.removeAllViews(R.id.widget_top_item);
                            views.removeAllViews(R.id.widget_bottom_item);

                            // Each slot builder adds its child to this shared layout and sends the
                            // whole layout to the widget when it finishes, so the widget is
                            // redrawn once per slot as each completes.
                            addViewTo(views,R.id.widget_top_item,appWidgetManager,context,AppWidgetV2.this.views.first, homeData, packageName,appWidgetId, REQUEST_MEDIA1);
                            addViewTo(views,R.id.widget_bottom_item,appWidgetManager,context,AppWidgetV2.this.views.second, homeData, packageName,appWidgetId, REQUEST_MEDIA2);
                        }


                        //stop autoupdating if neither item shows a schedule or scoreboard
                        if(AppWidgetV2.this.views.first.type != WidgetViewType.SCHEDULE
                                && AppWidgetV2.this.views.second.type != WidgetViewType.SCHEDULE
                                && AppWidgetV2.this.views.first.type != WidgetViewType.SCOREBOARD
                                && AppWidgetV2.this.views.second.type != WidgetViewType.SCOREBOARD)
                        {
                            stopAutoupdating(context);
                        }
                    }

                });
    }

    /**
     * Routes a slot to its builder by type; SCHEDULE and SCOREBOARD share the game builder, only
     * the draft builder needs the home data, and LOADING or any other type gets the loading
     * layout.
     */
    private void addViewTo(RemoteViews views, int containerLayoutId, AppWidgetManager appWidgetManager, Context context, WidgetView widgetView,
                           HomeData homeData, String packageName, int appWidgetId, int mediaRequestCode)
    {
        switch (widgetView.type)
        {
            case MEDIA:
                addMediaView(views,containerLayoutId,appWidgetManager,context,widgetView,packageName,appWidgetId,mediaRequestCode);
                break;
            case SCHEDULE:
                addScheduleView(views,containerLayoutId,appWidgetManager,context,widgetView,packageName,appWidgetId);
                break;
            case SCOREBOARD:
                addScheduleView(views,containerLayoutId,appWidgetManager,context,widgetView,packageName,appWidgetId);
                break;
            case DRAFT:
                addDraftView(views,containerLayoutId,appWidgetManager,context,widgetView,homeData,packageName,appWidgetId);
                break;
            //load the loading view
            default:
                addLoadingView(views,containerLayoutId,appWidgetManager,context,packageName,appWidgetId);
                break;
        }

    }

    /**
     * Adds the placeholder layout to the given container and sends the layout at once. Any
     * exception is logged, leaving the widget as it was last drawn.
     */
    private void addLoadingView(final RemoteViews layout, final int container_id, final AppWidgetManager appWidgetManager, final Context context, String packageName, int appWidgetId)
    {
        try
        {
            RemoteViews singleMediaView = new RemoteViews(packageName, R.layout.widget_loading_v2);

            //launch intent
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // All loading views share request code REQUEST_HOME with the same launch intent, so
            // they reuse one PendingIntent that FLAG_UPDATE_CURRENT refreshes.
            PendingIntent launchPendingIntent = PendingIntent.getActivity(context, REQUEST_HOME, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
            singleMediaView.setOnClickPendingIntent(R.id.widget_loading_root, launchPendingIntent);


            // Appended to the caller's layout, so in the two-slot layout a slot that finished
            // earlier keeps its content in the update sent here.
            layout.addView(container_id, singleMediaView);
            appWidgetManager.updateAppWidget(appWidgetId,layout);
        }
        catch(Exception e)
        {
            DLog.e("YC_WIDGET - Error adding loading view",e);
        }
    }

    /**
     * Downloads the media feed for the slot's id, downloads the first item's thumbnail on the IO
     * thread, then builds the media card on the main thread. A failed request or an empty feed
     * ends in the loading layout.
     */
    private void addMediaView(final RemoteViews layout, final int container_id, final AppWidgetManager appWidgetManager, final Context context, WidgetView view,
                              final String packageName, final int appWidgetId, final int mediaItemNumber)
    {
        mediaSubscription = Observable.fromCallable(new Callable<Connection>() {
                    @Override
                    public Connection call() throws Exception {
                        // The slot's id is appended directly after the media path.
                        return ConnectionFactory.getConnection(BASE_URL + ENDPOINT_MEDIA+ view.id,
                                ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
                    }
                })
                .map(new Func1<Connection,MediaData>() {
                    @Override
                    public MediaData call(Connection connection)
                    {

                        if(connection.successfulResponse())
                        {
                            Node node = NodeFactory.nodeFromBytes(connection.data);
                            return new MediaData(node);
                        }
                        else
                        {
                            throw new RuntimeException("Error connecting to MEDIA endpoint.  Code: " + connection.code + ", " + connection.exception);

                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //extract the media data's first image url and download the bitmap
                .map(new Func1<MediaData, Pair<MediaData, Bitmap>>() {
                    @Override
                    public Pair<MediaData, Bitmap> call(MediaData mediaData)
                    {
                        try
                        {
                            // Uses the first item of the first group. On an empty feed get(0)
                            // throws, the icon fallback below is used, and onNext then sees the
                            // empty data and shows the loading layout.
                            return new Pair<>(mediaData, Picasso.get().load(mediaData.get(0).get(0).thumbUrl).get());
                        }
                        catch(Exception e)
                        {
                            DLog.e("YC_WIDGET -- error loading media image bitmap", e);
                            // The app icon stands in whenever the thumbnail cannot be loaded.
                            return new Pair<>(mediaData,BitmapFactory.decodeResource(context.getResources(),R.drawable.app_icon));

                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MediaData, Bitmap>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e("YC_WIDGET - Error loading widget media layout", e);

                        // A failed media request replaces this slot with the loading layout.
                        addLoadingView(layout,container_id,appWidgetManager,context,packageName,appWidgetId);
                    }

                    @Override
                    public void onNext(Pair<MediaData, Bitmap> mediaDataBitmapPair)
                    {
                        //check that exists and has stuff
                        if(mediaDataBitmapPair != null && !mediaDataBitmapPair.first.isEmpty() && !mediaDataBitmapPair.first.get(0).isEmpty())
                        {
                            MediaItem mediaItem = mediaDataBitmapPair.first.get(0).get(0);

                            //create view
                            RemoteViews mediaView = new RemoteViews(packageName,R.layout.widget_media_item);
                            mediaView.setTextViewText(R.id.widget_media_title,mediaItem.title);
                            mediaView.setTextViewText(R.id.widget_media_time,mediaItem.time_formatted);
                            mediaView.setTextViewText(R.id.widget_media_type, MediaItem.Type.toReadableType(mediaItem.type));
                            mediaView.setImageViewBitmap(R.id.widget_media_thumbnail,mediaDataBitmapPair.second);

                            //handle click
                            Intent activityIntent = new Intent(context, NBAHomeActivity.class);
                            // Both branches use request code REQUEST_MEDIA and differ only in
                            // action; the distinct actions keep the two slots' PendingIntents
                            // apart, so FLAG_UPDATE_CURRENT for one slot does not replace the
                            // other slot's item.
                            if(mediaItemNumber == REQUEST_MEDIA1)
                            {
                                Intent mediaIntent = MediaActivity.getIntentToPlayMediaItem(context, mediaItem, mediaItem.getResourceMajor());
                                mediaIntent.setAction("MEDIA_ITEM_1");
                                //make the pending intent, the first intent  is a back action, so include it below the one we just made (ie, we're going back to the new activity)
                                PendingIntent mediaPendingIntent = PendingIntent.getActivities(context, REQUEST_MEDIA, new Intent[]{activityIntent, mediaIntent}, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                                //create the play pi
                                mediaView.setOnClickPendingIntent(R.id.widget_media_root, mediaPendingIntent);
                            }
                            //if it's media item 2
                            else
                            {
                                Intent mediaIntent = MediaActivity.getIntentToPlayMediaItem(context, mediaItem, mediaItem.getResourceMajor());
                                mediaIntent.setAction("MEDIA_ITEM_2");
                                //make the pending intent, the first intent  is a back action, so include it below the one we just made (ie, we're going back to the new activity)
                                PendingIntent mediaPendingIntent = PendingIntent.getActivities(context, REQUEST_MEDIA, new Intent[]{activityIntent, mediaIntent}, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                                //create the play pi
                                mediaView.setOnClickPendingIntent(R.id.widget_media_root, mediaPendingIntent);
                            }

                            // Appended to the container that update cleared, then the whole layout
                            // is pushed.
                            layout.addView(container_id,mediaView);
                            appWidgetManager.updateAppWidget(appWidgetId,layout);
                        }
                        //no media items, so fall back to the loading view
                        else
                        {
                            DLog.v(TAG, "Media data has no media groups, so defaulting to loading layout");
                            addLoadingView(layout,container_id,appWidgetManager,context,packageName,appWidgetId);

                        }
                    }
                });
    }

    /**
     * Carries one game's box score and both team logos between the chain steps; a logo stays null
     * when its download fails.
     */
    private class ScheduleItem
    {
        public BoxScoreData boxData;
        public Bitmap homeLogo;
        public Bitmap awayLogo;

        public ScheduleItem(BoxScoreData boxData)
        {
            this.boxData = boxData;
        }
    }

    /**
     * Downloads the box score for the slot's game id, downloads the home and away logos one after
     * the other on the IO thread, then draws a pregame, final or in-game card on the main thread
     * and starts, stops or schedules autoupdating to match the game's state.
     */
    private void addScheduleView(final RemoteViews layout, final int container_id, final AppWidgetManager appWidgetManager, final Context context, WidgetView view,
                                 final String packageName, final int appWidgetId)
    {
        scheduleSubscription = Observable.fromCallable(new Callable<Connection>() {
                    @Override
                    public Connection call() throws Exception {
                        // The slot's id is appended directly after the box score path.
                        return ConnectionFactory.getConnection(BASE_URL + ENDPOINT_SCHEDULE+ view.id,
                                ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
                    }
                })
                .map(new Func1<Connection,BoxScoreData>() {
                    @Override
                    public BoxScoreData call(Connection connection)
                    {

                        if(connection.successfulResponse())
                        {
                            Node node = NodeFactory.nodeFromBytes(connection.data);
                            return new BoxScoreData(node);
                        }
                        else
                        {
                            throw new RuntimeException("Error connecting to SCHEDULE endpoint.  Code: " + connection.code + ", " + connection.exception);

                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<BoxScoreData, ScheduleItem>() {
                    @Override
                    public ScheduleItem call(BoxScoreData boxScoreData)
                    {
                        ScheduleItem item = new ScheduleItem(boxScoreData);

                        try
                        {
                            // A failed logo download is only logged, so the card is still drawn,
                            // with this logo left null.
                            item.homeLogo = Picasso.get().load(LogoFactory.logoUrl(boxScoreData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT)).get();
                        }
                        catch(Exception e)
                        {
                            DLog.e("YC_WIDGET -- error loading home logo bitmap", e);
                        }

                        return item;
                    }
                })
                .map(new Func1<ScheduleItem, ScheduleItem>() {
                    @Override
                    public ScheduleItem call(ScheduleItem scheduleItem)
                    {

                        try
                        {
                            // Runs after the home logo step on the same IO thread, so the two
                            // downloads happen in sequence.
                            scheduleItem.awayLogo = Picasso.get().load(LogoFactory.logoUrl(scheduleItem.boxData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT)).get();
                        }
                        catch(Exception e)
                        {
                            DLog.e("YC_WIDGET -- error loading away team logo bitmap", e);
                        }

                        return scheduleItem;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScheduleItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e("YC_WIDGET - Error loading widget schedule layout", e);

                        // A failed box score request replaces this slot with the loading layout.
                        addLoadingView(layout,container_id,appWidgetManager,context,packageName,appWidgetId);
                    }

                    @Override
                    public void onNext(ScheduleItem scheduleItem)
                    {
                        if(scheduleItem != null)
                        {
                            RemoteViews scheduleView;
                            // Pregame shows the day and time of the game and each team's record in
                            // place of scores.
                            if (scheduleItem.boxData.box_state == BoxScoreData.BoxState.PREVIEW) { //preview state

                                scheduleView = new RemoteViews(packageName, R.layout.widget_pregame);
                                scheduleView.setTextViewText(R.id.widget_game_state, scheduleItem.boxData.date_time_formatted_dow);
                                scheduleView.setTextViewText(R.id.widget_game_away_text, scheduleItem.boxData.awayTeam.record);
                                scheduleView.setTextViewText(R.id.widget_game_home_text, scheduleItem.boxData.homeTeam.record);
                            }
                            else if (scheduleItem.boxData.box_state == BoxScoreData.BoxState.FINAL)
                            {
                                scheduleView = new RemoteViews(packageName, R.layout.widget_postgame);

                                // The final grid always fills columns ONE and TWO and the total.
                                // For a game whose periods map holds only ONE and TWO, columns
                                // THREE, FOUR and OT are all hidden, and the total still shows.
                                BoxScoreBoxData boxData = scheduleItem.boxData.boxData;

                                scheduleView.setTextViewText(R.id.widget_postgame_away_score_one, boxData.getScore(BoxScoreBoxPeriod.Column.ONE, BoxScoreBoxData.Team.AWAY));
                                scheduleView.setTextViewText(R.id.widget_postgame_home_score_one, boxData.getScore(BoxScoreBoxPeriod.Column.ONE, BoxScoreBoxData.Team.HOME));
                                scheduleView.setTextViewText(R.id.widget_postgame_away_score_two, boxData.getScore(BoxScoreBoxPeriod.Column.TWO, BoxScoreBoxData.Team.AWAY));
                                scheduleView.setTextViewText(R.id.widget_postgame_home_score_two, boxData.getScore(BoxScoreBoxPeriod.Column.TWO, BoxScoreBoxData.Team.HOME));

                                // THREE, FOUR and OT are each shown only when the periods map has
                                // that column, otherwise both teams' cells are hidden.
                                if(boxData.periods.containsKey(BoxScoreBoxPeriod.Column.THREE))
                                {
                                    scheduleView.setTextViewText(R.id.widget_postgame_away_score_three, boxData.getScore(BoxScoreBoxPeriod.Column.THREE, BoxScoreBoxData.Team.AWAY));
                                    scheduleView.setTextViewText(R.id.widget_postgame_home_score_three, boxData.getScore(BoxScoreBoxPeriod.Column.THREE, BoxScoreBoxData.Team.HOME));

                                }
                                else
                                {
                                    scheduleView.setViewVisibility(R.id.widget_postgame_away_score_three, View.GONE);
                                    scheduleView.setViewVisibility(R.id.widget_postgame_home_score_three, View.GONE);
                                }

                                if(boxData.periods.containsKey(BoxScoreBoxPeriod.Column.FOUR))
                                {
                                    scheduleView.setTextViewText(R.id.widget_postgame_away_score_four, boxData.getScore(BoxScoreBoxPeriod.Column.FOUR, BoxScoreBoxData.Team.AWAY));
                                    scheduleView.setTextViewText(R.id.widget_postgame_home_score_four, boxData.getScore(BoxScoreBoxPeriod.Column.FOUR, BoxScoreBoxData.Team.HOME));

                                }
                                else
                                {
                                    scheduleView.setViewVisibility(R.id.widget_postgame_away_score_four, View.GONE);
                                    scheduleView.setViewVisibility(R.id.widget_postgame_home_score_four, View.GONE);
                                }

                                if(boxData.periods.containsKey(BoxScoreBoxPeriod.Column.OT))
                                {
                                    scheduleView.setTextViewText(R.id.widget_postgame_away_score_ot, boxData.getScore(BoxScoreBoxPeriod.Column.OT, BoxScoreBoxData.Team.AWAY));
                                    scheduleView.setTextViewText(R.id.widget_postgame_home_score_ot, boxData.getScore(BoxScoreBoxPeriod.Column.OT, BoxScoreBoxData.Team.HOME));
                                }
                                else
                                {
                                    scheduleView.setViewVisibility(R.id.widget_postgame_away_score_ot, View.GONE);
                                    scheduleView.setViewVisibility(R.id.widget_postgame_home_score_ot, View.GONE);

                                }

                                scheduleView.setTextViewText(R.id.widget_postgame_away_score_total, boxData.getScore(BoxScoreBoxPeriod.Column.TOTAL, BoxScoreBoxData.Team.AWAY));
                                scheduleView.setTextViewText(R.id.widget_postgame_home_score_total, boxData.getScore(BoxScoreBoxPeriod.Column.TOTAL, BoxScoreBoxData.Team.HOME));

                            }
                            else //in game state
                            {
                                scheduleView = new RemoteViews(packageName, R.layout.widget_ingame);
                                scheduleView.setTextViewText(R.id.widget_game_state, scheduleItem.boxData.game_state);
                                scheduleView.setTextViewText(R.id.widget_game_away_text, scheduleItem.boxData.awayTeam.score);
                                scheduleView.setTextViewText(R.id.widget_game_home_text, scheduleItem.boxData.homeTeam.score);
                            }

                            //set logos
                            scheduleView.setImageViewBitmap(R.id.widget_game_home_logo,scheduleItem.homeLogo);
                            scheduleView.setImageViewBitmap(R.id.widget_game_away_logo,scheduleItem.awayLogo);

                            //set listener for game click: the game's stats above the home screen, as a media item opens
                            Intent activityIntent = new Intent(context, NBAHomeActivity.class);
                            // The game id is passed to the stats activity under a literal extra
                            // key.
                            Intent boxIntent = new Intent(context, GameStatsTabActivity.class).putExtra("YinzMenuActivity id param", scheduleItem.boxData.gameId);
                            // The game id as the action keeps each game's PendingIntent apart, so each slot opens its own game.
                            boxIntent.setAction(scheduleItem.boxData.gameId);
                            // All game cards share REQUEST_SCHEDULE, so the game-id action above
                            // is what gives each game its own PendingIntent.
                            PendingIntent pendingIntent = PendingIntent.getActivities(context,REQUEST_SCHEDULE,new Intent[]{activityIntent, boxIntent},PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                            scheduleView.setOnClickPendingIntent(R.id.widget_game_root, pendingIntent);

                            layout.addView(container_id,scheduleView);
                            appWidgetManager.updateAppWidget(appWidgetId,layout);

                            //should we stop or start autoupdating?
                            if(scheduleItem.boxData.box_state == BoxScoreData.BoxState.FINAL)
                            {
                                stopAutoupdating(context);
                            }
                            else if(scheduleItem.boxData.box_state == BoxScoreData.BoxState.PREVIEW)
                            {
                                //set an alarm to start the autoupdating at the game's start time, unless one is already set
                                Intent alarmIntent = new Intent(context, AppWidgetV2.getWidgetClass());
                                alarmIntent.setAction(AppWidgetV2.ACTION_START_AUTOUPDATE);

                                // FLAG_NO_CREATE finds an existing alarm intent, so only the first
                                // pregame refresh sets the alarm and later refreshes leave it as
                                // it is.
                                PendingIntent boxScorePendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                                if (boxScorePendingIntent == null)
                                {
                                    boxScorePendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                    // RTC fires at the game's start time in wall-clock
                                    // milliseconds without waking the device; the broadcast
                                    // reaches onReceive, which starts the update service. On newer
                                    // Android versions set may deliver the alarm somewhat late.
                                    alarmManager.set(AlarmManager.RTC, scheduleItem.boxData.mGameDateTime.getTime(), boxScorePendingIntent);
                                }
                            }
                            else //in game state, so ensure autoupdating is on
                            {
                                // Started without the period extra.
                                startAutoupdating(context);
                            }
                        }
                        else
                        {
                            DLog.v(TAG,"Box score data is null so returning loading view");
                            addLoadingView(layout,container_id,appWidgetManager,context,packageName,appWidgetId);
                        }
                    }
                });
    }


    /**
     * Builds the draft card from the draft data already inside the home data, with no extra
     * request. Up to two picks are added, each loading its team logo asynchronously and pushing
     * the layout again when it arrives.
     */
    private void addDraftView(final RemoteViews layout, final int container_id, final AppWidgetManager appWidgetManager, final Context context,
                              WidgetView view, final HomeData homeData, final String packageName, final int appWidgetId)
    {
        draftSubscription = Observable.just(homeData)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //download the first pick's logo
                .map(new Func1<HomeData, Pair<HomeData,Bitmap>>() {
                    @Override
                    public Pair<HomeData,Bitmap> call(HomeData homeData)
                    {
                        try
                        {
                            // On empty draft data get(0) throws and the app icon is used, so the
                            // chain still reaches onNext.
                            return new Pair<>(homeData,Picasso.get().load(LogoFactory.logoUrl(homeData.draftData.get(0).tricode, LogoFactory.BackgroundType.DARK)).get());
                        }
                        catch(Exception e)
                        {
                            DLog.e("YC_WIDGET -- error loading draft logo bitmap", e);
                            return new Pair<>(homeData,BitmapFactory.decodeResource(context.getResources(),R.drawable.app_icon));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<HomeData,Bitmap>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.e("YC_WIDGET - Error loading widget draft layout", e);

                        addLoadingView(layout,container_id,appWidgetManager,context,packageName,appWidgetId);
                    }

                    @Override
                    public void onNext(Pair<HomeData,Bitmap> homeDataBitmapPair)
                    {
                        //check that exists and has stuff
                        if(homeDataBitmapPair != null && homeDataBitmapPair.first != null && homeDataBitmapPair.first.draftData != null)
                        {
                            HomeDraftData draftData = homeDataBitmapPair.first.draftData;

                            //create view
                            RemoteViews singleDraftView = new RemoteViews(packageName,R.layout.widget_draft);
                            singleDraftView.setTextViewText(R.id.widget_draft_title,draftData.title);

                            //show at most two picks
                            for(int i = 0; i < Math.min(2,draftData.size()); i++)
                            {
                                Pick pick = draftData.get(i);
                                RemoteViews pickRV = new RemoteViews(packageName, R.layout.widget_draft_item);

                                // Runs on the main thread. When the logo arrives, the bitmap is
                                // set on this pick's row and the whole layout is pushed again. A
                                // logo already in Picasso's memory cache is delivered inside
                                // into() before onPrepareLoad, so the pending set only holds
                                // targets that are still loading.
                                Picasso.get()
                                        .load(Uri.parse(LogoFactory.logoUrl(pick.tricode, LogoFactory.BackgroundType.LIGHT)))
                                        .into( new Target() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                pendingDraftTargets.remove(this);
                                                pickRV.setImageViewBitmap(R.id.widget_draft_item_logo, bitmap);
                                                appWidgetManager.updateAppWidget(appWidgetId, layout);
                                            }

                                            @Override
                                            public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
                                                pendingDraftTargets.remove(this);
                                                Log.d("widget", "The image was not obtained");
                                            }

                                            @Override
                                            public void onPrepareLoad(final Drawable placeHolderDrawable) {
                                                pendingDraftTargets.add(this);
                                                Log.d("abcd", "Getting ready to get the image");
                                            }
                                        });
                                // Round, overall pick, title and description come straight from
                                // the pick; text is set after the logo request starts, because the
                                // logo may arrive later.
                                pickRV.setTextViewText(R.id.widget_draft_item_round,pick.round);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick,pick.overall);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick_title,pick.title);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick_description,pick.description);

                                singleDraftView.addView(R.id.widget_draft_item_container,pickRV);
                            }


                            //handle click
                            DraftResolver resolver = new DraftResolver();
                            YCUrl url = new YCUrl("yc://feature/"+resolver.getFeatures()[0]);

                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            intent.setAction(url.toStringUrl());
                            intent.setData(Uri.parse(url.toStringUrl()));

                            // REQUEST_DRAFT keeps this PendingIntent apart from the home and media
                            // ones.
                            singleDraftView.setOnClickPendingIntent(R.id.widget_draft_root, PendingIntent.getActivity(context,REQUEST_DRAFT,intent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE));

                            layout.addView(container_id,singleDraftView);
                            appWidgetManager.updateAppWidget(appWidgetId,layout);
                        }
                        //no draft data, so fall back to the loading view
                        else
                        {
                            DLog.v(TAG, "Home data has no draft data, so defaulting to loading layout");
                            addLoadingView(layout,container_id,appWidgetManager,context,packageName,appWidgetId);

                        }
                    }
                });
    }

    /**
     * Sends the refresh period in milliseconds to the update service under a literal extra key;
     * only the 30000 ms retry after a failed home request uses this form.
     */
    private void startAutoupdating(Context context, long period)
    {
        Intent autoupdate = new Intent(context, WidgetV2UpdateService.class);
        autoupdate.putExtra("WidgetV2UpdateService setData period",period);
        context.startService(autoupdate);
    }

    private void startAutoupdating(Context context)
    {
        Intent autoupdate = new Intent(context, WidgetV2UpdateService.class);
        context.startService(autoupdate);
    }

    /**
     * stopService stops the service however many times it was started, so one call from any slot
     * ends autoupdating for every instance.
     */
    private void stopAutoupdating(Context context)
    {
        Intent autoupdate = new Intent(context, WidgetV2UpdateService.class);
        context.stopService(autoupdate);
    }
}
