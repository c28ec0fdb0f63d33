/*
 * Caches playoffs data built from a loaded XML root node and hands it to registered listeners.
 * Registering a listener either delivers the cached data to that listener at once or starts a
 * load. When the load finishes, the data is built and passed to every listener registered at that
 * moment. The data field is shared with the anonymous loader, whose loadRequired check reads it.
 */
package com.belravel.nba.mobile.playoffs;

import android.app.Application;

import com.belravel.common.android.fragment.DataSupportLoader;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

public class PlayoffsDataCache {
	Application application;
	PlayoffsData data;
	DataSupportLoader loader;
	/**
	 * Kept in registration order; registerForPlayoffsDataCallback skips a listener already present
	 * by equals, so it is never notified twice per load.
	 */
	ArrayList<PlayoffsDataListener> listeners = new ArrayList<PlayoffsDataCache.PlayoffsDataListener>();
	
	public PlayoffsDataCache(Application application){
		this.application = application;
	}

	/**
	 * Interface to support listener pattern
	 *
	 */
	public interface PlayoffsDataListener{
		public void onPlayoffsDataReceived(PlayoffsData result);
	}
	
	public void registerForPlayoffsDataCallback(PlayoffsDataListener listener) {
		DLog.v("PLAYOFFS", "in registerForPlayoffsDataCallback");
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
		
		// Only the new listener gets cached data here; earlier listeners are not notified again.
		// Each registration made while data is still null starts another load.
		if(data != null) {
			listener.onPlayoffsDataReceived(data);
		}
		else {
			loadPlayoffsData();
		}
	}
	
	/**
	 * Removes all registered listeners.
	 */
	public void clearListeners(){
		listeners.clear();
	}
	
	private void loadPlayoffsData() {
		DLog.v("PLAYOFFS", "in loadPlayoffsData");
		loader = new DataSupportLoader(2, application) {
			
			@Override
			protected boolean loadRequired() {
				// Reports a load as needed only while nothing is cached.
				return (data == null);
			}
			
			@Override
			protected int getLoadingPath() {
			    return R.string.LOADING_PATH_PLAYOFFS;
			}
		};
		
		loader.dispatchLoad(new DataSupportLoader.LoadFunctionWrapper() {
			
			@Override
			public void populateCallback() { 
			}
			
			@Override
			public void loadCallback(Node rootNode) {
				// Replaces any cached data. Listeners removed by clearListeners before this point
				// are not called.
				data = new PlayoffsData(rootNode);
				
				for(PlayoffsDataListener listener : listeners ) {
					listener.onPlayoffsDataReceived(data);
				}
			}
			
			@Override
			public void loadJSONCallback(String rootNode) {
			}
		}, false);

	}
}
