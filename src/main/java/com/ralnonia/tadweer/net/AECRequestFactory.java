package com.ralnonia.tadweer.net;

import android.content.Context;

/**
 * Builds the request for the active consulting companies (AECs).
 */
public class AECRequestFactory extends BaseRequestFactory {

	public static final String KEY_GET_AECS = "GetActiveConsultingAccounts";

	public static AjaxRequest getAECsList(final Context context) {
		AjaxRequest request = AjaxRequest.newGetRequest(generateUrl(KEY_GET_AECS));
		setGeneralSettings(context, request);
		return request;
	}
}
