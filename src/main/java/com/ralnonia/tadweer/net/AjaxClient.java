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

	private static final Transformer GSON_TRANSFORMER = new Transformer() {
		@Override
		public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
			try {
				return GSON.fromJson(new String(data, encoding != null ? encoding : "UTF-8"), type);
			} catch (JsonParseException | UnsupportedEncodingException e) {
				return null;
			}
		}
	};

	/**
	 * Sends the request and calls callback once, on the main thread, with the result read as
	 * type. For a failed request the status message carries the response body.
	 */
	public static <T> void sendRequest(Context context, AjaxRequest request, Class<T> type, final AjaxCallback<T> callback) {
		AjaxCallback<T> ajaxCallback = new AjaxCallback<T>() {
			@Override
			public void callback(String url, T object, AjaxStatus status) {
				if ((status.getCode() < 200 || status.getCode() >= 300) && status.getError() != null) {
					status.message(status.getError());
				}
				callback.callback(url, object, status);
			}
		};
		ajaxCallback.url(resolveUrl(context, request.getUrl())).type(type).method(request.getMethod());
		if (type != String.class && type != JSONObject.class && type != JSONArray.class) {
			ajaxCallback.transformer(GSON_TRANSFORMER);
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
