/*
 * Shows a pull-to-refresh list of AEC accounts that are fetched from the network. onCreateView
 * finds the list and links its refresh gesture to this fragment. onViewCreated sends the first
 * request, and aecsCallback fills the list with an adapter when the response arrives. The
 * isDoneLoading flag is shared by refresh and the callback, so refresh can start a reload only
 * after a response has been handled.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.AECsListAdapter;
import com.ralnonia.tadweer.models.AECAccount;
import com.ralnonia.tadweer.net.AECRequestFactory;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.IListRefreshable;
import com.ralnonia.tadweer.utils.Utils;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;
import java.util.Arrays;

public class AECsListFragment extends BaseFragment implements IListRefreshable {

    private SuperListview mListView;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private AECsListAdapter mAECsAdapter;

    private static final String TAG = AECsListFragment.class.getSimpleName();
    /**
     * Starts false, so refresh does nothing until the first response has been handled by
     * aecsCallback.
     */
    boolean isDoneLoading = false;
    public AECsListFragment() {

    }

    /**
     * Returns a new instance of AECsListFragment
     */
    public static AECsListFragment newInstance(int sectionNumber) {
        AECsListFragment fragment = new AECsListFragment();
        Bundle args = new Bundle();
        // onAttach reads this number back and passes it to an activity that implements
        // OnFragmentAttached.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options menu callbacks below, and with them the refresh action, run only once this
        // is set.
        setHasOptionsMenu(true);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity implementing OnFragmentAttached is told which section this fragment is
        // for; other activities are not notified.
        if(activity instanceof OnFragmentAttached){
            ((OnFragmentAttached)activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aecs_list, container, false);

        mListView = (SuperListview) view.findViewById(R.id.list);

        // Passes this fragment as the IListRefreshable, so the list's refresh gesture ends up in
        // refresh().
        Utils.setRefreshSuperListListener(mListView, this);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load does not go through refresh, because isDoneLoading is still false at this
        // point.
        loadAECs();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.aecs_list, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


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
        if(isDoneLoading) {
            // Hides the empty view so it does not show beside the progress indicator while the
            // reload runs.
            View empty = mListView.getList().getEmptyView();
            if(empty != null) {
                empty.setVisibility(View.GONE);
            }
            mListView.showProgress();
            loadAECs();
            // Cleared until the callback sets it again.
            isDoneLoading=false;
        }

    }
    private void loadAECs(){
        // Setup AECs list request
        AjaxRequest ajaxRequest = AECRequestFactory
                .getAECsList(mParentActivity);
        // Send request
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, AECAccount[].class, aecsCallback);
    }
    /**
     * A false result from ErrorsHelper.parseNetworkError takes the data path. That path shows the
     * array, or shows a general error dialog and an empty list if the body was null. A true result
     * only gives the list an empty adapter.
     */
    AjaxCallback<AECAccount[]> aecsCallback = new AjaxCallback<AECAccount[]>() {
        @Override
        public void callback(String url, AECAccount[] aecAccountsList,
                             AjaxStatus status) {
            // A response that arrives after the view is gone has nothing to show; the next view
            // loads again.
            if (isViewDestroyed()) return;
            // Error
            if (!ErrorsHelper
                    .parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (aecAccountsList != null) {
                    // Each array element becomes one row; a response of three accounts gives a
                    // three-row list.
                    mAECsAdapter = new AECsListAdapter(mParentActivity, Arrays.asList(aecAccountsList));
                    mListView.setAdapter(mAECsAdapter);
                }
                // No account details
                else {
                    mListView.setAdapter(null);
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    mAECsAdapter = new AECsListAdapter(mParentActivity,  new ArrayList<>());
                    mListView.setAdapter(mAECsAdapter);
                }
            } else {
                // mAECsAdapter keeps its previous value on this path; only the list gets the new
                // empty adapter.
                mListView.setAdapter(new AECsListAdapter(mParentActivity,  new ArrayList<>()));
            }
            // Reached on every path except a destroyed view, so refresh is enabled again.
            isDoneLoading = true;
        }
    };

}
