/*
 * Declares the statistics upload contract: the endpoint, the form keys for device, app and play
 * data, the JSON keys of the reply, and one call that fills an output object and returns a status
 * code.
 */
package com.velletor.weepeedrunk.webservice;

import com.velletor.weepeedrunk.thread.StatsParameterIn;
import com.velletor.weepeedrunk.thread.StatsParameterOut;

public interface StatsServices {

	public static String UPDATE_STATS_URL 	= WebServicesUtils.SERVER_URL+"v7_updatestats.php";

	public static String P_IN_OBLIGE			= "oblige";
	public static String P_IN_PHONE_ID          = "phone_id";
	public static String P_IN_INFO				= "info";
	public static String P_IN_PLAYER_NAME		= "player_name";
	public static String P_IN_APP_NAME			= "app_name";
	public static String P_IN_APP_VERSION		= "app_ver";
	public static String P_IN_CHALLENGE_LEVEL	= "challenge_level";
	public static String P_IN_CHALLENGE_SCORE	= "challenge_score";
	public static String P_IN_GAMEPLAY			= "gameplay";
	public static String P_IN_GAME_DIFFICULTY	= "game_difficulty";
	public static String P_IN_GAME_DURATION		= "game_duration";
	public static String P_IN_APP_LAST_DURATION	= "app_last_duration";
	public static String P_IN_APP_LAUNCH_NBR	= "app_launch_nbr";
	/**
	 * There is one key per game mode, indexed by mode number. With six entries, the
	 * implementation's loop over GameModeMax+1 modes must stay within six.
	 */
	public static String[] P_IN_MODE_LAUNCH_NBR		= {"mode0_nbr","mode1_nbr","mode2_nbr","mode3_nbr","mode4_nbr","mode5_nbr"};


	/**
	 * These keys are read from the second element of the reply array, after the status object that
	 * carries error.
	 */
	public static String P_OUT_ERROR             = "error";
	public static String P_OUT_PHONE_ID			 = "phone_id";
	public static String P_OUT_LINK_CODE		 = "link_code";
	public static String P_OUT_LINK_IMG			 = "link_img";
	public static String P_OUT_LINK_URL			 = "link_url";
	public static String P_OUT_AD_ACTIVATED		 = "ads_activ";
	public static String P_OUT_APP_RATE_LEVEL    = "rate_level";




	public int updateStats(StatsParameterIn statsIn, StatsParameterOut statsOut);
}
