package com.ralnonia.tadweer.net;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one place where the app's requests go out, through android-query.
 */
public class AjaxClient {

	/**
	 * Preference (default: the backend_root resource) whose scheme and host replace those of the
	 * backend hosts named in the code.
	 */
	public static final String KEY_BACKEND_ROOT = "backend_root";
	private static final String BACKEND_HOSTS = "^https?://((api|vehicles|sharepoint)\\.example|www\\.youtube\\.com)";

	private static final Gson GSON = new Gson();

	/**
	 * Sends the request and calls callback once, on the main thread, with the result read as
	 * type. A JSON null answer is a success with no result. For a failed request the status
	 * message carries the response body.
	 */
	public static <T> void sendRequest(Context context, AjaxRequest request, Class<T> type, final AjaxCallback<T> callback) {
		final boolean[] nullAnswer = new boolean[1];
		AjaxCallback<T> ajaxCallback = new AjaxCallback<T>() {
			@Override
			public void callback(String url, T object, AjaxStatus status) {
				if (nullAnswer[0]) {
					// android-query counts a body read as null as a failed transform.
					status.code(200).message("OK");
				} else if ((status.getCode() < 200 || status.getCode() >= 300) && status.getError() != null) {
					status.message(status.getError());
				}
				callback.callback(url, object, status);
			}
		};
		ajaxCallback.url(resolveUrl(context, request.getUrl())).type(type).method(request.getMethod());
		if (type != String.class && type != JSONObject.class && type != JSONArray.class) {
			ajaxCallback.transformer(new Transformer() {
				@Override
				public <R> R transform(String url, Class<R> type, String encoding, byte[] data, AjaxStatus status) {
					try {
						String body = new String(data, encoding != null ? encoding : "UTF-8");
						nullAnswer[0] = body.trim().equals("null");
						return GSON.fromJson(body, type);
					} catch (JsonParseException | UnsupportedEncodingException e) {
						return null;
					}
				}
			});
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			ajaxCallback.header(header.getKey(), header.getValue());
		}
		// android-query posts whenever it has parameters.
		if (!request.getParams().isEmpty()) {
			ajaxCallback.params(request.getParams());
		}
		ajaxCallback.async(context);
	}

	/**
	 * The URL with a backend host replaced by the backend root setting.
	 */
	public static String resolveUrl(Context context, String url) {
		String root = SharedPreferencesManager.getString(context, KEY_BACKEND_ROOT, context.getString(R.string.backend_root));
		return url.replaceFirst(BACKEND_HOSTS, root);
	}
}
