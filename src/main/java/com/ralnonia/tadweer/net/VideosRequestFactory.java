/*
 * Builds the GET request for the video categories with their videos, using the inherited
 * generateUrl with a single key and then applying the shared general settings.
 */
package com.ralnonia.tadweer.net;

import android.content.Context;

public class VideosRequestFactory extends BaseRequestFactory {
	private static final String TAG = "VideosRequestFactory";

	public static final String KEY_GET_VIDEO_CATEGORIES = "GetAllCategoriesWithVideos";


	public static AjaxRequest getVideoCategories(final Context context){
		String url = generateUrl(KEY_GET_VIDEO_CATEGORIES);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}
	
}
