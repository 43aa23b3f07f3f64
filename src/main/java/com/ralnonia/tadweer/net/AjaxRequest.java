package com.ralnonia.tadweer.net;

import com.androidquery.util.Constants;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * What a request sends: its URL, method, form fields or body, and headers. AjaxClient sends it.
 */
public class AjaxRequest {

	private final String mUrl;
	private final int mMethod;
	private final Map<String, Object> mParams = new HashMap<String, Object>();
	private final Map<String, String> mHeaders = new HashMap<String, String>();

	private AjaxRequest(String url, int method) {
		mUrl = url;
		mMethod = method;
	}

	public static AjaxRequest newGetRequest(String url) {
		return new AjaxRequest(url, Constants.METHOD_GET);
	}

	public static AjaxRequest newPostRequest(String url) {
		return new AjaxRequest(url, Constants.METHOD_POST);
	}

	public static AjaxRequest newDeleteRequest(String url) {
		return new AjaxRequest(url, Constants.METHOD_DELETE);
	}

	/**
	 * A form field; a File value makes the form multipart, a null value is left out, and an
	 * HttpEntity under "%entity" is sent as the whole body.
	 */
	public void put(String key, Object value) {
		mParams.put(key, value);
	}

	/**
	 * Sends the object as the JSON body.
	 */
	public void put(JSONObject body) throws UnsupportedEncodingException {
		mParams.put(Constants.POST_ENTITY, new StringEntity(body.toString(), "UTF-8"));
		putHeader("Content-Type", "application/json");
	}

	public void putHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public String getUrl() {
		return mUrl;
	}

	public int getMethod() {
		return mMethod;
	}

	public Map<String, Object> getParams() {
		return mParams;
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}
}
