/*
 * Shows service guide categories in a list. They are fetched over the network when the view is
 * created, and again when refresh is triggered from the options menu. This fragment is also handed
 * to Utils as the list's IListRefreshable. loadContent sends the request, and categoriesCallBack
 * fills the list with a new adapter, or with an empty one on a network error or a null body. The
 * isDoneLoading flag is shared by refresh and the callback, so refresh does nothing from the start
 * of a request until its response arrives. Tapping a row opens the services screen for that
 * category.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralnonia.tadweer.activities.ServicesPerCategoryActivity;
import com.ralnonia.tadweer.adapters.ServiceGuideCatgoriesAdapter;
import com.ralnonia.tadweer.models.ServiceGuideCategory;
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

public class ServiceGuideFragment extends BaseFragment implements IListRefreshable {
	private static final String TAG = ServiceGuideFragment.class.getSimpleName();
	@InjectView(R.id.list) SuperListview listView;

	/**
	 * Starts false, so a refresh before the first response to the load in onViewCreated is
	 * ignored.
	 */
	private boolean isDoneLoading = false;

	/**
	 * The fragment argument representing the section number for this
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	private static final String ARG_SHOW_TITLE = "show_title";

	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static ServiceGuideFragment newInstance(int sectionNumber, boolean showTitle) {
		// Each instance keeps its own flag in its arguments, which also outlive a re-creation.
		showMyTitle = showTitle;
		ServiceGuideFragment fragment = new ServiceGuideFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putBoolean(ARG_SHOW_TITLE, showTitle);
		fragment.setArguments(args);
		return fragment;
	}

	public ServiceGuideFragment() {}

	/**
	 * Static, so it is shared by every instance, and each newInstance call overwrites the value
	 * set by the last one.
	 */
	static boolean showMyTitle = false;

	/**
	 * Replaced with a new adapter on every response, including the empty one from
	 * showEmptyContent.
	 */
	private ServiceGuideCatgoriesAdapter mAdapter;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the refresh action never appears.
		setHasOptionsMenu(true);
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.service_guide, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The refresh item reports the event as handled; any other item is passed to the superclass.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean ret = false;
		switch (id) {
			case R.id.action_refresh:
				refresh();
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	@Override public void refresh() {
		if (isDoneLoading) {
			// The empty view is hidden while the progress indicator shows, so the two do not
			// appear together during a reload.
			View empty = listView.getList().getEmptyView();
			if (empty != null) {
				empty.setVisibility(View.GONE);
			}
			listView.showProgress();
			loadContent();
			// Cleared after starting the request. The callback sets it back to true, so refreshes
			// are ignored until a response arrives.
			isDoneLoading = false;
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service_guide, container, false);
		ButterKnife.inject(this, view);
		// The fields must already be injected here, because listView is dereferenced right after
		// ButterKnife.inject.
		Utils.setRefreshSuperListListener(listView, this);
		return view;
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on the adapter holding ServiceGuideCategory items, which is true
				// of every adapter this class sets.
				ServiceGuideCategory serviceGuideCategory = (ServiceGuideCategory) parent.getItemAtPosition(position);
				ServicesPerCategoryActivity.startActivity(mParentActivity, serviceGuideCategory);
			}
		});
		// Runs on every view creation without checking isDoneLoading, so a re-created view always
		// fetches again.
		loadContent();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Runs the injector's reset, which nulls listView; a callback after this point is stopped
		// by the isViewDestroyed check.
		ButterKnife.reset(this);
	}

	private void loadContent() {
		AjaxRequest ajaxRequest = SharePointRequestFactory.getServiceGuideCategories(mParentActivity);
		// Passing ServiceGuideCategory[].class makes the response arrive in the callback as a
		// typed array, or as null.
		AjaxClient.sendRequest(mParentActivity, ajaxRequest, ServiceGuideCategory[].class, categoriesCallBack);
	}

	AjaxCallback<ServiceGuideCategory[]> categoriesCallBack = new AjaxCallback<ServiceGuideCategory[]>() {
		@Override public void callback(String url, ServiceGuideCategory[] cats, AjaxStatus status) {
			// A response that arrives after the view is gone has nothing to fill; the next view
			// loads again.
			if (isViewDestroyed()) return;
			// A false result is the success path; a true result takes the empty-list branch.
			if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
				if (cats != null) {
					// An empty array yields an empty list and so an empty adapter; only a null
					// array counts as an error.
					List<ServiceGuideCategory> list = Arrays.asList(cats);
					mAdapter = new ServiceGuideCatgoriesAdapter(mParentActivity, list);
					listView.setAdapter(mAdapter);
				} else {
					DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
					showEmptyContent();
				}
			} else {
				showEmptyContent();
			}
			// Reached on every path past the destroyed-view check, so refresh is re-enabled
			// whether the load succeeded or failed.
			isDoneLoading = true;
		}
	};

	/**
	 * Setting an empty adapter clears any categories left from an earlier successful load.
	 */
	private void showEmptyContent() {
		mAdapter = new ServiceGuideCatgoriesAdapter(mParentActivity, new ArrayList<ServiceGuideCategory>());
		listView.setAdapter(mAdapter);
	}

	/**
	 * The title callback fires only when the activity implements OnFragmentAttached and the
	 * show_title argument is true. This requires the arguments that newInstance sets.
	 */
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// for titles
		if (activity instanceof OnFragmentAttached && getArguments().getBoolean(ARG_SHOW_TITLE)) {
			((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
		}
	}
}
