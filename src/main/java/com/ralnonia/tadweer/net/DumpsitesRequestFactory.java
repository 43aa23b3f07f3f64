package com.ralnonia.tadweer.net;

import android.content.Context;

/**
 * Builds the request for the dumpsite categories, each with its dumpsites.
 */
public class DumpsitesRequestFactory extends BaseRequestFactory {

	public static final String KEY_GET_DUMPSITES = "GetDumpsites";

	public static AjaxRequest getDumpsitesList(final Context context) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_DUMPSITES));
		setGeneralSettings(context, request);
		return request;
	}
}
