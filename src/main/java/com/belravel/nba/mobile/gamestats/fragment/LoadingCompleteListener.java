package com.belravel.nba.mobile.gamestats.fragment;

/**
 * A screen part that waits for its child parts: each child reports here, by its tag, once its
 * feed has been shown.
 */
public interface LoadingCompleteListener {

	void onLoadingComplete(String id);
}
