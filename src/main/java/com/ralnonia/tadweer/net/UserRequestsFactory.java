/*
 * Builds POST requests for account operations: login, password reset, registration (plain,
 * Facebook, Twitter), profile update and profile picture upload. Each URL comes from the inherited
 * generateUrl with a single key, and the body is the request model turned into JSON by
 * Utils.toJSONObjectWithParentKey under the parent key "input". The two update methods also attach
 * the active user's token as a "Token" header when a user is signed in. Nothing is sent here;
 * callers execute the returned request.
 */
package com.ralnonia.tadweer.net;

import android.content.Context;

import com.androidquery.util.Constants;
import com.ralnonia.tadweer.models.ForgotPasswordRequest;
import com.ralnonia.tadweer.models.LoginRequest;
import com.ralnonia.tadweer.models.RegistrationRequest;
import com.ralnonia.tadweer.models.RegistrationWithFacebookRequest;
import com.ralnonia.tadweer.models.RegistrationWithTwitterRequest;
import com.ralnonia.tadweer.models.UpdateAccountRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.Utils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import retrofit.mime.TypedByteArray;

public class UserRequestsFactory extends BaseRequestFactory {

	private static final String TAG = "UserRequestsFactory";

	public static final String KEY_LOGIN = "Login";
	public static final String KEY_FORGOT_PASSWORD = "ForgetPassword";
	public static final String KEY_REGISTER = "Register";
	public static final String KEY_REGISTER_WITH_FACEBOOK = "FB_Register";
	public static final String KEY_REGISTER_WITH_TWITTER = "Twitter_Register";
	public static final String KEY_UPDATE_USER_INFO = "UpdateUserInfo";
	public static final String KEY_UPDATE_PROFILE_PICTURE = "UpdateProfilePicture";


	/**
	 * put and setGeneralSettings sit inside the try after the JSON conversion, so an
	 * UnsupportedEncodingException leaves the request with no body and no general settings, yet it
	 * is still returned; the other JSON methods below behave the same way.
	 */
	public static AjaxRequest login(final Context context, LoginRequest loginRequest) {
		String url = generateUrl(KEY_LOGIN);
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);

		JSONObject jsonObject = null;
		try {
			// Wraps the model under "input", so the body has the form {"input": {...}}.
			jsonObject = Utils.toJSONObjectWithParentKey(loginRequest, "input");
			ajaxRequest.put(jsonObject);
			setGeneralSettings(context, ajaxRequest);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ajaxRequest;
	}

	public static AjaxRequest forgotPassword(final Context context, ForgotPasswordRequest forgotPasswordRequest) {
		String url = generateUrl(KEY_FORGOT_PASSWORD);
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);

		JSONObject jsonObject = null;
		try {
			jsonObject = Utils.toJSONObjectWithParentKey(forgotPasswordRequest, "input");
			ajaxRequest.put(jsonObject);
			setGeneralSettings(context, ajaxRequest);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ajaxRequest;
	}

	public static AjaxRequest register(final Context context, RegistrationRequest registrationRequest) {
		String url = generateUrl(KEY_REGISTER);
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);

		JSONObject jsonObject = null;
		try {
			jsonObject = Utils.toJSONObjectWithParentKey(registrationRequest, "input");
			ajaxRequest.put(jsonObject);
			setGeneralSettings(context, ajaxRequest);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ajaxRequest;
	}

    public static AjaxRequest registerWithTwitter(final Context context, RegistrationWithTwitterRequest registrationRequest) {
        String url = generateUrl(KEY_REGISTER_WITH_TWITTER);
        AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);

        JSONObject jsonObject = null;
        try {
            jsonObject = Utils.toJSONObjectWithParentKey(registrationRequest, "input");
            ajaxRequest.put(jsonObject);
            setGeneralSettings(context,ajaxRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ajaxRequest;
    }

    public static AjaxRequest registerWithFacebook(final Context context, RegistrationWithFacebookRequest registrationRequest) {
        String url = generateUrl(KEY_REGISTER_WITH_FACEBOOK);
        AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);

        JSONObject jsonObject = null;
        try {
            jsonObject = Utils.toJSONObjectWithParentKey(registrationRequest, "input");
            ajaxRequest.put(jsonObject);
            setGeneralSettings(context,ajaxRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ajaxRequest;
    }

	/**
	 * Same flow as register, plus the token header; the header goes on only after the body and
	 * general settings succeed.
	 */
	public static AjaxRequest updateAccount(final Context context,UpdateAccountRequest updateAccountRequest){
		String url = generateUrl(KEY_UPDATE_USER_INFO);
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);
		JSONObject jsonObject = null;
		try {
			jsonObject = Utils.toJSONObjectWithParentKey(updateAccountRequest,"input");
			ajaxRequest.put(jsonObject);
			setGeneralSettings(context, ajaxRequest);
            // With no active user the request goes out without a Token header rather than failing
            // here.
            if(User.getActiveUser()!=null){
                ajaxRequest.putHeader("Token", User.getActiveUser().getToken());
            }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ajaxRequest;
	}

	/**
	 * The image bytes are passed as a ByteArrayEntity under the POST_ENTITY key rather than as a
	 * named field. Any exception is swallowed and the request is still returned.
	 */
	public static AjaxRequest updateProfilePicture(final Context context, TypedByteArray typedByteArray){
		String url = generateUrl(KEY_UPDATE_PROFILE_PICTURE);
		AjaxRequest ajaxRequest = AjaxRequest.newPostRequest(url);
		try{
			ajaxRequest.put(Constants.POST_ENTITY, new ByteArrayEntity(typedByteArray.getBytes()));
			setGeneralSettings(context, ajaxRequest);
			if(User.getActiveUser()!=null){
				ajaxRequest.putHeader("Token", User.getActiveUser().getToken());
			}

		} catch (Exception ex){
			ex.printStackTrace();
		}
		return ajaxRequest;
	}

}
