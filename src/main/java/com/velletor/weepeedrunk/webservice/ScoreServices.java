/*
 * Declares the score upload contract: the endpoint, the form keys sent, the JSON keys read back,
 * and one call that fills an output object and returns a status code.
 */
package com.velletor.weepeedrunk.webservice;

import com.velletor.weepeedrunk.thread.ScoreParameterIn;
import com.velletor.weepeedrunk.thread.ScoreParameterOut;

public interface ScoreServices {

	/**
	 * Interface fields are implicitly public static final, so every key here is a constant.
	 */
	public static String UPDATE_SCORE_URL 	= WebServicesUtils.SERVER_URL+"v4_updatescore.php";

	public static String P_IN_OBLIGE				="oblige";
	public static String P_IN_NAME					="name";
	public static String P_IN_SCORE       		="score";
	public static String P_IN_GAME_MODE      			="mode";
	public static String P_IN_SAVE       		="save";

	public static String P_OUT_ERROR             ="error";
	public static String P_OUT_POSITION			 ="p";
	public static String P_OUT_SCORE			 ="s";
	public static String P_OUT_NAME              ="n";



	public int updateScore(ScoreParameterIn scoreIn,ScoreParameterOut scoreOut);

}
