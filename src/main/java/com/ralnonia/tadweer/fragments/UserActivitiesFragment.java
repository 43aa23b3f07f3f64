/*
 * Fetches a JSON array of gamification records once the fragment's view exists and shows them as a
 * list of dated activity entries. loadData opens a progress dialog and sends the request. The
 * callback closes that dialog and stops if the view is gone or the status is an error. Otherwise
 * it turns each mission reward and each flexible behaviour into an entry and hands the list to a
 * new adapter. progressDialog is shared state, so the callback relies on loadData having run
 * first.
 */
package com.ralnonia.tadweer.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.GameActivitiesAdapter;
import com.ralnonia.tadweer.models.gamification.GameActivity;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.GamificationRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserActivitiesFragment extends BaseFragment {

    private static final String TAG = UserActivitiesFragment.class.getSimpleName();

    @InjectView(R.id.lvActivities)
    protected ListView lvActivities;

    protected DialogFragment progressDialog;
    protected GameActivitiesAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_activities, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    protected void loadData() {
        // Kept in a field because the callback, not this method, closes it.
        progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(), getString(R.string.progress_msg_loading));
        AjaxRequest request = GamificationRequestsFactory.getActivitiesInfo();
        AjaxClient.sendRequest(getActivity(), request, JSONArray.class, getActivitiesInfoCallback);
    }

    AjaxCallback<JSONArray> getActivitiesInfoCallback = new AjaxCallback<JSONArray>() {
        @Override
        public void callback(String url, JSONArray response, AjaxStatus status) {
            // Dismissed before the view check so the dialog closes even when the screen was left.
            progressDialog.dismiss();
            // After the screen is left there is no list to fill.
            if (isViewDestroyed()) return;
            // On an error the list keeps whatever adapter it already had.
            boolean isError = ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status);
            if (!isError) {
                ArrayList<GameActivity> activities = new ArrayList<GameActivity>();
                try {
                    // Each element is read for both a "rewards" and a "behaviours" array, and its
                    // rewards are added before its behaviours, so entries are grouped by element
                    // rather than sorted by date.
                    for (int i = 0; i < response.length(); i++) {

                        JSONArray rewards = response.getJSONObject(i).getJSONArray("rewards");
                        for (int j = 0; j < rewards.length(); j++) {
                            JSONObject rewardObj = rewards.getJSONObject(j);
                            if (rewardObj.getString("type").equalsIgnoreCase("mission")) {
                                GameActivity activity = new GameActivity();
                                // The badge name is looked up by a key built from the reward id,
                                // e.g. rewardId 7 gives the key "badge7", and inserted into the
                                // unlocked-badge text.
                                activity.message = String.format(getString(R.string.you_have_unlocked_badge), Utils.getString("badge" + rewardObj.getString("rewardId")));
                                // The pattern has no zone, so the timestamp is read in the
                                // device's default time zone, and a value without the milliseconds
                                // part fails to parse.
                                activity.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).parse(rewardObj.getString("awardedOn"));
                                activities.add(activity);
                            }
                        }

                        JSONArray behaviors = response.getJSONObject(i).getJSONArray("behaviours");
                        for (int j = 0; j < behaviors.length(); j++) {
                            JSONObject behaviorObj = behaviors.getJSONObject(j);
                            // Only behaviours whose nested behaviour.attrs.type is "flexible",
                            // ignoring case, become entries; the message key is "activity" plus
                            // the behaviourId.
                            if (behaviorObj.getJSONObject("behaviour").getJSONObject("attrs").getString("type").equalsIgnoreCase("flexible")) {
                                GameActivity activity = new GameActivity();
                                activity.message = Utils.getString("activity" + behaviorObj.getString("behaviourId"));
                                activity.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).parse(behaviorObj.getString("awardedOn"));
                                activities.add(activity);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Any exception while parsing, including a missing key or a null response, ends
                // the loop but keeps the entries gathered so far; the adapter is built even for an
                // empty list.
                mAdapter = new GameActivitiesAdapter(getActivity(), activities);
                lvActivities.setAdapter(mAdapter);
            }
        }
    };

}
