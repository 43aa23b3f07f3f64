/*
 * Shows a feedback form with name, e-mail and mobile fields and three toggles that choose the
 * feedback type. When Next is pressed with all fields filled and a valid e-mail, it builds a
 * Feedback model and hands it to the FeedBackDetails screen. Views are bound by ButterKnife in
 * onCreateView before bindEventHandlers attaches the listeners, and they are reset in onDestroy.
 * The three toggle listeners share the toggle fields and keep at most one toggle checked. Two
 * further methods send fixed sample data: one as a pest control post through AQuery, the other as
 * feedback through AjaxClient, with submitFeedbackCall logging the reply. onAttach reports the
 * section number from the arguments to the activity.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.FeedBackDetails;
import com.ralnonia.tadweer.models.Feedback;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseFragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";


    @InjectView(R.id.nameEditBox)
    EditText nameEditText;

    @InjectView(R.id.emailEditBox)
    EditText emailEditText;

    @InjectView(R.id.mobileEditBox)
    EditText mobileEditText;


    /**
     * Filled from the greenWasteToggleButton id, and it selects the inquiry feedback type.
     */
    @InjectView(R.id.greenWasteToggleButton)
    ToggleButton inquiryToggleButton;

    /**
     * Filled from the recyclableToggleButton id. It selects the complaint type, which is also used
     * when no toggle is checked.
     */
    @InjectView(R.id.recyclableToggleButton)
    ToggleButton complaintToggleButton;

    @InjectView(R.id.suggestionToggleButton)
    ToggleButton suggestionToggleButton;

    @InjectView(R.id.nextButton)
    Button nextButton;


    // Called back when the feedback submission request completes
    AjaxCallback<String> submitFeedbackCall = new AjaxCallback<String>() {
        @Override
        public void callback(String url, String response, AjaxStatus status) {
            // A true result from parseNetworkError is taken here as a failure. Either way the
            // callback only logs and changes no state.
            if (ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                Log.d("error","response: "+status.getMessage());
            } else {
                Log.d("Response", "response: " + response);
            }

        }
    };


    /**
     * Stores the section number in the arguments bundle. onAttach reads it back without a null
     * check, so fragments must be created through this method.
     */
    public static FeedbackFragment newInstance(int sectionNumber) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only activities that implement OnFragmentAttached are told the section number; others
        // are left alone.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.inject(this, rootView);
        // Must run after inject, because it uses the toggle and button fields straight away.
        bindEventHandlers();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields once the fragment is destroyed.
        ButterKnife.reset(this);
    }


    private void bindEventHandlers() {
        inquiryToggleButton.setOnCheckedChangeListener(inquiryChangeHalder);
        suggestionToggleButton.setOnCheckedChangeListener(suggestionChangeHalder);
        complaintToggleButton.setOnCheckedChangeListener(complaintChangeHalder);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: first all three fields must be non-empty, then the
                // e-mail format must be valid. Each check has its own toast.
                if(isValidData()){
                    if (Utils.isValidEmail(emailEditText.getText().toString())){
                        Feedback feedback = new Feedback();
                        // Values are trimmed only when stored, while the checks above run on the
                        // raw text. So a field holding only spaces passes isValidData and is
                        // stored empty.
                        feedback.name = nameEditText.getText().toString().trim();
                        feedback.mobile = mobileEditText.getText().toString().trim();
                        feedback.email = emailEditText.getText().toString().trim();

                        // The type comes from the first checked toggle in the order inquiry, then
                        // suggestion. Anything else, including no toggle checked, gives the
                        // complaint type.
                        if(inquiryToggleButton.isChecked()){
                            feedback.feedbackType = getString(R.string.inquiryFeedbackType);
                        } else if (suggestionToggleButton.isChecked()){
                            feedback.feedbackType = getString(R.string.suggesionFeedbackType);
                        }else {
                            feedback.feedbackType = getString(R.string.complaintFeedbackType);

                        }

                        // The built Feedback is only passed on to the details screen; nothing is
                        // sent from this click.
                        FeedBackDetails.startActivity(mParentActivity, feedback);
                    } else{
                        Toast.makeText(mParentActivity, getString(R.string.emailWrong), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(mParentActivity, getString(R.string.fillRequiredFields), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private boolean isValidData() {
        // TextUtils.isEmpty is true only for null or zero length, so any character, even a space,
        // counts as filled.
        return !TextUtils.isEmpty(emailEditText.getText()) && !TextUtils.isEmpty(nameEditText.getText()) && !TextUtils.isEmpty(mobileEditText.getText());
    }


    /**
     * Checking inquiry unchecks the other two with their listeners detached, so their handlers
     * don't fire and undo this change, and then reattaches them. Unchecking inquiry by tapping it
     * checks it again, so the checked toggle cannot be turned off directly.
     */
    private CompoundButton.OnCheckedChangeListener inquiryChangeHalder = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){

                suggestionToggleButton.setOnCheckedChangeListener(null);
                suggestionToggleButton.setChecked(false);
                suggestionToggleButton.setOnCheckedChangeListener(suggestionChangeHalder);

                complaintToggleButton.setOnCheckedChangeListener(null);
                complaintToggleButton.setChecked(false);
                complaintToggleButton.setOnCheckedChangeListener(complaintChangeHalder);
            }
            else{
                // This setChecked(true) calls this listener again with true, and that pass just
                // unchecks the other two.
                inquiryToggleButton.setChecked(true);
            }
        }
    };

    /**
     * Works the same way as inquiryChangeHalder, with suggestion as the selected toggle.
     */
    private CompoundButton.OnCheckedChangeListener suggestionChangeHalder = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){

                complaintToggleButton.setOnCheckedChangeListener(null);
                complaintToggleButton.setChecked(false);
                complaintToggleButton.setOnCheckedChangeListener(complaintChangeHalder);

                inquiryToggleButton.setOnCheckedChangeListener(null);
                inquiryToggleButton.setChecked(false);
                inquiryToggleButton.setOnCheckedChangeListener(inquiryChangeHalder);
            }
            else{
                suggestionToggleButton.setChecked(true);
            }
        }
    };

    /**
     * Works the same way again, with complaint as the selected toggle.
     */
    private CompoundButton.OnCheckedChangeListener complaintChangeHalder = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){

                inquiryToggleButton.setOnCheckedChangeListener(null);
                inquiryToggleButton.setChecked(false);
                inquiryToggleButton.setOnCheckedChangeListener(inquiryChangeHalder);

                suggestionToggleButton.setOnCheckedChangeListener(null);
                suggestionToggleButton.setChecked(false);
                suggestionToggleButton.setOnCheckedChangeListener(suggestionChangeHalder);
            }
            else{
                complaintToggleButton.setChecked(true);
            }
        }
    };


    /**
     * Posts a fixed pest control record directly through AQuery instead of AjaxClient. The asset
     * image goes in the "file" parameter, which stays null if opening the asset throws, because
     * the exception is swallowed.
     */
    private void submitSamplePestControl(){

        String url = "http://sharepointapis.example/sharepointapiservice.svc/SavePestControl";

        Map<String, Object> params = new HashMap<String, Object>();

        InputStream inputStream = null;
        try {
            inputStream = mParentActivity.getAssets().open("bbb.jpg");
        }catch (Exception ex){

        }

        params.put("Name", "Sample Person888");
        params.put("Mobile", "222222");
        params.put("Email", "sample.person@mail.example");
        params.put("PestType", "type");
        params.put("Details", "details ");
        params.put("Latitude", "36.2");
        params.put("Longitude", "34.2");
        params.put("Region", "region");
        params.put("Area", "Amman");
        params.put("file", inputStream);



        AQuery aq = new AQuery(mParentActivity);
        aq.ajax(url,params,String.class, new AjaxCallback<String>(){

            @Override
            public void callback(String url, String object, AjaxStatus status) {
                super.callback(url, object, status);
                // The response is only logged; nothing else is updated.
                Log.d("waste collection","Response: "+object);
            }
        });


    }



    /**
     * Builds a fixed Feedback whose image is R.drawable.search encoded as a Base64 PNG. It sends
     * it through SharePointRequestFactory and AjaxClient, and submitFeedbackCall handles the
     * reply.
     */
    private void submitSampleFeedback(){
        Feedback feedback = new Feedback();

        feedback.name = "Sample xxxxx";
        feedback.mobile = "000000000000";
        feedback.email = "a@a.example";
        feedback.feedbackType = "1";
        feedback.longitude =693.2;
        feedback.latitude = 80.326;
        feedback.details = "This is a test";
        feedback.imageName = "test.png";

        // Load an image
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search);

        // Encode it to base64 string
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded string.
        feedback.imageData = Base64.encodeToString(byteArray, Base64.DEFAULT);

        AjaxRequest ajaxRequest = SharePointRequestFactory.submitFeedback(mParentActivity, feedback);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, String.class,submitFeedbackCall );

    }

}
