/*
 * Opens a market: details link for this app's own package, or shows a toast when nothing can open
 * it.
 */
package com.talmeria.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the app's page in a market app.
 */
public class MarketHelper {

	public static void giveScore(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		// Checking first keeps startActivity from failing when no installed app handles market
		// links.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "没有找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
