/*
 * Handles MENU_OPEN links by acting on the current screen instead of returning an Intent. When the
 * context is a YinzMenuActivity, it opens the More tab under bottom navigation, or the left drawer
 * otherwise. Any other context does nothing, and null is always returned.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.xfl.league.R;

public class MenuOpenActionResolver extends AbstractYcUrlResolver {

	@Override
	public Intent resolve(YCUrl url, Context c) 
	{
		// Exceptions, such as from a layout with no drawer_layout, are logged and swallowed, so
		// the method still returns null.
		try
		{	
			if(c instanceof YinzMenuActivity)
			{
				YinzMenuActivity activity = (YinzMenuActivity) c;
				if (ExpandableNavigationMenu.isBottomNav())
					activity.moreTabClicked();
				else
				{
					DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
					drawer.openDrawer(Gravity.LEFT);
				}
			}
		}
		catch(Exception ex)
		{
			Log.e("Menu", "exception in menu open resolver", ex);
		}
		
		return null;
	}

	@Override
	public String[] getFeatures() {
		return new String[] { "MENU_OPEN" };
	}

}
