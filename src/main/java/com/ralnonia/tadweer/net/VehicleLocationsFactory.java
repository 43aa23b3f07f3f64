/*
 * Builds a GET request for a vehicle's last known position, keyed by chassis number. The URL is a
 * fixed tracking endpoint with a token query parameter and the chassis number appended unencoded.
 * A separate setGeneralSettings maps the app language to numeric header codes, but getLocationInfo
 * does not call it.
 */
package com.ralnonia.tadweer.net;

import android.content.Context;
import android.util.Log;

import com.ralnonia.tadweer.utils.UserSettings;

public class VehicleLocationsFactory {
	static final String TAG = "VehicleLocationsFactory ";
	public static final String LANG_ARABIC = "1";
	public static final String LANG_ENGLISH = "3";

	protected static String generateUrl( String chassisNumber) {

		String url = "https://vehicles.example/prod/service/mobile2"+"/assetLastPosition?token="+"YOUR_TRACKING_TOKEN"+"&"+"chassisNumber"+"="+ chassisNumber;
		return url;
	}


	/**
	 * "ar" sends LANG_ARABIC ("1"); any other value, including a null language, sends LANG_ENGLISH
	 * ("3").
	 */
	public static void setGeneralSettings(final Context context, AjaxRequest ajaxRequest) {

		String lang = UserSettings.getInstance(context).getLanguage();

		if(lang!=null && lang.equals("ar")) {
			ajaxRequest.putHeader("CurrentLanguage", LANG_ARABIC);

		}
		else
		{
			ajaxRequest.putHeader("CurrentLanguage", LANG_ENGLISH);
		}

	}


	/**
	 * No settings method is called here, so the request carries no CurrentLanguage header unless
	 * the caller applies setGeneralSettings.
	 */
	public static AjaxRequest getLocationInfo(String chassisNumber) {

		String url = generateUrl(chassisNumber);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		Log.d(TAG,"Watch out i'm using a static chassisNumber ");
		return request;
	}
}
