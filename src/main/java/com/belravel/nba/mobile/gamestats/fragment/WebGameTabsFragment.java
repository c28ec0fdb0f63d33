/*
 * Shows the URL given to newInstance in a WebView that is the fragment's whole view. The URL is
 * kept in the arguments bundle, and onCreateView loads it each time the view is built.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A game stats tab that shows a web page (the tab's url parameter) inside the app.
 */
public class WebGameTabsFragment extends Fragment {

	private static final String ARG_URL = "Web game tabs fragment url";

	public static Fragment newInstance(String url) {
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		WebGameTabsFragment fragment = new WebGameTabsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView web = new WebView(inflater.getContext());
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		String url = getArguments().getString(ARG_URL);
		// With no URL the WebView stays blank.
		if (url != null) web.loadUrl(url);
		return web;
	}
}
