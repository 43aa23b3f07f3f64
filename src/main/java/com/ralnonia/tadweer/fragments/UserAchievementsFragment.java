/*
 * Shows the user's gamification badges in a grid. Each time a view is created, loadData shows a
 * progress dialog and requests missions info. getMissionsInfoCallback turns the available and
 * completed mission arrays into GameBadge objects, marks a badge awarded when a completed entry's
 * reward id matches it, moves one specific badge to the front, and hands the list to a new
 * BadgesAdapter. onAttach reads the section number from the arguments, so instances need the
 * arguments that newInstance sets.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.BadgesAdapter;
import com.ralnonia.tadweer.models.gamification.GameBadge;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.GamificationRequestsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAchievementsFragment extends BaseFragment {

    private static final String TAG = "UserAchievementsFragment";

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @InjectView(R.id.gvBadges)
    protected GridView gvBadges;

    /**
     * Rebuilt from scratch on each successful response, with a new adapter each time.
     */
    protected ArrayList<GameBadge> mBadges;
    protected BadgesAdapter mAdapter;
    protected DialogFragment progressDialog;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static UserAchievementsFragment newInstance(int sectionNumber) {
        UserAchievementsFragment fragment = new UserAchievementsFragment();
        Bundle args = new Bundle();
        // onAttach reads this key back, so the arguments must be set before the fragment is
        // attached.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_achievements, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view exists so the callback can fill gvBadges, and again each time the
        // view is recreated.
        loadData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only hosts implementing OnFragmentAttached are told the section number.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    protected void loadData() {
        progressDialog = DialogsManager.showProgressDialog(getActivity(), getFragmentManager(), getString(R.string.progress_msg_loading));
        AjaxRequest request = GamificationRequestsFactory.getMissionsInfo();
        AjaxClient.sendRequest(getActivity(), request, JSONObject.class, getMissionsInfoCallback);
    }

    AjaxCallback<JSONObject> getMissionsInfoCallback = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject response, AjaxStatus status) {
            // Dismissed before the view check, so the dialog closes even when the result is thrown
            // away.
            progressDialog.dismiss();
            // After the screen is left there is no grid to fill.
            if (isViewDestroyed()) return;

            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                mBadges = new ArrayList<>();

                try {
                    // getJSONArray throws if either key is missing, and the catch below then
                    // leaves the list empty or with only the badges added before the throw.
                    JSONArray availableMissions = response.getJSONArray("available");
                    JSONArray completedMissions = response.getJSONArray("completed");
                    GameBadge jointListBadge = null;

                    for (int i = 0; i < availableMissions.length(); i++) {
                        JSONObject badgeResponse = availableMissions.getJSONObject(i);

                        GameBadge badge = new GameBadge();
                        badge.id = badgeResponse.getString("id");
                        badge.message = badgeResponse.getString("message");
                        badge.hint = badgeResponse.getString("hint");
                        badge.name = badgeResponse.getString("name");
                        // Counts come from array lengths; e.g. five rewards and two completed ids
                        // give 5 and 2.
                        badge.achievementsCount = badgeResponse.getJSONObject("attrs").getJSONArray("rewards").length();
                        badge.achievementsCompleted = badgeResponse.getJSONObject("attrs").getJSONObject("progress").getJSONArray("completedIds").length();

                        // Scans every completed entry for each available badge and compares its
                        // awarded.rewardId with the badge id, ignoring case; the first match sets
                        // awarded and stops the scan.
                        for (int j = 0; j < completedMissions.length(); j++) {
                            if (completedMissions.getJSONObject(j).getJSONObject("awarded").getString("rewardId").equalsIgnoreCase(badgeResponse.getString("id"))) {
                                badge.awarded = true;
                                break;
                            }
                        }

                        // This badge is always shown first
                        if (!badge.id.equalsIgnoreCase("571d02c22dce7358ab7141d0")) {
                            mBadges.add(badge);
                        } else {
                            // If this id appears more than once, only its last occurrence is kept.
                            jointListBadge = badge;
                        }
                    }

                    if (jointListBadge != null) {
                        // Inserted after the loop so that it comes before every other badge,
                        // wherever it appears in the response.
                        mBadges.add(0, jointListBadge);
                    }
                } catch (Exception e) {

                }

                // The adapter is set even when the list is empty, which clears any earlier grid
                // contents.
                mAdapter = new BadgesAdapter(getActivity(), mBadges);
                gvBadges.setAdapter(mAdapter);
            }
        }
    };
}
