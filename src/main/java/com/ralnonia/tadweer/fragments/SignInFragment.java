/*
 * Signs a user in by email and password, or through Facebook or Twitter, then closes the host
 * activity once a user is active. Email sign-in posts a LoginRequest that ends in
 * loginRequestCallback. Both social flows first fetch the profile from the provider and build a
 * registration request that ends in registrationRequestCallback, which sets the active user and
 * creates a gamification user; createGameUserCallback then finishes the activity. Both provider
 * SDKs get their results only through onActivityResult, and one progressDialog slot is shared by
 * every flow: each step that sends a request shows it, and that request's callback dismisses it.
 */
package com.ralnonia.tadweer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.ForgotPasswordActivity;
import com.ralnonia.tadweer.activities.NewAccountActivity;
import com.ralnonia.tadweer.models.LoginRequest;
import com.ralnonia.tadweer.models.RegistrationWithFacebookRequest;
import com.ralnonia.tadweer.models.RegistrationWithTwitterRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.UserResponse;
import com.ralnonia.tadweer.models.gamification.GameUser;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.GamificationRequestsFactory;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

public class SignInFragment extends BaseFragment {

    public static final String TAG = "SignInFragment";

    @InjectView(R.id.txtEmail)
    protected EditText txtEmail;
    @InjectView(R.id.txtPassword)
    protected EditText txtPassword;
    @InjectView(R.id.txtEmailErr)
    protected ImageView ivEmailErr;
    @InjectView(R.id.txtPasswordErr)
    protected ImageView ivPasswordErr;

    @InjectView(R.id.btn_signin_twitter)
    protected Button btnSignInWithTwitter;
    @InjectView(R.id.btn_signin_facebook)
    protected Button btnSignInWithFacebook;

    /**
     * Showing a new dialog overwrites this reference, so each callback dismisses whichever dialog
     * was shown last.
     */
    protected DialogFragment progressDialog;
    /**
     * Created in onCreate. It receives activity results in onActivityResult and passes them to the
     * Facebook callback registered in onCreateView.
     */
    protected CallbackManager mCallbackManager;

    /**
     * The same instance authorizes in signInWithTwitter and receives the result in
     * onActivityResult, which is how the authorize callback is reached.
     */
    TwitterAuthClient mTwitterAuthClient = new TwitterAuthClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must exist before onCreateView registers the Facebook callback on it.
        mCallbackManager = CallbackManager.Factory.create();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signin, container, false);

        // Sets the view fields and click listeners, so it must run before any click handler reads
        // txtEmail or the error icons.
        ButterKnife.inject(this, rootView);

        // Registered each time the view is created; onSuccess starts the Graph "me" request that
        // carries the Facebook flow on.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Shown only after the SDK reports success, and kept open through the Graph
                // request and the registration request that follows.
                progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(), getString(R.string.progress_msg_signing_in));
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                // On a Graph error the flow stops with only the dialog closed.
                                if (response.getError() != null) {
                                    progressDialog.dismiss();
                                } else {

                                    try {
                                        RegistrationWithFacebookRequest registrationRequest = new RegistrationWithFacebookRequest();

                                        registrationRequest.setAccessToken(loginResult.getAccessToken().getToken());
                                        // getString throws if id or name is missing, which lands
                                        // in the catch below; email uses optString, so a missing
                                        // email gives an empty string instead of aborting.
                                        registrationRequest.setFacebookUserId(object.getString("id"));
                                        registrationRequest.setName(object.getString("name"));
                                        registrationRequest.setProfilePicture(String.format("https://graph.facebook.com/%s/picture", object.getString("id")));
                                        registrationRequest.setEmail(object.optString("email"));

                                        AjaxRequest request = UserRequestsFactory.registerWithFacebook(getActivity(), registrationRequest);
                                        // Handled by the same callback as the Twitter flow.
                                        AjaxClient.sendRequest(getActivity(), request, UserResponse.class, registrationRequestCallback);
                                    } catch (Exception e) {
                                        // Any failure while building or sending the request just
                                        // closes the dialog and leaves the user on the screen.
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        });

                // Limits the Graph response to the three fields read in onCompleted.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email,name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // These fire before any dialog is shown, so there is nothing to close.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A created account ends sign-in entirely. Every other result goes to both SDKs, so
        // whichever one started the request can complete its login.
        super.onActivityResult(requestCode, resultCode, data);

        // Registration finished in NewAccountActivity
        if (resultCode == NewAccountFragment.RESULT_CODE_ACCOUNT_CREATED) {
            getActivity().finish();
        } else {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.btn_signin)
    protected void signIn() {
        String email = txtEmail.getText().toString();
        String password = txtPassword.getText().toString();

        // Both icons are hidden first so a retry never shows markers left over from the previous
        // attempt.
        ivPasswordErr.setVisibility(View.GONE);
        ivEmailErr.setVisibility(View.GONE);

        // isEmpty is true only for an empty string, so input made only of spaces counts as filled
        // and is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            DialogsManager.showDialog(getActivity(), getFragmentManager(), getString(R.string.fillRequiredFields), 0);
            // For example, an empty email with a filled password shows the fill-fields dialog,
            // makes the email icon visible and keeps the password icon hidden.
            ivEmailErr.setVisibility((TextUtils.isEmpty(email)) ? View.VISIBLE : View.GONE);
            ivPasswordErr.setVisibility((TextUtils.isEmpty(password)) ? View.VISIBLE : View.GONE);
        } else {
            LoginRequest request = new LoginRequest(email, password);

            // loginRequestCallback dismisses this dialog whatever the outcome.
            progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(), getString(R.string.progress_msg_signing_in));

            AjaxRequest ajaxRequest = UserRequestsFactory.login(getActivity(), request);
            AjaxClient.sendRequest(getActivity(), ajaxRequest, UserResponse.class, loginRequestCallback);
        }
    }

    @OnClick(R.id.btn_forgot_password)
    protected void goToForgotPassword() {
        Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_new_account)
    protected void goToNewAccount() {
        // Unlike ForgotPasswordActivity, this is started for a result so that account creation can
        // close this screen as well.
        Intent intent = new Intent(getActivity(), NewAccountActivity.class);
        // NewAccountActivity reports completion through RESULT_CODE_ACCOUNT_CREATED, which
        // onActivityResult handles.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.btn_signin_facebook)
    protected void signInWithFacebook() {
        // The login result returns through onActivityResult into mCallbackManager and then reaches
        // the callback registered in onCreateView.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick(R.id.btn_signin_twitter)
    protected void signInWithTwitter() {
        // The authorization result returns through onActivityResult to mTwitterAuthClient, which
        // then calls success or failure here.
        mTwitterAuthClient.authorize(getActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(final Result<TwitterSession> result) {
                // Kept open through verifyCredentials and the registration request.
                progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(), getString(R.string.progress_msg_signing_in));
                TwitterApiClient twitterApiClient = new TwitterApiClient(result.data);
                // Fetches the account's profile, whose name, id string and image URL fill the
                // registration request.
                twitterApiClient.getAccountService().verifyCredentials(false, false, new com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.models.User>() {
                    @Override
                    public void success(final Result<com.twitter.sdk.android.core.models.User> userResult) {

                        RegistrationWithTwitterRequest registrationRequest = new RegistrationWithTwitterRequest();

                        // Token and secret come from the authorized session, not from the user
                        // lookup.
                        registrationRequest.setAccessToken(result.data.getAuthToken().token);
                        registrationRequest.setSecret(result.data.getAuthToken().secret);
                        registrationRequest.setName(userResult.data.name);
                        registrationRequest.setTwitterUserId(userResult.data.idStr);
                        registrationRequest.setProfilePicture(userResult.data.profileImageUrl);

                        AjaxRequest request = UserRequestsFactory.registerWithTwitter(getActivity(), registrationRequest);
                        AjaxClient.sendRequest(getActivity(), request, UserResponse.class, registrationRequestCallback);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // A failed profile lookup ends the flow with only the dialog closed.
                        progressDialog.dismiss();
                    }
                });
            }

            // Runs before any dialog is shown, so there is nothing to close.
            @Override
            public void failure(TwitterException e) {

            }
        });
    }

    /**
     * Dismisses the dialog first, then checks for a 403. For any other status, a true return from
     * parseNetworkError means the status was handled as an error. Example: a 200 response carrying
     * a user makes it active, sends "login" and finishes the activity; a 200 response without a
     * user does nothing, and the screen stays.
     */
    AjaxCallback<UserResponse> loginRequestCallback = new AjaxCallback<UserResponse>() {
        @Override
        public void callback(String url, UserResponse response, AjaxStatus status) {
            progressDialog.dismiss();

            // Invalid login
            if (status.getCode() == 403) {
                DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_invalid_login));
            } else if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (response != null && response.getUser() != null) {
                    User.setActiveUser(response.getUser());
                    Utils.sendGameEvent("login");
                    getActivity().finish();
                }
            }
        }
    };

    /**
     * Shared by both social flows. Unlike login, it does not finish the activity itself; it sends
     * a second request to create the gamification user, and only that request's callback finishes.
     */
    AjaxCallback<UserResponse> registrationRequestCallback = new AjaxCallback<UserResponse>() {
        @Override
        public void callback(String url, UserResponse response, AjaxStatus status) {
            progressDialog.dismiss();
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (response != null && response.getUser() != null) {
                    User.setActiveUser(response.getUser());

                    // Replaces the dialog dismissed above; createGameUserCallback closes it.
                    progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(), getString(R.string.progress_msg_signing_in));
                    // The numeric user id is formatted with Locale.US so the digits stay ASCII on
                    // any device locale, e.g. 42 becomes "42"; an empty email is replaced by a
                    // fixed placeholder address.
                    GameUser gameUser = new GameUser(String.format(Locale.US, "%d", response.getUser().getUserId()), response.getUser().getName(), TextUtils.isEmpty(response.getUser().getEmail()) ? "no_email@mail.example" : response.getUser().getEmail());
                    AjaxRequest createGameUserRequest = GamificationRequestsFactory.createUser(getActivity(), gameUser);
                    AjaxClient.sendRequest(getActivity(), createGameUserRequest, Object.class, createGameUserCallback);
                }
            }
        }
    };

    /**
     * Ignores both the response and the status: it sends "register" and then "login" and finishes
     * the activity whether or not the gamification user was created.
     */
    AjaxCallback<Object> createGameUserCallback = new AjaxCallback<Object>() {
        @Override
        public void callback(String url, Object response, AjaxStatus status) {
            progressDialog.dismiss();

            Utils.sendGameEvent("register");
            Utils.sendGameEvent("login");

            getActivity().finish();
        }
    };
}
