/*
 * Network helpers for the game's web services: a form POST that returns the reply body as text,
 * JSON field extraction, a connectivity check, opening a link in a browser, and downloading images
 * into memory or into a file cache. executeHttp chains httpCall and inputStreamToString, and the
 * score and stats services call it before mapping the reply. The ERROR_ codes are the status
 * values those services return. The link and image helpers do nothing, or return null, when
 * offline.
 */
package com.velletor.weepeedrunk.webservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.velletor.weepeedrunk.utils.AndroidUtils;
import com.velletor.weepeedrunk.utils.BitmapTools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServicesUtils {

	// The system property weepeedrunk.server points the game at another server, such as the
	// stand-in of stubs/.
	protected static final String SERVER_URL = System.getProperty("weepeedrunk.server", "http://www.game-server.example/app/");
	
	//Codes d'erreur
	public static final int ERROR_NO_ERROR=0;
	/**
	 * Local failure codes run from -1 to -6, and 0 means success.
	 */
	public static final int ERROR_NOT_CONNECTED=-1;
	public static final int ERROR_NO_RESPONSE=-2;
	public static final int ERROR_EMPTY_RESPONSE=-3;
	public static final int ERROR_JSON=-4;
	public static final int ERROR_PARSE=-5;	
	public static final int ERROR_SOCKET = -6;

	/**
	 * Timeouts are in milliseconds: 6 s to connect and 9 s of silence while reading.
	 */
	protected static final int TIMEOUT_CONNECTION = 6000;
	protected static final int TIMEOUT_SOCKET = 9000;
	
	
	/**
	 * Lets any failure of the call or the read propagate; callers map SocketException and
	 * everything else to their own codes.
	 */
	public static String executeHttp(String serverUrl, List<NameValuePair> nameValuePairs) throws Exception , JSONException,ParseException {
		return inputStreamToString(httpCall(nameValuePairs, serverUrl));
	}

	public static List<String> decodeParameter(String result, String parametre) throws JSONException,ParseException {
		return decodeJson(result, parametre);
	}

	/**
	 * A new client is built for each call, and the parameters are sent as a URL-encoded form body
	 * in list order.
	 */
	private static InputStream httpCall(List<NameValuePair> nameValuePairs, String serverUrl) throws Exception {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
		
		HttpClient httpclient=new DefaultHttpClient(httpParameters);
		HttpPost httppost=new HttpPost(serverUrl);
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response=httpclient.execute(httppost);
		
		HttpEntity entity=response.getEntity();
		
		return entity.getContent();	
	}

	/**
	 * Decodes as UTF-8 and rejoins lines with "\n", so a non-empty result always ends with a
	 * newline, any "\r\n" becomes "\n", and an empty body gives "".
	 */
	private static String inputStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));

		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();

		return sb.toString();
	}

	/**
	 * Collects the named field from every array element as a string; for [{"n":"A"},{"n":"B"}] and
	 * "n", it returns [A, B]. An element lacking the field aborts the whole call with a
	 * JSONException.
	 */
	private static List<String> decodeJson(String json, String variableRecherchee) throws JSONException,ParseException {

		List<String> donnees =new ArrayList<String>();

		try{
			JSONArray jArray = new JSONArray(json);
		
			
			for(int i=0;i<jArray.length();i++){
				JSONObject json_data = jArray.getJSONObject(i);
				donnees.add(json_data.getString(variableRecherchee));
			}

			return donnees;
		}catch(JSONException je){
			// The rethrown exception carries the cause's text when there is one, otherwise the
			// original message.
			throw new JSONException(je.getCause() != null ? je.getCause().toString() : je.getMessage());
		}catch(ParseException pe){
			throw new ParseException(pe.getCause() != null ? pe.getCause().toString() : pe.getMessage());

		}
	}
	

	public static boolean isConnected(Activity act){
		ConnectivityManager connectivityManager = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// True only with an active network whose state is CONNECTED; a connecting or disconnected
		// state gives false.
		return ((activeNetInfo != null)&&(activeNetInfo.getState()!=null)&&(activeNetInfo.getState().compareTo(NetworkInfo.State.CONNECTED)==0));
	}
	
	/**
	 * Reads only the status in the first element. An empty array gives ERROR_EMPTY_RESPONSE and
	 * unparsable text gives ERROR_NO_RESPONSE; otherwise it returns the server's error value or 0.
	 */
	protected static int mapResponseToError(String response){
		int error = ERROR_EMPTY_RESPONSE;

		try{
			JSONArray jArray = new JSONArray(response);
			if(jArray.length() == 0){
				error = ERROR_EMPTY_RESPONSE;
			}else{
				JSONObject json_data = jArray.getJSONObject(0);
				if(json_data.getInt("error")!=0){
					error = json_data.getInt("error");
				}else{
					error = ERROR_NO_ERROR;
				}
			}
		}catch(JSONException e){
			return ERROR_NO_RESPONSE;
		}catch(ParseException e1){

		}		
		return error;
	}
	

	public static void actionUri(Context ctx,String url){
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity act = (Activity) ctx;
		if(AndroidUtils.isConnected(act)){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW); 
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));
			ctx.startActivity(intent);
		}
	}

	/**
	 * urlName is a path relative to SERVER_URL. Returns null when offline. On a bad URL or read
	 * error, the drawable read so far (null if none) is still passed to the converter.
	 */
	public static Bitmap getImageFromServer(Activity act, String urlName){
		Bitmap bitmap = null;
		
		if(AndroidUtils.isConnected(act)){
			URL url = null;
			Drawable d = null;
			try {
				url = new URL(SERVER_URL+urlName);
			} catch (MalformedURLException e) {
		        return BitmapTools.convertDrawableToBitmap(d);
			}
			try {
				InputStream is = (InputStream) url.getContent();
				d= Drawable.createFromStream(is, "src name");
				is.close();
			} catch (IOException e) {
		        return BitmapTools.convertDrawableToBitmap(d);
			}
			
	        bitmap = BitmapTools.convertDrawableToBitmap(d);
		}
				
		return bitmap;
	}
	
	public static File getImageFromServerToSD(Activity act, String urlName){
		if(AndroidUtils.isConnected(act)){

			// Only the file name of urlName is kept, so "img/a.png" and "ads/a.png" both cache as
			// tmp/a.png, and whichever was downloaded first is returned for both.
			String tmpName = (new File(urlName)).getName();
			File file = new File("/sdcard/weepeedrunk/tmp/"+tmpName);
			
            new File("/sdcard/weepeedrunk/tmp/").mkdirs();

            InputStream is = null;
            OutputStream os = null;
            int c;
            
            boolean exists = file.exists();
            
            try {
	            // An existing file is returned without contacting the server, so this method never
	            // refreshes a cached image.
	            if(!exists){
                    URL url = new URL(SERVER_URL+urlName);
                    is = url.openStream();  // throws an IOException
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    // Copies one byte at a time; the buffered output stream keeps this from
                    // becoming one disk write per byte.
                    while ((c = is.read()) != -1) { 
                    	os.write(c); 
                    }
                    os.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                // A download cut short is closed and removed, so a later call fetches it again.
                try { if (os != null) os.close(); if (is != null) is.close(); } catch (IOException e2) { }
                file.delete();
                return null;
            }
		
            return file;
		}
		return null;
	}
	
}
