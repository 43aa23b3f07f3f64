/*
 * Asks for an e-mail address and requests a password reset for it. The generated injector wires
 * the Done button to resetPassword. resetPassword either shows a fill-fields dialog for an empty
 * address, or shows a progress dialog and sends the request through AjaxClient. The callback
 * dismisses that dialog and stops if the view is gone. It then reports 401 or 403 as an invalid
 * e-mail, lets ErrorsHelper report other network errors, and otherwise shows a confirmation
 * dialog.
 */
package com.ralnonia.tadweer.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.ForgotPasswordRequest;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.UserRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;

/**
 * Screen that lets the user request a password reset by e-mail.<br>
 */
public class ForgotPasswordFragment extends BaseFragment {


    /**
     * Request code passed with the confirmation dialog after a successful request; the empty-field
     * dialog passes 0 instead.
     */
    public static final int CONFIRMATION_REQUEST_CODE = 1000;

    @InjectView(R.id.txtEmail)
    protected EditText txtEmail;

    /**
     * Set in resetPassword before the request is sent and dismissed in the callback, so the
     * callback depends on resetPassword having run first.
     */
    protected DialogFragment progressDialog;

    private static final String TAG = "ForgotPasswordFragment";

    public ForgotPasswordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @OnClick(R.id.btn_done)
    protected void resetPassword() {
        String email = txtEmail.getText().toString();
        // Only an empty string is rejected. The text is not trimmed, so an address of spaces is
        // sent as is.
        if (TextUtils.isEmpty(email)) {
            DialogsManager.showDialog(getActivity(), getFragmentManager(),
                    getString(R.string.fillRequiredFields), 0);
        } else {
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(email);
            progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(),
                    getString(R.string.progress_msg_sending));
            AjaxRequest ajaxRequest = UserRequestsFactory.forgotPassword(getActivity(), forgotPasswordRequest);
            AjaxClient.sendRequest(getActivity(), ajaxRequest, String.class, forgotPasswordRequestCallback);
        }

    }


    /**
     * Callback that handles the server response to the forgot password request.<br>
     */
    AjaxCallback<String> forgotPasswordRequestCallback = new AjaxCallback<String>() {
        @Override
        public void callback(String url, String result, AjaxStatus status) {
            // Dismissed before the view check, so the progress dialog goes away even when the
            // answer arrives after the view is gone.
            progressDialog.dismiss();
            // After the screen is left or re-created there is nothing here to show the answer on.
            if (isViewDestroyed()) return;
            // 401 and 403 are both shown as an invalid e-mail. Other statuses go to ErrorsHelper,
            // and a false result from it leads to the confirmation dialog.
            if (status.getCode() == 403 || status.getCode() == 401) {
                DialogsManager.showErrorDialog(getActivity(), getFragmentManager(), getString(R.string.error_invalid_email));
            } else if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                DialogsManager.showDialog(getActivity(), getFragmentManager()
                        , getString(R.string.confirmation_forgot_password), CONFIRMATION_REQUEST_CODE);
            }

        }
    };

}
