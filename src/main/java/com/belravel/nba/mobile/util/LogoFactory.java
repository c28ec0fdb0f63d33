package com.belravel.nba.mobile.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.xfl.league.R;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Team logos and colours. A logo's URL is made from logo_url_format with the team's tricode (or logo id) and the
 * kind of background it sits on; the colours come from the teams feed (team_colors_url):
 * {@code <Teams><Team TriCode="..." PrimaryColor="#rrggbb" SecondaryColor="#rrggbb"/></Teams>}.
 */
public class LogoFactory {

	/** The background a logo is drawn on, which picks the logo's version. */
	public enum BackgroundType {
		LIGHT("light"), DARK("dark"), ALT("alt"), FLAG("flag"), WORDMARK("wordmark"), TAB("tab");

		final String path;

		BackgroundType(String path) {
			this.path = path;
		}
	}

	private static String logoUrlFormat = "";
	private static final HashMap<String, String[]> colors = new HashMap<>();

	public static void init(Context context) {
		logoUrlFormat = context.getString(R.string.logo_url_format);
		final String colorsUrl = context.getString(R.string.team_colors_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (Response response = new OkHttpClient().newCall(new Request.Builder().url(colorsUrl).build()).execute()) {
					Node teams = response.isSuccessful() ? NodeFactory.nodeFromBytes(response.body().bytes()) : null;
					if (teams != null) setTeamColors(teams);
				} catch (Exception e) {
					DLog.e("Unable to load the team colours", e);
				}
			}
		}).start();
	}

	private static synchronized void setTeamColors(Node teams) {
		for (Node team : teams.getChildrenWithName("Team")) {
			colors.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US),
					new String[]{team.getAttributeWithName("PrimaryColor"), team.getAttributeWithName("SecondaryColor")});
		}
	}

	/** The logo of the team (by tricode or logo id) for that background; "" for no team. */
	public static String logoUrl(String triCode, BackgroundType type) {
		if (TextUtils.isEmpty(triCode)) return "";
		return String.format(Locale.US, logoUrlFormat, triCode.toLowerCase(Locale.US), type.path);
	}

	/** Fetches the team's logo through the image cache and hands it to the listener. */
	public static void logoForTriCode(String triCode, BackgroundType type, Handler handler, ImageCache.ImageCacheListener listener, Object callbackData) {
		ImageCache.retreiveImage(handler, logoUrl(triCode, type), listener, callbackData);
	}

	/** The logo version to draw on a background behind text of that colour: a light text sits on a dark background. */
	public static BackgroundType backgroundTypeForColor(int textColor) {
		double luminance = (0.299 * Color.red(textColor) + 0.587 * Color.green(textColor) + 0.114 * Color.blue(textColor)) / 255;
		return luminance > 0.5 ? BackgroundType.DARK : BackgroundType.LIGHT;
	}

	/** Smooths the scaled logo's edges. */
	public static void antiAliasLogo(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			((BitmapDrawable) drawable).setAntiAlias(true);
			drawable.setFilterBitmap(true);
		}
	}

	/** The team's primary colour as given ("#rrggbb"), or "" for a team the feed doesn't name. */
	public static synchronized String primaryColorForTriCode(String triCode) {
		String[] teamColors = triCode == null ? null : colors.get(triCode.toUpperCase(Locale.US));
		return teamColors == null ? "" : teamColors[0];
	}

	public static int primaryColorIntForTriCode(String triCode) {
		return parse(primaryColorForTriCode(triCode));
	}

	public static synchronized int secondaryColorIntForTriCode(String triCode) {
		String[] teamColors = triCode == null ? null : colors.get(triCode.toUpperCase(Locale.US));
		return parse(teamColors == null ? "" : teamColors[1]);
	}

	private static int parse(String color) {
		try {
			return Color.parseColor(color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			return Color.BLACK;
		}
	}
}
