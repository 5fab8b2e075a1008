/*
 * Caches the app name, version and publisher name from string resources in static fields, so any
 * class can read them through the static getters once init has been called.
 */
package com.velletor.weepeedrunk;

import android.content.res.Resources;

public class MainGameValues {

	// STATIC VALUES
	private static String appName;
	private static String appVersion;
	private static String publisherName;

	// AVOID USE CONTRUCTOR
	private MainGameValues() {
	}

	// SET THE VALUES
	public static void init(Resources res) {
		appName =  res.getString(R.string.app_name);
		appVersion =  res.getString(R.string.version_name);
		publisherName =  res.getString(R.string.publisher_name);
	}

	// LIST OF GETTERS
	public static String getAppName() {
		// Returns null until init has run.
		return appName;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static String getPublisherName() {
		return publisherName;
	}
}
