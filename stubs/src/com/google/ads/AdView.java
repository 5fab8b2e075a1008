/*
 * STAND-IN for the old AdMob SDK's banner view: no ad service is reached or rebuilt here.
 * It is a plain grey strip of the banner's height that the app can show or hide.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private final AdSize adSize;

	/**
	 * The SDK's banner keeps the ad unit id to request ads, while this stub ignores it.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.DKGRAY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (adSize.getHeight() * density));
	}
}
