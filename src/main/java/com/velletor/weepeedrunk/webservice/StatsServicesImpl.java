/*
 * Sends device, app and gameplay statistics to the server and copies the server's settings reply
 * into a StatsParameterOut. updateStats builds the form list, posts it through
 * WebServicesUtils.executeHttp and parses the reply. The list and the reply text are shared
 * through fields, so one instance should serve one call at a time. It returns 0 on success, a
 * WebServicesUtils code on local failure, or otherwise the server's error value.
 */
package com.velletor.weepeedrunk.webservice;

import com.velletor.weepeedrunk.rules.MainGameProperties;
import com.velletor.weepeedrunk.thread.StatsParameterIn;
import com.velletor.weepeedrunk.thread.StatsParameterOut;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsServicesImpl implements StatsServices {

	private List<NameValuePair> requestParameters = null;
	private String response =null;

	public StatsServicesImpl(){
	}


	@Override
	public int updateStats(StatsParameterIn statsIn,StatsParameterOut statsOut) {
		int codeError = WebServicesUtils.ERROR_NO_RESPONSE;
		// Thirteen fixed entries (oblige plus twelve fields) and one per mode from 0 to
		// GameModeMax; if GameModeMax were 5, that would be 19.
		requestParameters = new ArrayList<NameValuePair>(MainGameProperties.GameModeMax+13+1);


		// Map the input stats parameters to the request parameters
		mapObligeParameterToRequest();
		// Runs outside the try, so an out-of-range mode index here is thrown to the caller instead
		// of being turned into a code.
		mapStatsParameterToRequest(statsIn);

		// Execute the server call
		try {
			response = WebServicesUtils.executeHttp(UPDATE_STATS_URL,requestParameters);
		} catch (SocketException e) {
			return WebServicesUtils.ERROR_SOCKET;
		} catch (Exception e) {
			return codeError;
		}
		
		// Map the response to the out stats parameter
		if(response != null){
			codeError = mapResponseToStatsParameters(statsOut);
		}

		return codeError;
	}

	private void mapObligeParameterToRequest(){
		requestParameters.add(new BasicNameValuePair(P_IN_OBLIGE,"OBLIGE_KEY_PLACEHOLDER"));
	}

	private void mapStatsParameterToRequest(StatsParameterIn statsIn){
		requestParameters.add(new BasicNameValuePair(P_IN_PHONE_ID,Integer.toString(statsIn.getPhoneId())));
		requestParameters.add(new BasicNameValuePair(P_IN_INFO,statsIn.getInfo()));
		requestParameters.add(new BasicNameValuePair(P_IN_PLAYER_NAME,statsIn.getPlayerName()));
		requestParameters.add(new BasicNameValuePair(P_IN_APP_NAME,statsIn.getAppName()));
		requestParameters.add(new BasicNameValuePair(P_IN_APP_VERSION,statsIn.getAppVer()));
		requestParameters.add(new BasicNameValuePair(P_IN_CHALLENGE_LEVEL,Integer.toString(statsIn.getChallengeLevel())));
		requestParameters.add(new BasicNameValuePair(P_IN_CHALLENGE_SCORE,Integer.toString(statsIn.getChallengeScore())));
		requestParameters.add(new BasicNameValuePair(P_IN_GAMEPLAY,statsIn.getGameplay()));
		requestParameters.add(new BasicNameValuePair(P_IN_GAME_DIFFICULTY,Integer.toString(statsIn.getGameDifficulty())));
		requestParameters.add(new BasicNameValuePair(P_IN_GAME_DURATION,Integer.toString(statsIn.getGameDuration())));
		requestParameters.add(new BasicNameValuePair(P_IN_APP_LAST_DURATION,Long.toString(statsIn.getAppLastDuration())));
		requestParameters.add(new BasicNameValuePair(P_IN_APP_LAUNCH_NBR,Integer.toString(statsIn.getAppLaunchNbr())));
		// Requires GameModeMax+1 to be at most six, the number of keys, and getModeLaunchNbr() to
		// hold at least that many counts.
		for(int i=0;i<MainGameProperties.GameModeMax+1;i++){
			requestParameters.add(new BasicNameValuePair(P_IN_MODE_LAUNCH_NBR[i],Integer.toString(statsIn.getModeLaunchNbr()[i])));
		}
	}


	/**
	 * A reply must hold at least two elements when error is 0. [{"error":0}] alone makes
	 * getJSONObject(1) throw and returns ERROR_JSON (-4).
	 */
	private int mapResponseToStatsParameters(StatsParameterOut statsOut){
		int codeError = WebServicesUtils.ERROR_NO_ERROR;
		JSONObject json_data;

		try{
			JSONArray jArray = new JSONArray(response);
			if(jArray.length() == 0){
				codeError = WebServicesUtils.ERROR_EMPTY_RESPONSE;
			}else{
				json_data = jArray.getJSONObject(0);
				if(json_data.getInt(P_OUT_ERROR)!=0){
					codeError = json_data.getInt(P_OUT_ERROR);
				}else{
					json_data = jArray.getJSONObject(1);
					// Setters run one by one, so a key missing further down leaves the earlier
					// fields already updated while the call reports ERROR_JSON.
					statsOut.setPhoneID(json_data.getInt(P_OUT_PHONE_ID));
					statsOut.setLinkCode(json_data.getInt(P_OUT_LINK_CODE));
					statsOut.setLinkImg(json_data.getString(P_OUT_LINK_IMG));
					statsOut.setLinkUrl(json_data.getString(P_OUT_LINK_URL));
					// ads_activ is read as a string, not a boolean, and passed on as is.
					statsOut.setAdActivated(json_data.getString(P_OUT_AD_ACTIVATED));
					statsOut.setLevelForRating(json_data.getInt(P_OUT_APP_RATE_LEVEL));
				}
			}
		}catch(JSONException e){
			codeError = WebServicesUtils.ERROR_JSON;
		}catch(ParseException e1){
			codeError = WebServicesUtils.ERROR_PARSE;
		}		
		return codeError;
	}


}
