/*
 * Shows the active user's name, email, mobile number and photo, and opens screens to edit the
 * account, view achievements or view activities. The views are filled once they exist and again
 * when the edit screen returns the account-updated result, so fillData is where this file reads
 * the user.
 */
package com.ralnonia.tadweer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.EditAccountActivity;
import com.ralnonia.tadweer.activities.UserAchievementsActivity;
import com.ralnonia.tadweer.activities.UserActivitiesActivity;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.squareup.picasso.Picasso;

public class UserProfileFragment extends BaseFragment {
    private static final String TAG = UserProfileFragment.class.getSimpleName();

    @InjectView(R.id.lblName)
    protected TextView lblName;

    @InjectView(R.id.lblEmail)
    protected TextView lblEmail;

    @InjectView(R.id.lblMobile)
    protected TextView lblMobile;

    @InjectView(R.id.ivPhoto)
    protected ImageView ivPhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after injection, since fillData writes to the injected views.
        fillData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an updated account triggers a refresh, and the request code is not checked. Any
        // other result keeps the currently shown values.
        if (resultCode == EditAccountFragment.RESULT_CODE_ACCOUNT_UPDATED) {
            fillData();
        }
    }

    /**
     * When there is no active user the views keep their layout contents; nothing is cleared.
     */
    protected void fillData() {
        User activeUser = User.getActiveUser();
        if (activeUser != null) {
            lblName.setText(activeUser.getName());
            lblEmail.setText(activeUser.getEmail());
            lblMobile.setText(activeUser.getMobile());
            // An empty or null picture URL shows the bundled avatar directly; otherwise Picasso
            // loads the URL into ivPhoto with the avatar shown while loading and on failure.
            if (TextUtils.isEmpty(activeUser.getProfilePicture())) {
                ivPhoto.setImageResource(R.drawable.avatar);
            } else {
                // Picasso is built from the application context rather than the activity.
                Picasso.with(TadweerApplication.getContext())
                        .load(activeUser.getProfilePicture())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(ivPhoto);
            }
        }
    }

    @OnClick(R.id.btn_edit)
    protected void goToEditProfile() {
        Intent i = new Intent(getActivity(), EditAccountActivity.class);
        // Started for a result so onActivityResult can refresh the labels; request code 0 is not
        // checked there.
        startActivityForResult(i, 0);
    }

    @OnClick(R.id.btn_my_achievements)
    protected void goToMyAchievements() {
        Intent i = new Intent(getActivity(), UserAchievementsActivity.class);
        // Started without a result, since nothing here is refreshed on return; the same holds for
        // the activities screen below.
        startActivity(i);
    }

    @OnClick(R.id.btn_my_activities)
    protected void goToMyActivities() {
        Intent i = new Intent(getActivity(), UserActivitiesActivity.class);
        startActivity(i);
    }
}
