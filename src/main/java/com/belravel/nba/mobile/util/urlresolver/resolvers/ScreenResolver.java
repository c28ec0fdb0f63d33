package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

import java.util.ArrayList;

/**
 * Opens one screen for the features it is given. The link's id, url, title and path parameters go under the
 * screens' standard extras; a parameter named with extra() goes under the screen's own key as well, and a key given
 * with value() always gets that value.
 */
public class ScreenResolver extends AbstractYcUrlResolver {

	private final Class<?> screen;
	private final String[] features;
	private final ArrayList<String[]> ownExtras = new ArrayList<>();
	private final ArrayList<String[]> fixedExtras = new ArrayList<>();

	public ScreenResolver(Class<?> screen, String... features) {
		this.screen = screen;
		this.features = features;
	}

	/** The link's parameter goes under the screen's own extra key. */
	public ScreenResolver extra(String parameter, String key) {
		ownExtras.add(new String[]{parameter, key});
		return this;
	}

	/** The screen's key always gets the value (a link name that stands for one kind of the screen). */
	public ScreenResolver value(String key, String value) {
		fixedExtras.add(new String[]{key, value});
		return this;
	}

	@Override
	public String[] getFeatures() {
		return features;
	}

	@Override
	public Intent resolve(YCUrl ycUrl, Context context) {
		parseYCUrl(ycUrl);
		Intent intent = new Intent(context, screen);
		addDefaultIntentExtras(intent, ycUrl);
		for (String[] extra : ownExtras) {
			String value = ycUrl.getQueryParameter(extra[0]);
			if (!TextUtils.isEmpty(value)) {
				intent.putExtra(extra[1], value);
			}
		}
		for (String[] extra : fixedExtras) {
			intent.putExtra(extra[0], extra[1]);
		}
		return intent;
	}
}
