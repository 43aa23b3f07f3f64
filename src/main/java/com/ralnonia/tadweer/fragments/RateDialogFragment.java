/*
 * Shows a dialog where the user picks one rating option, either for the app as a whole or for one
 * ESP id passed in the arguments. show stores the id and displays the dialog. Once it is on
 * screen, the title is set, the close button is wired and the rating options are fetched.
 * getRatingsCallback then inflates one tappable item per option into iconsLayout. A tap highlights
 * that item and calls submitRating, which posts the choice to rateCallback; that callback records
 * success and closes the dialog. An id of -1 selects the app path at every branch, and any other
 * id selects the ESP path.
 */
package com.ralnonia.tadweer.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.RateApplicationRequest;
import com.ralnonia.tadweer.models.RateESPRequest;
import com.ralnonia.tadweer.models.Rating;
import com.ralnonia.tadweer.models.RatingsResponse;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.RatingRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;
import com.ralnonia.tadweer.utils.Utils;
import com.squareup.picasso.Picasso;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

import java.util.Collections;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class RateDialogFragment extends BaseDialogFragment {
    public static String TAG = "list";
    private static String ARG_ESP_ID = "title";

    /**
     * Both views are looked up only in onShow, so the code that reads them relies on the dialog
     * having been shown first.
     */
    protected LinearLayout iconsLayout;
    protected ProgressBar progressBar;

    /**
     * Passing -1 as espId makes the dialog rate the app, and any other value rates that ESP; the
     * fragment is added under TAG.
     */
    public static void show(FragmentActivity activity, int espId) {
        RateDialogFragment dialog = new RateDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ESP_ID, espId);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        // The layout is inflated with no parent, and its views are found later through getDialog()
        // in onShow rather than through bodyView.
        View bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate, null);
        builder.setView(bodyView);

        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in the show listener because the dialog's content is only attached
        // once the dialog is displayed, so the ratings request also starts only after the dialog
        // appears.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                iconsLayout = (LinearLayout) getDialog().findViewById(R.id.ratingIcons);
                progressBar = (ProgressBar) getDialog().findViewById(R.id.progress_bar);

                TextView lblTitle = (TextView) getDialog().findViewById(R.id.title);
                if (getESPId() == -1){
                    lblTitle.setText(R.string.rate_app_prompt);
                }else{
                    lblTitle.setText(R.string.rate_esp_prompt);
                }

                ImageButton btnClose = (ImageButton) getDialog().findViewById(R.id.btn_close);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDialog().dismiss();
                    }
                });

                // Both branches use the same callback and response type; only the request differs,
                // app ratings versus ESP ratings.
                if (getESPId() == -1){
                    AjaxRequest ajaxRequest = RatingRequestsFactory.getRatings(getActivity());
                    AjaxClient.sendRequest(getActivity(), ajaxRequest, RatingsResponse.class, getRatingsCallback);
                }else{
                    AjaxRequest ajaxRequest = RatingRequestsFactory.getESPRatings(getActivity());
                    AjaxClient.sendRequest(getActivity(), ajaxRequest, RatingsResponse.class, getRatingsCallback);
                }

            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    AjaxCallback<RatingsResponse> getRatingsCallback = new AjaxCallback<RatingsResponse>() {
        @Override
        public void callback(String url, RatingsResponse response, AjaxStatus status) {
            // A response that arrives after the dialog was dismissed or destroyed is dropped, so
            // no items are added to a closed dialog.
            if (getDialog() == null || !getDialog().isShowing()) return;

            // When the helper reports and handles a network error, the callback stops here and the
            // progress bar stays visible.
            if(ErrorsHelper.parseNetworkError(getActivity(), getFragmentManager(), status, true)) {
                return;
            }

            // A null response or a null list closes the dialog without showing options, while an
            // empty list hides the progress bar and adds nothing.
            if (response != null && response.getRatings() != null){
                progressBar.setVisibility(View.GONE);
                // The list is sorted in place by Rating's own ordering, so the items appear in the
                // row in that order.
                Collections.sort(response.getRatings());
                for(final Rating rating: response.getRatings()){
                    final View v = LayoutInflater.from(getActivity()).inflate(R.layout.rate_item, null);
                    // Every item gets weight 1, so the items split the row's leftover width
                    // equally; with four items, each gets a quarter of the spare space.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    v.setLayoutParams(params);

                    ImageView ivIcon = (ImageView) v.findViewById(R.id.icon);
                    TextView lblTitle = (TextView) v.findViewById(R.id.title);
                    lblTitle.setText(rating.getTitle());
                    Picasso.with(getActivity()).load(rating.getIcon()).into(ivIcon);

                    // The listener captures this item's view and rating, so the highlight and the
                    // submitted id both match the item tapped.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing every child first leaves exactly one item highlighted after
                            // each tap.
                            for (int i = 0; i < iconsLayout.getChildCount(); i++ ){
                                iconsLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                            }
                            v.setBackgroundColor(Color.rgb(220, 220, 220));

                            submitRating(rating.getId());
                        }
                    });

                    iconsLayout.addView(v);
                }
            }else{
                getDialog().dismiss();
            }
        }
    };

    protected void submitRating(int selectedRatingId) {
        // INVISIBLE keeps the icons' space, so the dialog does not change size while the request
        // runs; rateCallback restores both views.
        progressBar.setVisibility(View.VISIBLE);
        iconsLayout.setVisibility(View.INVISIBLE);

        if (getESPId() == -1){
            // On the app path a stored "ratingSubmitted" flag skips the request: the success
            // message is shown and the dialog closes. ESP ratings have no such check.
            boolean didUserRate = SharedPreferencesManager.getBoolean(getActivity(), "ratingSubmitted", false);
            if (didUserRate){
                DialogsManager.showDialog(getActivity(), getFragmentManager(), getString(R.string.rating_successful), 0);
                getDialog().dismiss();
            }else{
                RateApplicationRequest request = new RateApplicationRequest(selectedRatingId, "");
                AjaxRequest ajaxRequest = RatingRequestsFactory.rateApplication(getActivity(), request);
                // The response body is read as a plain Object; rateCallback only looks at the
                // status.
                AjaxClient.sendRequest(getActivity(), ajaxRequest, Object.class, rateCallback);
            }
        }else{
            RateESPRequest request = new RateESPRequest(selectedRatingId, getESPId(), "");
            AjaxRequest ajaxRequest = RatingRequestsFactory.rateESP(getActivity(), request);
            AjaxClient.sendRequest(getActivity(), ajaxRequest, Object.class, rateCallback);
        }
    }

    AjaxCallback<Object> rateCallback = new AjaxCallback<Object>() {
        @Override
        public void callback(String url, Object response, AjaxStatus status) {
            // The views are restored before the error check, so after a network error the icons
            // show again and the user can tap another one.
            progressBar.setVisibility(View.GONE);
            iconsLayout.setVisibility(View.VISIBLE);

            if(ErrorsHelper.parseNetworkError(getActivity(), getFragmentManager(), status, true)) {
                return;
            }

            // If the dialog is already gone, nothing below runs, so neither the event nor the
            // stored flag is recorded.
            if (getDialog() == null || !getDialog().isShowing()) return;

            if(getESPId() != -1){
                // Locale.US keeps the id in ASCII digits whatever the device locale, so 42 is
                // always sent as "42".
                Utils.sendGameEvent("rate_esp", new BasicNameValuePair("espid", String.format(Locale.US, "%d", getESPId())));
            }

            if (getESPId() == -1){
                // Set only after a successful app rating, this flag makes later app-path
                // submitRating calls skip the request.
                SharedPreferencesManager.putBoolean(getActivity(), "ratingSubmitted", true);
            }
            DialogsManager.showDialog(getActivity(), getFragmentManager(), getString(R.string.rating_successful), 0);
            getDialog().dismiss();
        }
    };

    /**
     * Reads the id stored by show, where -1 means the app.
     */
    private int getESPId() {
        return getArguments().getInt(ARG_ESP_ID);
    }
}
