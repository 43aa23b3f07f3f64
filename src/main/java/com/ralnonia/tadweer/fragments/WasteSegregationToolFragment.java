/*
 * Shows a grid of waste item categories fetched from the network once the view exists, and opens
 * WasteTypeItemsActivity either for a tapped category or for a search over all loaded items.
 * loadContent sends the request, and mWasteTypeItemCategoriesCallBack installs a new adapter for
 * the result, or an empty one on failure. mAdapter is the state that both grid clicks and search
 * read, so search does nothing until the first result arrives. When the language setting is
 * Arabic, the grid is mirrored.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.WasteTypeItemsActivity;
import com.ralnonia.tadweer.adapters.WasteTypeItemCategoriesAdapter;
import com.ralnonia.tadweer.models.WasteTypeItem;
import com.ralnonia.tadweer.models.WasteTypeItemCategory;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.WasteSegregationToolRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.raltaren.superlistview.SuperGridview;

import java.util.ArrayList;
import java.util.Arrays;

public class WasteSegregationToolFragment extends BaseFragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private static final String TAG = "WasteSegregationFrag";

    @InjectView(R.id.grid)
    protected SuperGridview mGrid;
    protected WasteTypeItemCategoriesAdapter mAdapter;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static WasteSegregationToolFragment newInstance(int sectionNumber) {
        WasteSegregationToolFragment fragment = new WasteSegregationToolFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options menu callback below is never invoked, so the search box
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.waste_segregation, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) mParentActivity.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Shows the search field expanded rather than as an icon.
        searchView.setIconifiedByDefault(false);

        // Links the search view to the host activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Before the categories arrive, mAdapter is null and the submit is ignored.
                if (mAdapter != null) {
                    ArrayList<WasteTypeItem> items = new ArrayList<WasteTypeItem>();

                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        WasteTypeItemCategory category = mAdapter.getItem(i);
                        for (int j = 0; j < category.WasteTypes.size(); j++) {
                            String title = category.WasteTypes.get(j).getTitle();
                            // Case-insensitive substring match over every item of every category.
                            // For example, the query 'gla' matches an item titled 'Glass Jar'. An
                            // item listed in two categories is added twice.
                            if (title.toLowerCase().contains(query.toLowerCase())) {
                                items.add(category.WasteTypes.get(j));
                            }
                        }
                    }

                    Intent intent = new Intent(getActivity(), WasteTypeItemsActivity.class);
                    intent.putExtra("Title", query);
                    intent.putExtra("Items", items);
                    startActivity(intent);
                }
                // Returning false also lets SearchView run its default submit action after this
                // listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waste_segregation_tool, container, false);
        ButterKnife.inject(this, view);

        mGrid.setOnItemClickListener(onItemClickListener);
        // A 180 degree Y rotation mirrors the grid horizontally for Arabic.
        if (UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar")) {
            mGrid.setRotationY(180);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has injected mGrid, which the callback later
        // fills with its adapter.
        loadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentAttached)
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(
                    ARG_SECTION_NUMBER));
    }

    private void loadContent() {

        AjaxRequest ajaxRequest = WasteSegregationToolRequestFactory.getWasteTypeCategories(mParentActivity);
        // The response is parsed as an array of categories and handed to
        // mWasteTypeItemCategoriesCallBack.
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, WasteTypeItemCategory[].class, mWasteTypeItemCategoriesCallBack);
    }

    AjaxCallback<WasteTypeItemCategory[]> mWasteTypeItemCategoriesCallBack = new AjaxCallback<WasteTypeItemCategory[]>() {
        @Override
        public void callback(String url, WasteTypeItemCategory[] catsArray, AjaxStatus status) {

            // There are three outcomes. A network error reported by parseNetworkError gives an
            // empty grid. A parsed array becomes the new adapter. A null array without a network
            // error shows a general error dialog and then the empty grid.
            if (ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                showEmptyContent();
            } else if (catsArray != null) {
                ArrayList<WasteTypeItemCategory> cats = new ArrayList<WasteTypeItemCategory>(Arrays.asList(catsArray));
                mAdapter = new WasteTypeItemCategoriesAdapter(mParentActivity, cats);
                mGrid.setAdapter(mAdapter);
            } else {
                DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                showEmptyContent();
            }
        }
    };

    private void showEmptyContent() {
        // The empty adapter still replaces any previous one, so clicks and searches then see zero
        // categories.
        mAdapter = new WasteTypeItemCategoriesAdapter(mParentActivity, new ArrayList<WasteTypeItemCategory>());
        mGrid.setAdapter(mAdapter);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Grid positions map straight onto adapter positions, so the tapped cell's category is
            // read directly.
            WasteTypeItemCategory wasteTypeItemCategory = mAdapter.getItem(position);

            Intent intent = new Intent(getActivity(), WasteTypeItemsActivity.class);
            intent.putExtra("Title", wasteTypeItemCategory.getTitle());
            intent.putExtra("Description", wasteTypeItemCategory.getDescription());
            // Unlike a search, a category tap also passes the category's description.
            intent.putExtra("Items", wasteTypeItemCategory.WasteTypes);
            startActivity(intent);

        }
    };

    private void expandList() {

    }
}
