/*
 * Collects what the stats service returns to StatsTask, together with a bitmap that StatsTask
 * downloads itself. The constructor fills defaults, so fields the service leaves unset read as
 * zero, empty strings or null. StatsTask sets image only after the service reports ERROR_NO_ERROR.
 */
package com.velletor.weepeedrunk.thread;

import android.graphics.Bitmap;

import com.velletor.weepeedrunk.webservice.WebServicesUtils;

public class StatsParameterOut
{
	
	/**
	 * Values for linkCode; the constructor's default of 0 equals LINK_CODE_DEFAULT.
	 */
	public final static int LINK_CODE_DEFAULT = 0;
	public final static int LINK_CODE_UPGRADE_VERSION = 1;
	public final static int LINK_CODE_RATE_APP = 2;
	public final static int LINK_CODE_SERVER = -1;
	
	
	/**
	 * 0 si le service a fonctionner correctement
	 */
	private int returnError;
	private int phoneID;
	private int linkCode;
	private String linkImg;
	private String linkUrl;
	/**
	 * Kept as a string, not a boolean; it starts as "false".
	 */
	private String adActivated;
	private Bitmap image;
	private int levelForRating;
	
	
	/**
	 * ERROR_NO_RESPONSE marks a result no service call has set yet.
	 */
	public StatsParameterOut() 
	{
		// default
		returnError = WebServicesUtils.ERROR_NO_RESPONSE;
		phoneID = 0;	
		linkCode = 0;
		linkImg = new String("");	
		linkUrl = new String("");	
		adActivated = new String("false");
		// Stays null unless StatsTask downloads an image after a successful service call.
		image = null;
		levelForRating = 4;
	}


	public int getReturnError()
	{
		return returnError;
	}


	public void setReturnError(int returnError)
	{
		this.returnError = returnError;
	}


	public int getPhoneID()
	{
		return phoneID;
	}


	public void setPhoneID(int phoneID)
	{
		this.phoneID = phoneID;
	}


	public int getLinkCode()
	{
		return linkCode;
	}


	public void setLinkCode(int linkCode)
	{
		this.linkCode = linkCode;
	}


	public String getLinkUrl()
	{
		return linkUrl;
	}


	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}


	public String getLinkImg()
	{
		return linkImg;
	}


	public void setLinkImg(String linkImg)
	{
		this.linkImg = linkImg;
	}


	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}


	public String getAdActivated()
	{
		return adActivated;
	}


	public void setAdActivated(String adActivated)
	{
		this.adActivated = adActivated;
	}
	
	
	public int getLevelForRating()
	{
		return levelForRating;
	}


	public void setLevelForRating(int levelForRating)
	{
		this.levelForRating = levelForRating;
	}
	
   
}
