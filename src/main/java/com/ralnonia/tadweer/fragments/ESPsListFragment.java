/*
 * Shows a paged list of ESP accounts fetched over the network, either for a free-text search query
 * or filtered by category, region and waste type. onAttach reads the arguments that newInstance
 * packed. onViewCreated then loads accounts directly for a search, or fetches waste types first;
 * their callback fills the spinner and requests the first accounts page. loadESPs resets paging
 * and the adapter, while loadNextESPsPage advances the shared mPagingInfo, and both feed the same
 * callback, which creates the adapter for a first page and appends to it for later ones. Spinner
 * changes and the refresh menu item both go through refresh(), which the isDoneLoading flag keeps
 * from running again until the previous response has arrived.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.ESPsListAdapter;
import com.ralnonia.tadweer.models.ESPAccount;
import com.ralnonia.tadweer.models.ESPAccountsList;
import com.ralnonia.tadweer.models.ESPRegion;
import com.ralnonia.tadweer.models.ESPSearchFilter;
import com.ralnonia.tadweer.models.PagingInfo;
import com.ralnonia.tadweer.models.WasteType;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.ESPRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.IListRefreshable;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.raltaren.superlistview.OnMoreListener;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment
 * must implement the {@link com.ralnonia.tadweer.fragments.ESPsListFragment.OnFragmentInteractionListener}
 * interface to handle interaction events.
 * Use the {@link ESPsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ESPsListFragment extends BaseFragment implements IListRefreshable {

    private static final String TAG = "ESPsListFragment";
    // the fragment initialization parameters
    private static final String ARG_CATEGORY_ID = "category_id";
    /**
     * Keys under which newInstance stores arguments and onAttach reads them back; the search query
     * uses SearchManager.QUERY as its key.
     */
    private static final String ARG_WASTE_TYPE_ID = "waste_type_id";
    private static final String ARG_REGION = "region";

    private String mCategoryId;
    private String wasteTypeId;
    /**
     * True when the arguments carried a non-empty waste type id; then the waste-type request is
     * skipped and the spinner's selection is never read.
     */
    private boolean wasteTypeIdProvided;
    private ESPRegion espRegion;
    /**
     * Non-null means search mode: the filter is built from the query alone, and the spinner and
     * label stay hidden.
     */
    private String mSearchQuery;
    /**
     * Shared between loadESPs, which replaces it with a fresh instance, and loadNextESPsPage,
     * which advances it, so next-page requests continue from the most recent first-page load.
     */
    private PagingInfo mPagingInfo;
    private WastTypesAdapter mWastTypesAdapter;
    /**
     * Null until the first page of a load arrives; the accounts callback uses null to tell a first
     * page from a following one.
     */
    private ESPsListAdapter mESPSAdapter;

    boolean isDoneLoading = false;

    private SuperListview mListView;
    private Spinner mSpinner;
    private TextView selectServiceTextView;

    private OnFragmentInteractionListener mListener;


    /**
     * On success the spinner gets the types and the first accounts page is requested, so loadESPs
     * can read the selection setAdapter just made; on a null body an error dialog is shown, the
     * spinner gets an empty adapter, and no accounts request is sent. When parseNetworkError
     * returns true, nothing further happens.
     */
    AjaxCallback<WasteType[]> wasteTypesCallback = new AjaxCallback<WasteType[]>() {
        @Override
        public void callback(String url, WasteType[] wasteTypes, AjaxStatus status) {
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (wasteTypes != null) {
                    List<WasteType> list = Arrays.asList(wasteTypes);
                    mWastTypesAdapter = new WastTypesAdapter(mParentActivity, android.R.layout.simple_spinner_item, list);
                    mSpinner.setAdapter(mWastTypesAdapter);
                    loadESPs();
                } else {
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    mWastTypesAdapter = new WastTypesAdapter(mParentActivity, android.R.layout.simple_spinner_item, new ArrayList<WasteType>());
                    mSpinner.setAdapter(mWastTypesAdapter);
                }
            }
        }
    };



    AjaxCallback<ESPAccountsList> getESPAccountsCallback = new AjaxCallback<ESPAccountsList>() {
        @Override
        public void callback(String url, ESPAccountsList espsList, AjaxStatus status) {

            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {

                if (espsList != null) {

                    if (mSearchQuery == null) { // if it's searching don't show spinner or ESPs list label
                        // The spinner is shown only when it holds at least one type, while the
                        // label is shown for every non-search response.
                        if (mSpinner.getAdapter() != null && mSpinner.getAdapter().getCount() != 0)
                            mSpinner.setVisibility(View.VISIBLE);
                        selectServiceTextView.setVisibility(View.VISIBLE);
                    }

                    // First page after loadESPs cleared the adapter, so a new adapter replaces
                    // whatever the list showed before.
                    if (mESPSAdapter == null) {
                        mESPSAdapter = new ESPsListAdapter(mParentActivity, espsList.getESPAccountsList());
                        mListView.setAdapter(mESPSAdapter);
                        mListView.setLoadingMore(false);
                    } else {
                        List<ESPAccount> espAccounts = espsList.getESPAccountsList();
                        mESPSAdapter.addAll(espAccounts);
                        mESPSAdapter.notifyDataSetChanged();

                        mListView.hideMoreProgress();
                        // The 20 matches the value given to setupMoreListener; for example, a page
                        // of 12 accounts calls setLoadingMore(true), a page of 20 does not.
                        if (espAccounts.size() < 20) {
                            mListView.setLoadingMore(true);
                        }
                    }
                } else {
                    // A null body on a successful request shows an error and leaves an empty list,
                    // replacing accounts already shown even when this was a next-page response.
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    mESPSAdapter = new ESPsListAdapter(mParentActivity, new ArrayList<ESPAccount>());
                    mListView.setAdapter(mESPSAdapter);
                }
            }
            // Set on every response, including errors and next-page loads. Starting false, the
            // first response makes it true; refresh() only runs while it is true and clears it,
            // so the next response re-enables refresh.
            isDoneLoading = true;
        }
    };


    /**
     * The first onItemSelected call is skipped because wasteTypesCallback already starts the first
     * load; only later selections call refresh().
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        private boolean initializationCall = true;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (!initializationCall) {
                refresh();
            } else {
                initializationCall = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Called by the list when it asks for more rows; each call requests the next page, which the
     * accounts callback appends.
     */
    private OnMoreListener onMoreListener = new OnMoreListener() {
        @Override
        public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
            Log.d(TAG, numberOfItems + ", " + numberBeforeMore + ", " + currentItemPos);
            loadNextESPsPage();
        }

    };


    /**
     * The list's adapter holds ESPAccount objects, so the item at the tapped position is passed
     * straight to the details screen.
     */
    AdapterView.OnItemClickListener espsItemSelectListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ESPAccount selectedESPAccount = (ESPAccount) parent.getItemAtPosition(position);
            ScreenManager.goToESPsDetailsScreen(mParentActivity, selectedESPAccount);
        }
    };

    public ESPsListFragment() {
    }

    /**
     * Outside search mode categoryId and espRegion must be non-null, since the filter calls
     * isEmpty() on the one and reads id from the other; wasteTypeId is checked with isEmpty() in
     * onAttach, so an absent type is passed as an empty string.
     */
    public static ESPsListFragment newInstance(String categoryId, ESPRegion espRegion, String searchQuery, String wasteTypeId) {
        ESPsListFragment fragment = new ESPsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_WASTE_TYPE_ID, wasteTypeId);
        args.putParcelable(ARG_REGION, espRegion);
        args.putString(SearchManager.QUERY, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the refresh action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_esps_list, container, false);
        mListView = (SuperListview) view.findViewById(R.id.list);

        selectServiceTextView = (TextView) view.findViewById(R.id.selectServiceLabel);

        mSpinner = (Spinner) view.findViewById(R.id.spinner);
        // Hidden until the accounts callback finds types to show, and never shown in search mode.
        mSpinner.setVisibility(View.GONE);
        mSpinner.setOnItemSelectedListener(onItemSelectedListener);

        // The same 20 appears in the accounts callback's short-page check.
        mListView.setupMoreListener(onMoreListener, 20);


        mListView.setOnItemClickListener(espsItemSelectListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A search skips waste types entirely; otherwise loadWasteTypes either fetches them or,
        // with a provided id, loads accounts at once.
        if (mSearchQuery != null) {
            loadESPs();
        } else
            loadWasteTypes();

    }

    /**
     * mListener is null after onDetach, so calls then are ignored.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments are read here, before the view exists, so they are in place when onViewCreated
        // starts loading.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mCategoryId = bundle.getString(ARG_CATEGORY_ID);
            wasteTypeId = bundle.getString(ARG_WASTE_TYPE_ID);
            wasteTypeIdProvided = !wasteTypeId.isEmpty();
            espRegion = bundle.getParcelable(ARG_REGION);
            mSearchQuery = bundle.getString(SearchManager.QUERY);
        }
        try {
            // A host that does not implement the listener fails here, with a message naming the
            // activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }


    /**
     * The fetched types arrive in wasteTypesCallback, which then calls loadESPs.
     */
    private void loadWasteTypes() {
        if (!wasteTypeIdProvided) {
            AjaxRequest ajaxRequest = ESPRequestFactory.getWasteTypes(mParentActivity, mCategoryId);
            AjaxClient.sendRequest(mParentActivity, ajaxRequest, WasteType[].class, wasteTypesCallback);
        } else {
            loadESPs();
        }

    }

    private void loadESPs() {

        // A fresh PagingInfo and a null adapter mark this as a first-page load, so the callback
        // replaces the list rather than appending.
        mPagingInfo = new PagingInfo();

        mESPSAdapter = null;

        // When no id was passed and no search runs, wasteTypeId is overwritten with the spinner's
        // current selection on each load.
        if (!wasteTypeIdProvided && mSearchQuery == null) {
            wasteTypeId = ((WasteType) mSpinner.getSelectedItem()).id;
        }

        ESPSearchFilter espSearchFilter;
        // An empty category id is sent as null, while a search filter carries only the query.
        if (mSearchQuery != null)
            espSearchFilter = new ESPSearchFilter(mSearchQuery);
        else
            espSearchFilter = new ESPSearchFilter(mCategoryId.isEmpty() ? null : mCategoryId, espRegion.id, wasteTypeId);

        espSearchFilter.setPagingInfo(mPagingInfo);

        AjaxRequest ajaxRequest = ESPRequestFactory.getESPAccounts(mParentActivity, espSearchFilter);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, ESPAccountsList.class, getESPAccountsCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_refresh:
                refresh();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    public void refresh() {
        // While a load is outstanding the call does nothing; otherwise the empty view is hidden so
        // it does not show under the progress indicator, and a first-page load starts.
        if (isDoneLoading) {
            View emptyView = mListView.getList().getEmptyView();
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            mListView.showProgress();
            loadESPs();
            isDoneLoading = false;
        }
    }

    /**
     * Rebuilds the same filter as loadESPs but keeps mPagingInfo and moves it one page on, so the
     * results are appended to the current adapter.
     */
    private void loadNextESPsPage() {

        if (!wasteTypeIdProvided && mSearchQuery == null) {
            wasteTypeId = ((WasteType) mSpinner.getSelectedItem()).id;
        }

        ESPSearchFilter espSearchFilter;
        if (mSearchQuery != null)
            espSearchFilter = new ESPSearchFilter(mSearchQuery);
        else
            espSearchFilter = new ESPSearchFilter(mCategoryId.isEmpty() ? null : mCategoryId, espRegion.id, wasteTypeId);

        mPagingInfo.goToNextPage();
        espSearchFilter.setPagingInfo(mPagingInfo);

        AjaxRequest ajaxRequest = ESPRequestFactory.getESPAccounts(mParentActivity, espSearchFilter);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, ESPAccountsList.class, getESPAccountsCallback);
    }

    /**
     * Spinner adapter built with field id 0, so each row's root view is the text view; the
     * callback passes android.R.layout.simple_spinner_item, which makes the TextView casts below
     * hold.
     */
    class WastTypesAdapter<T> extends ArrayAdapter {

        public WastTypesAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //Casting the View to TextView and not ViewGroup
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(mParentActivity.getResources().getColor(R.color.title_color));
            view.setBackgroundColor(mParentActivity.getResources().getColor(android.R.color.white));
            // Padding is in pixels: left 4, top 4, right 12, bottom 12.
            view.setPadding(4, 4, 12, 12);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            //Casting the View to TextView and not ViewGroup
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(mParentActivity.getResources().getColor(R.color.title_color));
            view.setBackgroundColor(mParentActivity.getResources().getColor(android.R.color.white));
            // Dropdown rows get the same colors and padding as the closed spinner's row.
            view.setPadding(4, 4, 12, 12);

            return view;
        }
    }

}
