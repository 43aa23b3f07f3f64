/*
 * Each method only builds an AjaxRequest, which the caller still has to send, for example with
 * AjaxClient.sendRequest. The two GETs carry nothing but the CurrentLanguage header from
 * setGeneralSettings. The two rating posts go through newInputPostRequest, which wraps the request
 * object under "input" and adds the same header.
 */
package com.ralnonia.tadweer.net;

import android.content.Context;

import com.ralnonia.tadweer.models.RateApplicationRequest;
import com.ralnonia.tadweer.models.RateESPRequest;

/**
 * Builds the rating requests: the rating options, and a rating of the app or of a service
 * provider, posted under "input".
 */
public class RatingRequestsFactory extends BaseRequestFactory {

	/**
	 * generateUrl appends each key after "/" to the service URL, so the key has to match the
	 * service operation's name.
	 */
	public static final String KEY_GET_RATINGS = "GetRatings";
	public static final String KEY_GET_ESP_RATINGS = "GetESPRatings";
	public static final String KEY_RATE_APPLICATION = "RateApplication";
	public static final String KEY_RATE_ESP = "RateESP";

	public static AjaxRequest getRatings(final Context context) {
		AjaxRequest ajaxRequest = AjaxRequest.newGetRequest(generateUrl(KEY_GET_RATINGS));
		setGeneralSettings(context, ajaxRequest);
		return ajaxRequest;
	}

	public static AjaxRequest getESPRatings(final Context context) {
		AjaxRequest ajaxRequest = AjaxRequest.newGetRequest(generateUrl(KEY_GET_ESP_RATINGS));
		setGeneralSettings(context, ajaxRequest);
		return ajaxRequest;
	}

	/**
	 * If the JSON body cannot be encoded, newInputPostRequest prints the exception and returns the
	 * request with neither body nor language header.
	 */
	public static AjaxRequest rateApplication(final Context context, RateApplicationRequest rateApplicationRequest) {
		return newInputPostRequest(context, KEY_RATE_APPLICATION, rateApplicationRequest);
	}

	public static AjaxRequest rateESP(final Context context, RateESPRequest rateESPRequest) {
		return newInputPostRequest(context, KEY_RATE_ESP, rateESPRequest);
	}
}
