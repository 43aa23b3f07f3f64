/*
 * Shows the list of ESP regions fetched from the server, and passes the tapped region to the host
 * activity through OnRegionSelected. onAttach captures the host as mSelectionListener, and
 * onDetach drops it. onViewCreated calls loadContent, and regionsCallBack fills mListView with the
 * regions or with an empty list. refresh reloads through the same path while isDoneLoading is
 * true. Both refresh and the callback invert isDoneLoading rather than assign it.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.ESPRegionsAdapter;
import com.ralnonia.tadweer.models.ESPRegion;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.ESPRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.IListRefreshable;
import com.ralnonia.tadweer.utils.Utils;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ESPRegionsFragment extends BaseFragment implements IListRefreshable {

    private static final String ARG_SELECTED_SECTOR_ID = "selected_sector_id";
    private static final String TAG = "ESPRegionsFragment";
    private SuperListview mListView;
    private ArrayAdapter mAdapter;
    private OnRegionSelected mSelectionListener;

    /**
     * Starts false, so refresh does nothing before the first response arrives; refresh and
     * regionsCallBack each invert it.
     */
    boolean isDoneLoading = false;

    AjaxCallback<ESPRegion[]> regionsCallBack = new AjaxCallback<ESPRegion[]>() {
        @Override
        public void callback(String url, ESPRegion[] regionsArray, AjaxStatus status) {
            // On a network error the list is shown empty, which also takes the progress away.
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (regionsArray != null) {
                    // The list is backed by the response array, so the regions keep the server's
                    // order.
                    List<ESPRegion> regions = Arrays.asList(regionsArray);
                    mAdapter = new ESPRegionsAdapter(mParentActivity, regions);
                    mListView.setAdapter(mAdapter);
                } else {
                    // A null array with no network error gets a general error dialog as well as
                    // the empty list.
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    mAdapter = new ESPRegionsAdapter(mParentActivity, new ArrayList<ESPRegion>());
                    mListView.setAdapter(mAdapter);
                }
            } else {
                mListView.setAdapter(new ESPRegionsAdapter(mParentActivity, new ArrayList<ESPRegion>()));
            }
            // Inverted, not set. After the first load, or after a refresh has left it false, this
            // turns it true again.
            isDoneLoading = !isDoneLoading;
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The cast holds because every adapter this fragment sets holds ESPRegion items.
            ESPRegion espRegion = (ESPRegion) parent.getItemAtPosition(position);
            // Passes the region to the host captured in onAttach.
            mSelectionListener.onRegionSelected(espRegion);
        }
    };

    /**
     * Takes no arguments, so the fragment gets no arguments bundle.
     */
    public static ESPRegionsFragment newInstance() {
        ESPRegionsFragment fragment = new ESPRegionsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment adds no menu items of its own, so onOptionsItemSelected reacts to a
        // refresh item from the host's menu.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // A refresh asked for while a load is pending does nothing.
        if (isDoneLoading) {
            // The empty view is hidden so that only the progress shows while the list reloads.
            View emptyView = mListView.getList().getEmptyView();
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mListView.showProgress();
            loadContent();
            // Inverting at this point, where it was true, leaves it false until the next callback.
            isDoneLoading = !isDoneLoading;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_esp_regions, container, false);
        mListView = (SuperListview) view.findViewById(R.id.list);

        mListView.setOnItemClickListener(onItemClickListener);
        // Hands this fragment to Utils as the IListRefreshable for mListView, so that path also
        // ends in refresh.
        Utils.setRefreshSuperListListener(mListView, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a re-created view fetches the regions again.
        loadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast itself is the check. A host that does not implement OnRegionSelected only logs
        // an error, and mSelectionListener stays null.
        try {
            mSelectionListener = (OnRegionSelected) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, "RegionsFragment host activity must implement OnRegionSelected interface");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the detached fragment from holding the activity.
        mSelectionListener = null;
    }

    private void loadContent() {
        // The request comes from ESPRequestFactory, and the response is parsed as an ESPRegion
        // array for regionsCallBack.
        AjaxRequest ajaxRequest = ESPRequestFactory.getESPsRegions(mParentActivity);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, ESPRegion[].class, regionsCallBack);
    }

    /**
     * Implemented by the host activity to receive the region tapped in the list.
     */
    public interface OnRegionSelected {
        public void onRegionSelected(ESPRegion espRegion);
    }
}
