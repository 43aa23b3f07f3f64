/*
 * Builds AjaxRequest objects for one web service and its per-language list data sites, without
 * sending them. Form submissions (feedback, waste collection, pest control) become POSTs with flat
 * named fields, and content reads (service guide, news, announcements, circulations, service
 * centers) become GETs. Every URL in the class is produced by the slash-joining generateUrl at the
 * bottom, either from a fixed base or from a per-language root built by the generate*Url helpers
 * from UserSettings. Each request, except the test ones, then gets setGeneralSettings or
 * setSharePointAPISettings, which adds a JSON Accept header first.
 */
package com.ralnonia.tadweer.net;

import android.content.Context;
import android.util.Log;

import com.ralnonia.tadweer.models.Feedback;
import com.ralnonia.tadweer.models.PestControlForm;
import com.ralnonia.tadweer.models.ServiceGuideCategory;
import com.ralnonia.tadweer.models.WasteCollectionForm;
import com.ralnonia.tadweer.utils.UserSettings;

import org.json.JSONObject;

public class SharePointRequestFactory extends BaseRequestFactory  {
	/**
	 * Used only by the Log.e calls in testInsert and testUpdate.
	 */
	private static final String TAG = "AECRequestFactory";

	/**
	 * Appended after "<root>/<lang>/<site>/" by the generate*Url helpers, so the list name passed
	 * as a parameter becomes the next path segment.
	 */
	public static final String KEY_SHARE_POINT_LIST_DATA = "_vti_bin/listdata.svc";
	/**
	 * Passed as the whole base string to generateUrl, so testGet's URL is just "Logs" and
	 * testDelete("7") targets "Logs(7)".
	 */
	public static final String KEY_LOGS = "Logs";
	public static final String KEY_MEDIA_CENTER = "MediaCenter";
	public static final String KEY_CIRCULATIONS = "Circulations";
	public static final String KEY_SERVICE_GUIDE = "ServiceGuide";
	public static final String KEY_SERVICE_CENTERS = "ServiceCenters";
	public static final String KEY_CUSTOMER_SERVICE = "";
	/**
	 * List name that getServiceCenters appends after the per-language list data path on either
	 * branch.
	 */
	public static final String KEY_SERVICE_CENTERS_LIST = "Establishments";

	/**
	 * The KEY_SUBMIT_* values are endpoint segments; the PARAM_* values are the POST field names
	 * shared by the three submit methods, so renaming one changes every form that uses it.
	 */
	public static final String KEY_SUBMIT_FEEDBACK="SaveFeedback";
	public static final String PARAM_NAME = "Name";
	public static final String PARAM_MOBILE = "Mobile";
	public static final String PARAM_EMAIL = "Email";
	public static final String PARAM_FEEDBACK_TYPE = "FeedbackType";
	public static final String PARAM_DETAILS = "Details";
	public static final String PARAM_LONGITUDE = "Longitude";
	public static final String PARAM_LATITUDE = "Latitude";
	public static final String PARAM_FILE = "file";

	public static final String KEY_SUBMIT_WASTE_COLLECTION="SaveWasteCollection";
	public static final String PARAM_REGION = "Region";
	public static final String PARAM_AREA = "Area";
	public static final String PARAM_WASTE_TYPE = "WasteType";
	
	public static final String KEY_SUBMIT_PEST_CONTROL="SavePestControl";
	public static final String PARAM_PEST_TYPE = "PestType";
	
	public static final String KEY_GET_SERVICE_GUIDE_CATEGORIES = "GetServiceGuideCategory";
	public static final String KEY_GET_SERVICES_PER_CATEGORY = "GetServiceByCategory";
	public static final String KEY_NEWS = "GetAllNews";
	public static final String KEY_GET_NEWS_BY_ID="getnewsbyid";
	public static final String KEY_SERVICE_GUIDE_CATEGORY = "ServiceCategory";

	public static final String KEY_ANNOUNCEMENTS = "GetAnnouncements";
	public static final String KEY_GET_ANNOUNCEMENT_BY_ID="GetAnnouncementsById";
	public static final String KEY_GET_CIRCULATIONS="GetCirculations";
	private static String KEY_GET_SERVICE_CENTERS = "GetServiceCenters";



	/**
	 * Copies each Feedback field into a named POST field, and setGeneralSettings is applied once
	 * all fields are in place.
	 */
	public static AjaxRequest submitFeedback(Context context, Feedback feedbackRequest) {
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_SUBMIT_FEEDBACK);
		AjaxRequest request = AjaxRequest.newPostRequest(url);

		request.put(PARAM_NAME, feedbackRequest.name);
		request.put(PARAM_MOBILE, feedbackRequest.mobile);
		request.put(PARAM_EMAIL, feedbackRequest.email);
		request.put(PARAM_FEEDBACK_TYPE, feedbackRequest.feedbackType);
		request.put(PARAM_DETAILS, feedbackRequest.details);
		// String.valueOf turns the coordinates into text, so a longitude of 55.3 is sent as
		// "55.3".
		request.put(PARAM_LONGITUDE, String.valueOf(feedbackRequest.longitude));
		request.put(PARAM_LATITUDE, String.valueOf(feedbackRequest.latitude));
		request.put(PARAM_FILE, feedbackRequest.file);

		setGeneralSettings(context, request);
		return request;
	}
	
	/**
	 * Same field set as submitFeedback minus FeedbackType, plus Region, Area and WasteType.
	 */
	public static AjaxRequest submitWasteCollection(Context context, WasteCollectionForm wasteCollectionFormRequest) {
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_SUBMIT_WASTE_COLLECTION);
		AjaxRequest request = AjaxRequest.newPostRequest(url);

		request.put(PARAM_NAME, wasteCollectionFormRequest.name);
		request.put(PARAM_MOBILE, wasteCollectionFormRequest.mobile);
		request.put(PARAM_EMAIL, wasteCollectionFormRequest.email);
		request.put(PARAM_REGION, wasteCollectionFormRequest.region);
		request.put(PARAM_AREA, wasteCollectionFormRequest.area);
		request.put(PARAM_WASTE_TYPE, wasteCollectionFormRequest.wasteType);
		request.put(PARAM_DETAILS, wasteCollectionFormRequest.details);
		request.put(PARAM_LONGITUDE, String.valueOf(wasteCollectionFormRequest.longitude));
		request.put(PARAM_LATITUDE, String.valueOf(wasteCollectionFormRequest.latitude));
		request.put(PARAM_FILE, wasteCollectionFormRequest.file);
		
		setGeneralSettings(context, request);
		return request;
	}
	
	/**
	 * Mirrors submitWasteCollection field for field, with PestType in place of WasteType.
	 */
	public static AjaxRequest submitPestControl(Context context, PestControlForm pestControlFormRequest) {
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_SUBMIT_PEST_CONTROL);
		AjaxRequest request = AjaxRequest.newPostRequest(url);

		request.put(PARAM_NAME, pestControlFormRequest.name);
		request.put(PARAM_MOBILE, pestControlFormRequest.mobile);
		request.put(PARAM_EMAIL, pestControlFormRequest.email);
		request.put(PARAM_REGION, pestControlFormRequest.region);
		request.put(PARAM_AREA, pestControlFormRequest.area);
		request.put(PARAM_PEST_TYPE, pestControlFormRequest.pestType);
		request.put(PARAM_DETAILS, pestControlFormRequest.details);
		request.put(PARAM_LONGITUDE, String.valueOf(pestControlFormRequest.longitude));
		request.put(PARAM_LATITUDE, String.valueOf(pestControlFormRequest.latitude));
		request.put(PARAM_FILE, pestControlFormRequest.file);
		
		setGeneralSettings(context, request);
		return request;
	}


	/**
	 * Routed through setSharePointAPISettings, so unlike the news and announcement reads it also
	 * asks for JSON with an Accept header.
	 */
	public static AjaxRequest getServiceGuideCategories(Context context){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_GET_SERVICE_GUIDE_CATEGORIES);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setSharePointAPISettings(context,request);
		return request;

	}

	/**
	 * category.title is appended unencoded as the last segment, e.g. "Waste" gives
	 * ".../GetServiceByCategory/Waste"; a title holding a slash therefore adds extra path
	 * segments.
	 */
	public static AjaxRequest getServiceGuidePerCategory(Context context, ServiceGuideCategory category){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_GET_SERVICES_PER_CATEGORY, category.title);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setSharePointAPISettings(context,request);
		return request;
	}

	/**
	 * Gets only the general settings, with no Accept header added here.
	 */
	public static AjaxRequest getNewsList(Context context){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_NEWS);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}


	/**
	 * The id becomes the final path segment, e.g. ".../getnewsbyid/12".
	 */
	public static AjaxRequest getNewsById(Context context, String id){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_GET_NEWS_BY_ID, id);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}
	public static AjaxRequest getAnnouncementsList(Context context){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_ANNOUNCEMENTS);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}
	public static AjaxRequest getAnnouncementById(Context context, String id){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_GET_ANNOUNCEMENT_BY_ID, id);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setGeneralSettings(context, request);
		return request;
	}

	/**
	 * Reads the Circulations list from the MediaCenter site of the user's language, e.g.
	 * "<root>/en/MediaCenter/_vti_bin/listdata.svc/Circulations".
	 */
	public static AjaxRequest getCirculationsList(Context context){
		String url = generateMediaCenterUrl(context,KEY_CIRCULATIONS);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setSharePointAPISettings(context, request);
		return request;
	}

	public static AjaxRequest getCirculationsFromApiService(Context context){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_GET_CIRCULATIONS);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setSharePointAPISettings(context, request);
		return request;
	}

	/**
	 * Only the language "ar" selects the customer-service root; any other value, including null,
	 * falls to the ServiceGuide site. Both branches ask for the Establishments list and share the
	 * JSON settings below.
	 */
	public static AjaxRequest getServiceCenters(Context context){
		String lang = UserSettings.getInstance(context).getLanguage();
		AjaxRequest request;
		if(lang!=null && lang.equals("ar")) {
			String url = generateCustomerServiceUrl(context, KEY_SERVICE_CENTERS_LIST);
			request = AjaxRequest.newGetRequest(url);
		} else {
			String url = generateServiceGuideUrl(context, KEY_SERVICE_CENTERS_LIST);
			request = AjaxRequest.newGetRequest(url);
		}
		setSharePointAPISettings(context, request);
		return request;
	}

	public static AjaxRequest getServiceCentersFromApiService(Context context){
		String url = generateUrl("https://api.example/SharePointAPIService.svc", KEY_GET_SERVICE_CENTERS);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		setSharePointAPISettings(context, request);
		return request;
	}


	/**
	 * None of the test methods applies any settings method, so their requests carry only what
	 * AjaxRequest itself sets.
	 */
	public static AjaxRequest testGet() {
		String url = generateUrl(KEY_LOGS, new Object[0]);
		AjaxRequest request = AjaxRequest.newGetRequest(url);
		return request;
	}

	/**
	 * Any exception while building the JSON body is logged and null is returned, so callers must
	 * check for null before sending.
	 */
	public static AjaxRequest testInsert() {
		AjaxRequest request = null;
		try{
			String url = generateUrl(KEY_LOGS, new Object[0]);
			request = AjaxRequest.newPostRequest(url);
			JSONObject obj = new JSONObject();
			obj.put("Title", "Hola Hola");
			request.put(obj);
		} catch(Exception e){
			Log.e(TAG, e.toString(),e);
			request = null;
		}

		return request;
	}

	/**
	 * The id is wrapped in parentheses, e.g. "3" gives "Logs(3)".
	 */
	public static AjaxRequest testDelete(String id) {
		String url = generateUrl(KEY_LOGS+"("+id+")", new Object[0]);
		AjaxRequest request = AjaxRequest.newDeleteRequest(url);
		return request;
	}


	/**
	 * Targets the same "Logs(id)" address as testDelete but as a POST with a JSON Title body; like
	 * testInsert it returns null on any exception.
	 */
	public static AjaxRequest testUpdate(String id) {
		AjaxRequest request = null;
		try{
			String url = generateUrl(KEY_LOGS+"("+id+")", new Object[0]);
			request = AjaxRequest.newPostRequest(url);
			JSONObject obj = new JSONObject();
			obj.put("Title", "updated");
			request.put(obj);

		} catch(Exception e){
			Log.e(TAG, e.toString(),e);
			request = null;
		}
		return request;
	}





	/**
	 * The three generate*Url helpers build "<root>/<lang>/..." from the current UserSettings
	 * language and then append params through generateUrl.
	 */
	protected static String generateMediaCenterUrl(Context context, Object... params) {
		String lang = UserSettings.getInstance(context).getLanguage();
		String url = "https://sharepoint.example" + "/" + lang + "/MediaCenter/" + KEY_SHARE_POINT_LIST_DATA;
		return generateUrl(url, params);
	}

	protected static String generateServiceGuideUrl(Context context, Object... params) {
		String lang = UserSettings.getInstance(context).getLanguage();
		String url = "https://sharepoint.example" + "/" + lang + "/ServiceGuide/" + KEY_SHARE_POINT_LIST_DATA;
		return generateUrl(url, params);
	}

	protected static String generateCustomerServiceUrl(Context context, Object... params) {
		String lang = UserSettings.getInstance(context).getLanguage();
		String url = "https://sharepoint.example" + "/" + lang + "/" + "/" + KEY_SHARE_POINT_LIST_DATA;
		return generateUrl(url, params);
	}

	/**
	 * Null or empty params return baseUrl unchanged; otherwise each param is appended after a "/"
	 * using its string form, without encoding, e.g. ("base", "A", 7) gives "base/A/7".
	 */
	protected static String generateUrl(String baseUrl, Object... params) {
		StringBuilder builder = new StringBuilder(baseUrl);
		if ((params != null) && (params.length > 0)) {
			for (int i = 0; i < params.length; i++) {
				builder.append("/").append(params[i]);
			}
		}
		return builder.toString();
	}

	/**
	 * Adds the JSON Accept header before the general settings are applied.
	 */
	private static void setSharePointAPISettings(final Context context, AjaxRequest request) {
		request.putHeader("Accept", "application/json");
		setGeneralSettings(context, request);
	}

}
