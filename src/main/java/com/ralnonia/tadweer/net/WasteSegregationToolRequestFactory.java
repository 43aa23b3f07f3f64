/*
 * Builds the GET request for the waste category items used by the segregation tool, with the URL
 * from the inherited generateUrl and the shared general settings applied before the request is
 * returned.
 */
package com.ralnonia.tadweer.net;

import android.content.Context;

public class WasteSegregationToolRequestFactory extends BaseRequestFactory {
	private static final String TAG = "WasteSegregationRequestFactory";

	public static final String KEY_GET_WASTE_CATEGORIES = "GetWasteCategoryItems";


	public static AjaxRequest getWasteTypeCategories(final Context context){
		String url = generateUrl(KEY_GET_WASTE_CATEGORIES);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}
	
}
