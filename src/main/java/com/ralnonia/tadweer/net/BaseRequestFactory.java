package com.ralnonia.tadweer.net;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnonia.tadweer.utils.UserSettings;
import com.ralnonia.tadweer.utils.Utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Base of the request factories: the service URL and the headers every request carries.
 */
public class BaseRequestFactory {

	protected static final String SERVICE_URL = "https://api.example/MobileAPIService.svc";
	public static final String LANG_ARABIC = "1";
	public static final String LANG_ENGLISH = "3";

	/**
	 * The service URL followed by "/" and the key.
	 */
	protected static String generateUrl(String key) {
		return SERVICE_URL + "/" + key;
	}

	/**
	 * Adds the CurrentLanguage header: "1" for Arabic, "3" otherwise.
	 */
	public static void setGeneralSettings(final Context context, AjaxRequest request) {
		String lang = UserSettings.getInstance(context).getLanguage();
		request.putHeader("CurrentLanguage", lang.equals("ar") ? LANG_ARABIC : LANG_ENGLISH);
	}

	/**
	 * Sends the Gson form of body as the request's JSON body.
	 */
	protected static void putJsonBody(AjaxRequest request, Object body) {
		try {
			request.put(new JSONObject(new Gson().toJson(body)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A POST to the key's URL with the body under "input", and the general headers.
	 */
	protected static AjaxRequest newInputPostRequest(final Context context, String key, Object body) {
		AjaxRequest request = AjaxRequest.newPostRequest(generateUrl(key));
		try {
			request.put(Utils.toJSONObjectWithParentKey(body, "input"));
			setGeneralSettings(context, request);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return request;
	}
}
