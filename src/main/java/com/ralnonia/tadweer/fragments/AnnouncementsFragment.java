package com.ralnonia.tadweer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.AnnouncementListAdapter;
import com.ralnonia.tadweer.models.Announcement;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.IListRefreshable;
import com.ralnonia.tadweer.utils.Utils;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fragment in which the announcement list is displayed
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link AnnouncementsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AnnouncementsFragment extends BaseFragment implements IListRefreshable {
    /**
     * Looked up again in the callback from getView(), so it always refers to the current view's
     * list.
     */
    SuperListview announcmentList;
    AnnouncementListAdapter announcmentListAdapter;

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = AnnouncementsFragment.class.getSimpleName();

    /**
     * Starts false and is true only while no load is pending. A refresh before the first response
     * arrives does nothing.
     */
    boolean isDoneLoading = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sectionNumber Section number of this fragment.
     * @return A new instance of fragment AnnouncementsFragment.
     */
    public static AnnouncementsFragment newInstance(int sectionNumber) {
        AnnouncementsFragment fragment = new AnnouncementsFragment();
        Bundle args = new Bundle();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_announcements, container, false);

        announcmentList = (SuperListview) view.findViewById(R.id.AnnouncmentsListView);

        Utils.setRefreshSuperListListener(announcmentList, this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads on every view creation, so a recreated view fetches the list again.
        loadContent();
    }


    private void loadContent(){
        AjaxRequest ajaxRequest = SharePointRequestFactory.getAnnouncementsList(mParentActivity);
        // Send request
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, Announcement[].class, announcementsListAjaxCallback);
    }
    private AjaxCallback<Announcement[]> announcementsListAjaxCallback = new AjaxCallback<Announcement[]>() {


        @Override
        public void callback(String url, Announcement[] announcements, AjaxStatus status) {
            // Skips responses that arrive after the view is gone, because getView() would be null
            // below. The flag is not set then; the next view's own load sets it.
            if (!isViewDestroyed()) {

                // Error
                if (!ErrorsHelper
                        .parseNetworkError(mParentActivity, getFragmentManager(), status, shouldShowError())) {
                    if (announcements != null) {

                        announcmentList = (SuperListview) getView().findViewById(R.id.AnnouncmentsListView);
                        announcmentListAdapter = new AnnouncementListAdapter(getView().getContext(), Arrays.asList(announcements));
                        announcmentList.setAdapter(announcmentListAdapter);


                        Log.d(TAG, "done Loading announcement");
                        // The list background is set only after a successful load.
                        announcmentList.setBackground(getResources().getDrawable(R.drawable.field_bg));

                    }
                    // No announcements
                    else {

                        // A null array with no network error still gets an empty list. The dialog
                        // appears only when this tab is selected.
                        if(shouldShowError()) {
                            DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                        }
                        showEmptyContent();
                    }
                } else {
                    showEmptyContent();
                }
                // Re-enables refresh(), which clears the flag while its request is pending.
                isDoneLoading = true;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_refresh:
                refresh();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
        // Refresh is a no-op while a request is pending.
        if(isDoneLoading) {
            Log.d(TAG, "Loading");
            View empty = announcmentList.getList().getEmptyView();
            if(empty != null) {
                empty.setVisibility(View.GONE);
            }
            announcmentList.showProgress();
            loadContent();
            isDoneLoading = false;
        }
    }

    /**
     * Installing an adapter, even an empty one, replaces the progress indicator with the list's
     * empty state.
     */
    private void showEmptyContent() {
        announcmentListAdapter = new AnnouncementListAdapter(mParentActivity,  new ArrayList<>());
        announcmentList.setAdapter(announcmentListAdapter);
    }

    /**
     * The parent, when present, must be a MediaCenterFragment or the cast throws. The
     * announcements tab is the one this fragment answers for.
     */
    private boolean shouldShowError() {
        Fragment parent = this.getParentFragment();
        if(parent != null) {
            //check current tab
            MediaCenterFragment parentMediaCenter = (MediaCenterFragment) parent;
            if(parentMediaCenter.getSelectedTab() == MediaCenterFragment.TAB_INDEX_ANNOUNCEMENTS) {
                return true;
            }

        }
        //no parent fragment or another tab is selected, so no error is shown
        return false;
    }

}
