/*
 * Shows news items fetched over the network in a SuperListview. onCreateView binds the list and
 * hands it and this fragment, as an IListRefreshable, to Utils.setRefreshSuperListListener.
 * onViewCreated starts the first load. loadContent sends a news request whose reply goes to
 * newsCallBack. On success the callback installs a NewsAdapter over the items. On a network error
 * or a null body it installs an empty adapter instead. Either way it then sets isDoneLoading,
 * which lets refresh, from the options menu or the list, start another load.
 */
package com.ralnonia.tadweer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.NewsAdapter;
import com.ralnonia.tadweer.models.NewsItem;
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
import java.util.List;

public class NewsFragment extends BaseFragment implements IListRefreshable {
    private static final String TAG = "NewsFragment";
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @InjectView(R.id.newsList)
    public SuperListview listview;

    private NewsAdapter mAdapter;

    /**
     * Cleared when a refresh starts and set in each callback. It starts false and the first
     * callback sets it true, so a refresh is ignored while a load is in flight.
     */
    boolean isDoneLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no menu callbacks, so the refresh action would never
        // reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static NewsFragment newInstance(int sectionNumber) {
        // The section number goes into the arguments Bundle so it is kept when the framework
        // re-creates the fragment.
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // listview is only non-null after this call, so the refresh listener below and every later
        // use depend on it running first.
        ButterKnife.inject(this, view);

        Utils.setRefreshSuperListListener(listview, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the view exists, so the callback can rely on listview being
        // injected.
        loadContent();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // listview is null after this, which is why the callback checks isViewDestroyed() before
        // touching it.
        ButterKnife.reset(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            // The menu action goes through the same isDoneLoading guard as a refresh started from
            // the list.
            case R.id.action_refresh:
                refresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refresh() {
        // Example: the first load has not answered yet, so isDoneLoading is still false and a
        // refresh tap does nothing. After the callback sets it true, the next tap starts a load.
        if (isDoneLoading) {
            Log.d(TAG, "Loading");
            // The empty view is hidden so that only the progress indicator shows while the new
            // request runs.
            View view = listview.getList().getEmptyView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            listview.showProgress();
            loadContent();
            isDoneLoading = false;
        }
    }

    private void loadContent() {

        // mParentActivity is the host activity held by BaseFragment. The request and the reply
        // both go through it.
        AjaxRequest ajaxRequest = SharePointRequestFactory.getNewsList(mParentActivity);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, NewsItem[].class, newsCallBack);
    }

    AjaxCallback<NewsItem[]> newsCallBack = new AjaxCallback<NewsItem[]>() {
        @Override
        public void callback(String url, NewsItem[] newsArray, AjaxStatus status) {
            // The reply can arrive after onDestroyView. Returning here keeps the callback away
            // from the reset listview.
            if (isViewDestroyed()) {
                Log.d(TAG, "isViewDestroyed: true");
                return;
            }
            // A true result from parseNetworkError is treated as a failure. shouldShowError()
            // tells it whether it may show an error to the user.
            if (ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status, shouldShowError())) {
                showEmptyContent();
            } else {
                if (newsArray != null) {
                    // Arrays.asList wraps the array as a fixed-size list; the items are not
                    // copied.
                    List<NewsItem> news = Arrays.asList(newsArray);
                    mAdapter = new NewsAdapter(mParentActivity, news);
                    listview.setAdapter(mAdapter);
                } else {
                    // A null body with no network error still counts as a failure. The general
                    // error dialog appears only under the same tab condition.
                    if (shouldShowError()) {
                        DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    }
                    showEmptyContent();
                }
            }
            // Every path after the destroyed-view check reaches this line, success or failure, so
            // refresh is allowed again.
            isDoneLoading = true;
        }
    };

    private void showEmptyContent() {
        // An empty adapter replaces any earlier one, so items from a previous load disappear after
        // a failed refresh.
        mAdapter = new NewsAdapter(mParentActivity, new ArrayList<NewsItem>());
        listview.setAdapter(mAdapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");
    }

    // Errors are only shown while the news tab is the selected one
    private boolean shouldShowError(){
        Fragment parent = getParentFragment();
        if(parent != null) {
            // The cast requires the parent to be a MediaCenterFragment; any other parent type
            // throws ClassCastException. With no parent, errors stay hidden.
            MediaCenterFragment fragment = (MediaCenterFragment) parent;
            if (fragment.getSelectedTab() == MediaCenterFragment.TAB_INDEX_NEWS) {
                return true;
            }
        }
        return false;
    }

}
