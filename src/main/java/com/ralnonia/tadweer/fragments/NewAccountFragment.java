/*
 * Collects sign-up details, checks them locally and drives a chain of server calls that creates
 * the account. submit validates and sends the registration; its callback stores the active user,
 * then either uploads the chosen photo or goes straight to creating the game user, and the photo
 * callback also ends by creating it. The last callback sends game events and shows a confirmation
 * whose positive button finishes the activity. progressDialog is shared: each step shows a new one
 * and the next callback dismisses it. imageUrl comes from the image chooser and survives
 * recreation together with the chooser.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.CustomError;
import com.ralnonia.tadweer.models.RegistrationRequest;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.UserResponse;
import com.ralnonia.tadweer.models.gamification.GameUser;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.GamificationRequestsFactory;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;
import com.google.gson.Gson;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.utils.ImageChooserBuilder;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

import retrofit.mime.TypedByteArray;

/**
 * This fragment show register new account fields
 */
public class NewAccountFragment extends BaseFragment implements ImageChooserListener, ISimpleDialogListener {

    // LOG TAG
    private static final String TAG = "NewAccountFragment";

    // Progress dialog
    protected DialogFragment progressDialog;

    // Image chooser
    protected ImageChooserManager imageChooserManager;

    // Image url
    protected String imageUrl;

    // Request close code
    public static final int REQUEST_CODE_CLOSE = 8123;

    // Account created code.
    public static final int RESULT_CODE_ACCOUNT_CREATED = 1000;

    /**
     * Registration request call back
     */
    AjaxCallback<UserResponse> registrationRequestCallback = new AjaxCallback<UserResponse>() {

        // A 403 is treated as an application error whose message body is JSON for CustomError.
        // Every other status goes to ErrorsHelper first, which returns true once it has handled a
        // failure, so only a successful response reaches the account setup below.
        @Override
        public void callback(String url, UserResponse userResponse, AjaxStatus status)  {
            // Close progress dialog
            progressDialog.dismiss();

            // Map known server error codes to messages
            if (status.getCode() == 403) {
                // Stays null when the body is not valid JSON for CustomError, which sends the flow
                // to the generic handler.
                CustomError error = null;
                Gson gson = new Gson();
                try {
                    error = gson.fromJson(status.getMessage(), CustomError.class);
                } catch (Exception e) {
                    // Unparsable error body falls through to the generic handler
                }

                // Codes 10 and 11 share the email-already-registered message, while 13, 12 and 14
                // each have their own. Any other code, or an error that could not be parsed, goes
                // to the generic network handler.
                if (error != null && (error.getCode() == 10 ||
                        error.getCode() == 11)) {
                    DialogsManager.showErrorDialog(getActivity(), getFragmentManager(),
                            getString(R.string.error_email_already_registered));
                } else if (error != null && error.getCode() == 13) {
                    DialogsManager.showErrorDialog(getActivity(), getFragmentManager(),
                            getString(R.string.error_account_already_registered));
                } else if (error != null && error.getCode() == 12) {
                    DialogsManager.showErrorDialog(getActivity(), getFragmentManager(),
                            getString(R.string.error_invalid_license_or_account_no));
                } else if (error != null && error.getCode() == 14) {
                    DialogsManager.showErrorDialog(getActivity(), getFragmentManager(),
                            getString(R.string.error_invalid_email));
                } else {
                    ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status);
                }
            } else {
                if (ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                    return;
                }

                // A response without a user leaves the form on screen with no message, since the
                // progress dialog is already dismissed.
                if (userResponse != null && userResponse.getUser() != null) {
                    // The new user becomes active and the success result is set before the photo
                    // and game steps, so the caller sees the account as created even if a later
                    // step stops.
                    User.setActiveUser(userResponse.getUser());

                    // Request picture update for the new active user
                    // If there is no picture is chosen, then create game user and show confirmation dialog

                    getActivity().setResult(RESULT_CODE_ACCOUNT_CREATED);

                    // TextUtils.isEmpty is true for both null and an empty string, so a form where
                    // the chooser never returned a file takes this branch.
                    if (TextUtils.isEmpty(imageUrl)) {
                        // Show progress dialog
                        progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(),
                                getString(R.string.progress_msg_signing_in));

                        // Create game user
                        GameUser gameUser = new GameUser(
                                String.format(Locale.US, "%d", userResponse.getUser().getUserId()),
                                userResponse.getUser().getName(),
                                TextUtils.isEmpty(userResponse.getUser().getEmail()) ?
                                        "no_email@app.example" : userResponse.getUser().getEmail()
                        );

                        // The game user id is the numeric user id formatted with Locale.US; for
                        // example 42 becomes "42" whatever the device locale, and an empty email
                        // is replaced by a fixed string.
                        AjaxRequest ajaxRequest = GamificationRequestsFactory.createUser(getActivity(), gameUser);
                        AjaxClient.sendRequest(getActivity(), ajaxRequest, Object.class, createGameUserCallback);
                    } else {
                        updateProfilePicture();
                    }
                }
            }
        }

    };

    /**
     * Update profile picture call back
     */
    AjaxCallback<UserResponse> updateProfilePictureCallback = new AjaxCallback<UserResponse>() {

        // On a handled network error it returns with the account already created and the activity
        // result already set. A successful upload replaces the active user with the returned one
        // and then creates the game user exactly as the registration callback does.
        @Override
        public void callback(String url, UserResponse userResponse, AjaxStatus status) {
            // Close progress dialog
            progressDialog.dismiss();

            // Stop on network error
            if (ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                return;
            }

            if (userResponse != null && userResponse.getUser() != null) {
                User.setActiveUser(userResponse.getUser());

                // Show progress dialog
                progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(),
                        getString(R.string.progress_msg_signing_in));

                // Create game user
                GameUser gameUser = new GameUser(
                        String.format(Locale.US, "%d", userResponse.getUser().getUserId()),
                        userResponse.getUser().getName(),
                        TextUtils.isEmpty(userResponse.getUser().getEmail()) ?
                                "no_email@app.example" : userResponse.getUser().getEmail()
                );

                AjaxRequest ajaxRequest = GamificationRequestsFactory.createUser(getActivity(), gameUser);
                AjaxClient.sendRequest(getActivity(), ajaxRequest, Object.class, createGameUserCallback);
            }
        }

    };

    /**
     * Create game user call back
     */
    AjaxCallback<Object> createGameUserCallback = new AjaxCallback<Object>() {

        // The status is not inspected, so dismissing the progress dialog, sending the register and
        // login events and showing the confirmation happen for every outcome. The confirmation
        // uses REQUEST_CODE_CLOSE with this fragment as listener, so its positive button reaches
        // onPositiveButtonClicked.
        @Override
        public void callback(String url, Object response, AjaxStatus status)  {
            // Close progress dialog
            progressDialog.dismiss();

            // Send register and login game events
            Utils.sendGameEvent("register");
            Utils.sendGameEvent("login");

            // Show confirmation dialog
            DialogsManager.showDialog(mParentActivity, NewAccountFragment.this,
                    getFragmentManager(),
                    getString(R.string.account_create_confirm),
                    REQUEST_CODE_CLOSE);
        }

    };

    /**
     * These fields are set by the view injector in onCreateView and are null before that.
     */
    @InjectView(R.id.txtName) protected EditText txtName;
    @InjectView(R.id.txtEmail) protected EditText txtEmail;
    @InjectView(R.id.txtMobile) protected EditText txtMobile;
    @InjectView(R.id.txtPassword) protected EditText txtPassword;
    @InjectView(R.id.txtConfirmPassword) protected EditText txtConfirmPassword;
    /**
     * Its state decides whether licence and account number are shown, required and sent.
     */
    @InjectView(R.id.cbCompany) protected CheckBox cbCompany;
    @InjectView(R.id.txtLicenseNo) protected EditText txtLicenseNo;
    @InjectView(R.id.txtAccountNo) protected EditText txtAccountNo;

    /**
     * Markers shown beside fields that failed validation; submit hides all of them at the start of
     * every attempt.
     */
    @InjectView(R.id.txtNameErr) protected ImageView ivNameErr;
    @InjectView(R.id.txtEmailErr) protected ImageView ivEmailErr;
    @InjectView(R.id.txtMobileErr) protected ImageView ivMobileErr;
    @InjectView(R.id.txtPasswordErr) protected ImageView ivPasswordErr;
    @InjectView(R.id.txtConfirmPasswordErr) protected ImageView ivConfirmPasswordErr;
    @InjectView(R.id.txtLicenseNoErr) protected ImageView ivLicenseNoErr;
    @InjectView(R.id.txtAccountNoErr) protected ImageView ivAccountNoErr;

    /**
     * Clicking it opens the image chooser, and after a pick it shows the thumbnail.
     */
    @InjectView(R.id.ivPhoto) protected ImageView ivPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_account, container, false);
        // Binds the annotated fields and listeners; this must happen before any handler or the
        // restore code below touches them.
        ButterKnife.inject(this, root);

        // Restores the chosen path and the chooser that onSaveInstanceState kept, so a picker
        // result that arrives after recreation still has a chooser to go to.
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("filePath");
            imageChooserManager = savedInstanceState.getParcelable("imageChooserManager");
            // The restored chooser gets this fragment as its listener again so its results come
            // back here; a null chooser means no pick was ever started.
            if (imageChooserManager != null)
                imageChooserManager.setImageChooserListener(this);
        }

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in onCreateView; null is stored for both when no photo
        // was picked.
        outState.putString("filePath", imageUrl);
        outState.putParcelable("imageChooserManager", imageChooserManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handle activity result of image chooser
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 291 and 294 are the image chooser's pick and capture request codes
        if(resultCode == Activity.RESULT_OK
                && (requestCode == 291
                || requestCode == 294)) {
            // Hands the picker result to the chooser, which reports back through the listener
            // methods below; cancelled results and other request codes are ignored.
            imageChooserManager.submit(requestCode, data);
        }
    }

    /**
     * Submit fields, then send the fields to server to create new account
     */
    @OnClick(R.id.btn_submit)
    protected void submit() {
        // Every value is trimmed, so a field of only spaces counts as empty and surrounding spaces
        // are dropped from the password before the length check and before sending.
        String email = txtEmail.getText().toString().trim();
        String password = txtPassword.getText().toString().trim();
        String confirmPassword = txtConfirmPassword.getText().toString().trim();
        String mobile = txtMobile.getText().toString().trim();
        String name = txtName.getText().toString().trim();
        String licence = txtLicenseNo.getText().toString().trim();
        String accountNo = txtAccountNo.getText().toString().trim();

        // Validation error
        ivNameErr.setVisibility(View.GONE);
        ivEmailErr.setVisibility(View.GONE);
        ivMobileErr.setVisibility(View.GONE);
        ivPasswordErr.setVisibility(View.GONE);
        ivConfirmPasswordErr.setVisibility(View.GONE);
        ivLicenseNoErr.setVisibility(View.GONE);
        ivAccountNoErr.setVisibility(View.GONE);

        // Make validation
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)
                || TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            // When any of the five base fields is empty, each of them gets its own marker in one
            // pass. The company fields are marked too when the box is checked, so a single attempt
            // shows every empty field.
            DialogsManager.showDialog(getActivity(), getFragmentManager(),
                    getString(R.string.fillRequiredFields),
                    0);

            // Show error
            ivNameErr.setVisibility(TextUtils.isEmpty(name) ? View.VISIBLE : View.GONE);
            ivMobileErr.setVisibility(TextUtils.isEmpty(mobile) ? View.VISIBLE : View.GONE);
            ivEmailErr.setVisibility(TextUtils.isEmpty(email) ? View.VISIBLE : View.GONE);
            ivPasswordErr.setVisibility(TextUtils.isEmpty(password) ? View.VISIBLE : View.GONE);
            ivConfirmPasswordErr.setVisibility(TextUtils.isEmpty(confirmPassword) ? View.VISIBLE : View.GONE);

            if (cbCompany.isChecked()) {
                ivLicenseNoErr.setVisibility(TextUtils.isEmpty(licence) ? View.VISIBLE : View.GONE);
                ivAccountNoErr.setVisibility(TextUtils.isEmpty(accountNo) ? View.VISIBLE : View.GONE);
            }

            return;
        } else {
            // Reached only when the five base fields are filled; licence and account number are
            // required just for a company account.
            if (cbCompany.isChecked() &&
                    ( TextUtils.isEmpty(licence) || TextUtils.isEmpty(accountNo))) {
                DialogsManager.showDialog(getActivity(), getFragmentManager(),
                        getString(R.string.fillRequiredFields),
                        0);

                // Validation error
                ivLicenseNoErr.setVisibility(TextUtils.isEmpty(licence) ? View.VISIBLE : View.GONE);
                ivAccountNoErr.setVisibility(TextUtils.isEmpty(accountNo) ? View.VISIBLE : View.GONE);

                return;
            }
        }

        // Length counts characters after trimming: "  abc12345 " trims to eight characters and
        // passes, while "abc1234" has seven and fails.
        if(password.length() < 8) {
            DialogsManager.showDialog(getActivity(), getFragmentManager(),
                    getString(R.string.error_password_short),
                    0);
            ivPasswordErr.setVisibility(View.VISIBLE);

            return;
        }

        // Make sure that the password is confirmed successfully
        if (!password.equals(confirmPassword)) {
            // The length check marks only the password, while a mismatch marks both password
            // fields.
            DialogsManager.showDialog(getActivity(), getFragmentManager(),
                    getString(R.string.error_password_mismatch),
                    0);

            ivPasswordErr.setVisibility(View.VISIBLE);
            ivConfirmPasswordErr.setVisibility(View.VISIBLE);

            return;
        }

        // Make request
        RegistrationRequest model = new RegistrationRequest();
        // The email doubles as the username.
        model.setUsername(email);
        model.setEmail(email);
        model.setName(name);
        model.setPassword(password);
        model.setMobile(mobile);

        // Licence and account number are sent only for a company account, even if text remains in
        // the hidden fields.
        if (cbCompany.isChecked()) {
            model.setLicenseNo(licence);
            model.setAccountNo(accountNo);
            model.setAccountTypeID(AccountType.Corporate);
        } else {
            model.setAccountTypeID(AccountType.Individual);
        }

        // Show progress dialog
        progressDialog = DialogsManager.showProgressDialog(
                getActivity(),
                getFragmentManager(),
                getString(R.string.progress_msg_saving));

        // The progress dialog stays up until registrationRequestCallback dismisses it.
        AjaxRequest ajaxRequest = UserRequestsFactory.register(getActivity(), model);
        AjaxClient.sendRequest(getActivity(), ajaxRequest, UserResponse.class, registrationRequestCallback);
    }

    /**
     * Check or un-check the company layout
     */
    @OnCheckedChanged(R.id.cbCompany)
    protected void showHideCompanyFields() {
        // Only the visibility of the two inputs changes; their contents and error markers are left
        // as they are.
        if (cbCompany.isChecked()) {
            txtLicenseNo.setVisibility(View.VISIBLE);
            txtAccountNo.setVisibility(View.VISIBLE);
        } else {
            txtLicenseNo.setVisibility(View.GONE);
            txtAccountNo.setVisibility(View.GONE);
        }
    }

    /**
     * Choose picture to be uploaded
     */
    @OnClick(R.id.ivPhoto)
    protected void choosePhoto() {
        // Shows the chooser's option dialog; the option codes handled here are the same pick and
        // capture codes that onActivityResult accepts.
        new ImageChooserBuilder(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 294:
                    case 291:
                        try {
                            // Each pick creates a new chooser that replaces any earlier one, and
                            // the field keeps it so onActivityResult and onSaveInstanceState can
                            // reach it.
                            imageChooserManager = new ImageChooserManager(NewAccountFragment.this, which);
                            imageChooserManager.setImageChooserListener(NewAccountFragment.this);

                            imageChooserManager.choose();
                        } catch (Exception e) {
                            // Ignore chooser start failures
                        }
                        break;
                }
            }
        }).create().show();
    }

    /**
     * Update profile pic in case that user pick picture
     */
    protected void updateProfilePicture() {
        // Decodes the file at imageUrl, re-encodes it as JPEG at quality 50 and uploads the bytes.
        // It is called from the registration callback, so the upload happens once the new user is
        // active.
        Bitmap bitmap = Utils.getBitmap(getActivity().getContentResolver(), Uri.fromFile(new File(imageUrl)));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteArray = stream.toByteArray();

        // TypedByteArray gives no file name by default, so fileName is overridden to give the
        // multipart part a fixed name under a wildcard image type.
        TypedByteArray typedByteArray = new TypedByteArray("image/*", byteArray) {
            @Override
            public String fileName() {
                return "img.jpg";
            }
        };

        // Show progress dialog
        progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(),
                getString(R.string.progress_msg_uploading_photo));

        AjaxRequest ajaxRequest = UserRequestsFactory.updateProfilePicture(getActivity(), typedByteArray);
        AjaxClient.sendRequest(getActivity(), ajaxRequest, UserResponse.class, updateProfilePictureCallback);
    }

    // -- Image chooser functionality

    /**
     * Handle {@link com.kbeanie.imagechooser.api.ImageChooserListener} event
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        // A null image is ignored; otherwise the original file's path is kept for the upload and
        // the thumbnail is shown in ivPhoto.
        if(image != null){
            imageUrl = image.getFilePathOriginal();
            Utils.loadImage(ivPhoto, image.getFileThumbnail());
        }
    }

    @Override
    public void onError(String reason) {
    }

    /**
     * Action on positive button in dialog
     * @param requestCode request code
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the account-created confirmation uses REQUEST_CODE_CLOSE; the validation dialogs
        // pass 0, which this check ignores.
        if (requestCode == REQUEST_CODE_CLOSE) {
            getActivity().finish();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
