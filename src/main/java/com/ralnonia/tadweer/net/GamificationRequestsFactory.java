package com.ralnonia.tadweer.net;

import android.content.Context;

import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.gamification.GameEvent;
import com.ralnonia.tadweer.models.gamification.GameUser;

import java.util.Locale;

/**
 * Builds the gamification service's requests. Missions and activities are those of the active
 * user, the player whose id is the user id.
 */
public class GamificationRequestsFactory extends BaseRequestFactory {

	protected static final String GAMIFICATION_URL = "https://api.example/Gamification";

	/**
	 * Posts the player as its JSON body.
	 */
	public static AjaxRequest createUser(final Context context, GameUser gameUser) {
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(GAMIFICATION_URL + "/players");
		putJsonBody(ajaxRequest, gameUser);
		setGeneralSettings(context, ajaxRequest);
		return ajaxRequest;
	}

	/**
	 * Without an active user the missions come with no progress.
	 */
	public static AjaxRequest getMissionsInfo() {
		return AjaxRequest.newGetRequest(GAMIFICATION_URL + "/missions?player=" + getPlayerId());
	}

	public static AjaxRequest getActivitiesInfo() {
		return AjaxRequest.newGetRequest(GAMIFICATION_URL + "/activities?player=" + getPlayerId());
	}

	public static AjaxRequest sendEvent(GameEvent gameEvent) {
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(GAMIFICATION_URL + "/events");
		putJsonBody(ajaxRequest, gameEvent);
		return ajaxRequest;
	}

	/**
	 * The active user's id as written for the service, or "" without one.
	 */
	private static String getPlayerId() {
		User user = User.getActiveUser();
		return user == null ? "" : String.format(Locale.US, "%d", user.getUserId());
	}
}
