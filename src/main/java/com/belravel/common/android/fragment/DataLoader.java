package com.belravel.common.android.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

/**
 * Loads one feed for a screen beside its main load: the URL is getLoadingUrl(), or the base URL,
 * the string getLoadingPath() and getLoadingId(). The feed is fetched on a worker thread through
 * ConnectionFactory and parsed into a Node; the wrapper's loadCallback and populateCallback then
 * run on the main thread. When the fetch fails and cannedEnabled(), the raw resource
 * getCannedLoadingId() is used instead.
 */
public class DataLoader {

    /** What a load hands its result to. */
    public interface LoadFunctionWrapper {
        void loadCallback(Node node);
        void populateCallback();
        void loadJSONCallback(String response);
    }

    protected final int id;
    protected final Context context;
    /** The id of the last dispatchLoad(String, ...); getLoadingId() gives it by default. */
    protected String loadingId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean loading;
    private boolean reportLocation;
    private String leagueParam;

    public DataLoader(int id, Context context) {
        this.id = id;
        this.context = context;
    }

    public int getId() {
        return id;
    }

    protected int getLoadingPath() {
        return 0;
    }

    protected String getLoadingId() {
        return loadingId;
    }

    protected String getLoadingUrl() {
        return null;
    }

    protected boolean loadRequired() {
        return true;
    }

    protected boolean cannedEnabled() {
        return false;
    }

    protected int getCannedLoadingId() {
        return 0;
    }

    /** Adds the best known location to the request parameters. */
    public void reportLocationParameters(boolean report) {
        reportLocation = report;
    }

    /** Loads the feed from the base URL of that league (see BaseConfig.getBaseUrl(String)). */
    public void setLeagueParam(String league) {
        leagueParam = league;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The feed URL of this loader. */
    public String fullUrl() {
        String url = getLoadingUrl();
        if (url != null) return url;
        String loadingId = getLoadingId();
        int path = getLoadingPath();
        return BaseConfig.getBaseUrl(leagueParam) + (path != 0 ? context.getString(path) : "") + (loadingId != null ? loadingId : "");
    }

    /**
     * Loads unless a load is running, or none is required and force is off (then only
     * populateCallback runs).
     */
    public void dispatchLoad(final LoadFunctionWrapper wrapper, boolean force) {
        if (!force && !loadRequired()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    wrapper.populateCallback();
                }
            });
            return;
        }
        if (loading) return;
        loading = true;
        load(fullUrl(), wrapper);
    }

    /**
     * Loads the feed of one id (getLoadingId() gives it while the URL is made). Loads of several
     * ids run side by side, each handing its feed to the wrapper.
     */
    public void dispatchLoad(String loadingId, final LoadFunctionWrapper wrapper, boolean force) {
        this.loadingId = loadingId;
        if (!force && !loadRequired()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    wrapper.populateCallback();
                }
            });
            return;
        }
        load(fullUrl(), wrapper);
    }

    private void load(final String url, final LoadFunctionWrapper wrapper) {
        new Thread() {
            @Override
            public void run() {
                final Node node = fetch(context, url, reportLocation, cannedEnabled() ? getCannedLoadingId() : 0);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (node != null) {
                            wrapper.loadCallback(node);
                            wrapper.populateCallback();
                        } else {
                            onLoadFailed();
                        }
                    }
                });
            }
        }.start();
    }

    /** Called on the main thread when the feed could not be had. */
    protected void onLoadFailed() {
    }

    /**
     * Fetches url and parses it; on failure the canned raw resource when one is given. Null when
     * there is no feed. Runs on the calling (worker) thread.
     */
    public static Node fetch(Context context, String url, boolean reportLocation, int cannedResource) {
        Node node = null;
        try {
            Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, reportLocation);
            if (connection.successfulResponse()) {
                node = NodeFactory.nodeFromBytes(connection.data);
            } else {
                DLog.v("DataLoader", "Load failed (" + connection.code + "): " + url);
            }
        } catch (RuntimeException e) {
            DLog.e("Load failed: " + url, e);
        }
        if (node == null && cannedResource != 0) {
            node = NodeFactory.nodeFromRawXmlResource(context, cannedResource);
        }
        return node;
    }
}
