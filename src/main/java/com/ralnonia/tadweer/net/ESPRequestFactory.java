package com.ralnonia.tadweer.net;

import android.content.Context;

import com.ralnonia.tadweer.models.ESPSearchFilter;

/**
 * Builds the service provider (ESP) directory requests.
 */
public class ESPRequestFactory extends BaseRequestFactory {

	public static final String KEY_GET_ESP_CATEGORIES = "GetESPCategories";
	public static final String KEY_GET_ESP_REGIONS = "GetESPRegions";
	public static final String KEY_GET_WASTE_TYPES = "GetAllWasteTypesByESPType";
	public static final String KEY_SEARCH_ESP_ACCOUNTS = "SearchESPAccounts";

	public static AjaxRequest getESPsCategories(final Context context) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_ESP_CATEGORIES));
		setGeneralSettings(context, request);
		return request;
	}

	public static AjaxRequest getESPsRegions(final Context context) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_ESP_REGIONS));
		setGeneralSettings(context, request);
		return request;
	}

	/**
	 * The waste types that the providers of the category handle; the id is the last path segment.
	 */
	public static AjaxRequest getWasteTypes(final Context context, String categoryId) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_WASTE_TYPES + "/" + categoryId));
		setGeneralSettings(context, request);
		return request;
	}

	/**
	 * Posts the filter, with its paging, under "input".
	 */
	public static AjaxRequest getESPAccounts(final Context context, ESPSearchFilter filter) {
		return newInputPostRequest(context, KEY_SEARCH_ESP_ACCOUNTS, filter);
	}
}
