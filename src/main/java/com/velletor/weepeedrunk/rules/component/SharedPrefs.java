package com.velletor.weepeedrunk.rules.component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens preference files in private mode, visible only to this application.
 */
public abstract class SharedPrefs
{	

	public static final String GAME_PREFS = "MainGame";

	/**
	 * Load the given shared preference file
	 */
	public static SharedPreferences load(Context ctx, String file)
	{		
		return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);		
	}
	

	
	/**
	 * Return an editor for the given shared preference file
	 */
	public static SharedPreferences.Editor save(Context ctx, String file)
	{
		// Changes made on the returned editor are not persisted until the caller applies or
		// commits them.
		SharedPreferences props = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = props.edit();
		return editor;
	}
}
