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
import com.ralnonia.tadweer.adapters.CircularsListAdapter;
import com.ralnonia.tadweer.models.Circular;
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
 * The fragment in which the circulars list is displayed
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link CircularsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CircularsFragment extends BaseFragment implements IListRefreshable {


    /**
     * Request code for a PDF reader install request.
     */
    public static final int REQUEST_CODE_INSTALL_PDF_READER = 1;

    SuperListview circularsList;


    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = CircularsFragment.class.getSimpleName();

    /**
     * True only between a finished load and the next refresh; starts false, so refresh waits for
     * the first response.
     */
    boolean isDoneLoading = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment CircularsFragment.
     */
    public static CircularsFragment newInstance(int sectionNumber) {
        CircularsFragment fragment = new CircularsFragment();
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
        View view = inflater.inflate(R.layout.fragment_circulars, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is bound here rather than in onCreateView, so it is set before loadContent can
        // deliver a result.
        circularsList = (SuperListview) view.findViewById(R.id.CircularListView);
        Utils.setRefreshSuperListListener(circularsList, this);
        loadContent();

    }


    private void loadContent(){
        AjaxRequest ajaxRequest = SharePointRequestFactory.getCirculationsFromApiService(mParentActivity);
        // Send request
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, Circular[].class, circularsListAjaxCallback);
    }

    private AjaxCallback<Circular[]> circularsListAjaxCallback = new AjaxCallback<Circular[]>() {

        @Override
        public void callback(String url, Circular[] circulars, AjaxStatus status) {

            // Late responses are dropped once the view is gone. This return also leaves the flag
            // unset; a recreated view's new load sets it.
            if(isViewDestroyed()) {
                Log.d(TAG, "isViewDestroyed: true");
                return;
            }
            // Error
            if (!ErrorsHelper
                    .parseNetworkError(mParentActivity, getFragmentManager(), status, shouldShowError())) {

                // Only the success path sets the list background.
                if (circulars != null) {
                    Log.d(TAG, "done loading circulars");
                    CircularsListAdapter circularsListAdapter = new CircularsListAdapter(getView().getContext(), Arrays.asList(circulars));
                    circularsList.setAdapter(circularsListAdapter);

                    circularsList.setBackground(getResources().getDrawable(R.drawable.field_bg));

                } else if (shouldShowError()) {
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                }
            } else {
                Log.d(TAG, "ERRoR in network connection");
                // On a network error an empty adapter replaces the spinner, whether or not an
                // error was shown.
                circularsList.setAdapter(new CircularsListAdapter(mParentActivity,  new ArrayList<>()));

            }
            // Runs on both result paths so refresh is enabled again.
            isDoneLoading = true;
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
            View empty = circularsList.getList().getEmptyView();
            if(empty != null) {
                empty.setVisibility(View.GONE);
            }
            circularsList.showProgress();
            loadContent();
            isDoneLoading = false;
        }
    }

    /**
     * The parent, when present, must be a MediaCenterFragment or the cast throws. The circulars
     * tab is the one this fragment answers for.
     */
    private boolean shouldShowError() {
        Fragment parent = this.getParentFragment();
        if(parent != null) {
            //check current tab
            MediaCenterFragment parentMediaCenter = (MediaCenterFragment) parent;
            if(parentMediaCenter.getSelectedTab() == MediaCenterFragment.TAB_INDEX_CIRCULARS) {
                return true;
            }

        }
        //no parent fragment or another tab is selected, so no error is shown
        return false;
    }
}
