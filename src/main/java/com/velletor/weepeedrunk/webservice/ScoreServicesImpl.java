/*
 * Posts a player's score to the server and turns the JSON reply into a status code and a list of
 * leaderboard rows. updateScore builds the form list, sends it through
 * WebServicesUtils.executeHttp, then parses the reply. Both the list and the reply text live in
 * fields between these steps, so one instance should serve one call at a time. Zero means success;
 * a non-zero server error is passed through unchanged.
 */
package com.velletor.weepeedrunk.webservice;

import com.velletor.weepeedrunk.thread.ScoreParameterIn;
import com.velletor.weepeedrunk.thread.ScoreParameterOut;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreServicesImpl implements ScoreServices {

	private List<NameValuePair> requestParameters = null;
	private String response =null;

	public ScoreServicesImpl(){
	}

	@Override
	public int updateScore(ScoreParameterIn scoreIn,ScoreParameterOut scoreOut) {

		int codeError = WebServicesUtils.ERROR_NO_RESPONSE;
		// Capacity 5 fits exactly the oblige entry plus the four score fields.
		requestParameters = new ArrayList<NameValuePair>(5);

		// Map the input score parameters to the request parameters
		mapObligeParameterToRequest();
		mapScoreParameterToRequest(scoreIn);
		
		// Execute the server call
		try {
			// A read timeout raises SocketTimeoutException, which is not a SocketException, so it
			// falls into the general branch and returns ERROR_NO_RESPONSE (-2).
			response = WebServicesUtils.executeHttp(UPDATE_SCORE_URL,requestParameters);
		} catch (SocketException e) {
			return WebServicesUtils.ERROR_SOCKET;
		} catch (Exception e) {
			return codeError;
		}
		
		// Map the response to the out score parameter
		if(response != null){
			codeError = mapResponseToScoreParameters(scoreOut);
		}

		return codeError;
	}

	private void mapObligeParameterToRequest(){
		requestParameters.add(new BasicNameValuePair(P_IN_OBLIGE,"OBLIGE_KEY_PLACEHOLDER"));
	}

	private void mapScoreParameterToRequest(ScoreParameterIn scoreIn){
		requestParameters.add(new BasicNameValuePair(P_IN_NAME, scoreIn.getName()));
		requestParameters.add(new BasicNameValuePair(P_IN_SCORE, Integer.toString(scoreIn.getScore())));
		requestParameters.add(new BasicNameValuePair(P_IN_GAME_MODE, Integer.toString(scoreIn.getGameMode())));
		requestParameters.add(new BasicNameValuePair(P_IN_SAVE, Boolean.toString(scoreIn.isScoreToSave())));
	}


	/**
	 * Expects an array whose first element carries "error"; when that is 0, each later element
	 * becomes a row. For [{"error":0},{"p":1,"n":"Ann","s":500}], one row (1, Ann, 500) is added
	 * and 0 is returned. An empty reply text fails JSON parsing and gives ERROR_JSON.
	 */
	private int mapResponseToScoreParameters(ScoreParameterOut scoreOut){
		int codeError = WebServicesUtils.ERROR_NO_ERROR;

		try{
			JSONArray jArray = new JSONArray(response);
			if(jArray.length() == 0){
				codeError = WebServicesUtils.ERROR_EMPTY_RESPONSE;
			}else{
				JSONObject json_data = jArray.getJSONObject(0);
				if(json_data.getInt(P_OUT_ERROR)!=0){
					codeError = json_data.getInt(P_OUT_ERROR);
				}else{
					for(int i=1;i<jArray.length();i++){
						json_data = jArray.getJSONObject(i);
						ScoreParameterOut.ScoresOut scoreOutData = scoreOut.new ScoresOut(
								json_data.getInt(P_OUT_POSITION),
								json_data.getString(P_OUT_NAME),
								json_data.getInt(P_OUT_SCORE));
						// When the board list is null, rows are still parsed and a missing key
						// still fails the call; the rows are just not kept.
						if(scoreOut.getScoresBoard() !=null){
							scoreOut.getScoresBoard().add(scoreOutData);
						}
					}
				}
			}
		}catch(JSONException e){
			return WebServicesUtils.ERROR_JSON;
		}catch(ParseException e1){
			return WebServicesUtils.ERROR_PARSE;
		}

		return codeError;
	}
	
	/**
	 * Reads only the status object, and reports unparsable JSON as ERROR_NO_RESPONSE rather than
	 * ERROR_JSON.
	 */
	private int mapResponseToError(){
		int error = WebServicesUtils.ERROR_EMPTY_RESPONSE;

		try{
			JSONArray jArray = new JSONArray(response);
			if(jArray.length() == 0){
				error = WebServicesUtils.ERROR_EMPTY_RESPONSE;
			}else{
				JSONObject json_data = jArray.getJSONObject(0);
				if(json_data.getInt(P_OUT_ERROR)!=0){
					error = json_data.getInt(P_OUT_ERROR);
				}else{
					error = WebServicesUtils.ERROR_NO_ERROR;
				}
			}
		}catch(JSONException e){
			return WebServicesUtils.ERROR_NO_RESPONSE;
		}catch(ParseException e1){

		}		
		return error;
	}
	

}
