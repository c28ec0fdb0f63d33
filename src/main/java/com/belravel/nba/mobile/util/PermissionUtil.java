package com.belravel.nba.mobile.util;

import android.Manifest;
import android.content.pm.PackageManager;

import com.belravel.common.android.util.DLog;

/**
 * Hands the answers to the app's permission requests on to the proximity (Rover) SDK, which watches the venue's
 * beacons once it may use the location. That SDK can't be had here, so the answer is only logged.
 */
public class PermissionUtil {

	public static void propagateLocationPermsToRover(String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
					|| Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
				DLog.v("PermissionUtil", permissions[i] + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
			}
		}
	}
}
