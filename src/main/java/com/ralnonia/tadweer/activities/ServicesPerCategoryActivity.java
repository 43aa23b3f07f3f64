/*
 * Lists the services of one service-guide category. The category comes from the intent, and
 * loadContent builds a request for it and sends it through AjaxClient, expecting a Service array.
 * serviceDetailsCallback puts the result into a new ServicesAdapter and opens
 * ServiceDetailsActivity on an item tap; an error status or a null body gives an empty list
 * instead. The isDoneLoading flag flips on each callback and on each accepted refresh, so refresh
 * starts a new load only once the previous one has come back.
 */
package com.ralnonia.tadweer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.ServicesAdapter;
import com.ralnonia.tadweer.models.Service;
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

public class ServicesPerCategoryActivity extends BaseActivity implements IListRefreshable {

	@InjectView(R.id.list)
	SuperListview listView;

	private static final String TAG = "ServicesPerCategoryActivity";
	private ServiceGuideCategory mSelectedCategory;
	private ServicesAdapter      mAdapter;


	/**
	 * Trace: false at start, true after the first callback, false again when refresh sends a
	 * request, and true once that reply arrives.
	 */
	private boolean isDoneLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services_per_category);
		ButterKnife.inject(this);
		setupActionBar(true, getString(R.string.services));

		extractBundle(getIntent());
		// Registers this activity as the list's refresh target, so list refreshes come in through
		// refresh().
		Utils.setRefreshSuperListListener(listView,this);

		// Sent even when no category was found in the intent; mSelectedCategory is then null.
		loadContent();
	}

	public static void startActivity(Context activityContext, ServiceGuideCategory item) {
		Intent intent = new Intent(activityContext, ServicesPerCategoryActivity.class);
		intent.putExtra(ServiceGuideCategory.EXTRA_SERVICE_GUIDECATEGORY, item);
		activityContext.startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.service_per_category, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = false;
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			isHandled = true;
		}
		if (id == R.id.action_refresh) {
			refresh();
		}

		// Refresh does not set isHandled, so that item also reaches the superclass.
		return isHandled || super.onOptionsItemSelected(item);
	}

	private void extractBundle(Intent intent) {
		if (intent != null) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				mSelectedCategory = extras.getParcelable(ServiceGuideCategory.EXTRA_SERVICE_GUIDECATEGORY);
			}
		}
	}

	private void loadContent() {
		AjaxRequest request = SharePointRequestFactory.getServiceGuidePerCategory(this, mSelectedCategory);
		AjaxClient.sendRequest(this, request, Service[].class, serviceDetailsCallback);
	}

	/**
	 * A new adapter over an empty list clears the rows.
	 */
	private void showEmptyContent() {
		mAdapter = new ServicesAdapter(this, new ArrayList<Service>());
		listView.setAdapter(mAdapter);
	}

	AjaxCallback<Service[]> serviceDetailsCallback = new AjaxCallback<Service[]>() {
		@Override
		public void callback(String url, Service[] services, AjaxStatus status) {
			// A false result lets the body through; a true one goes to the empty list in the outer
			// else.
			if (!ErrorsHelper.parseNetworkError(ServicesPerCategoryActivity.this, getSupportFragmentManager(), status)) {
				if (services != null) {
					// Arrays.asList gives a fixed-size list backed by the array, which the adapter
					// receives as is.
					List<Service> servicesList = Arrays.asList(services);
					mAdapter = new ServicesAdapter(ServicesPerCategoryActivity.this, servicesList);
					listView.setAdapter(mAdapter);
					Log.d(TAG, "services size: " + services.length + ", " + servicesList.size());
					Utils.sendGameEvent("visit_service_dir");
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
							// Items come from the adapter, so each is a Service.
							Service item = (Service) adapterView.getItemAtPosition(position);
							ServiceDetailsActivity.startActivity(ServicesPerCategoryActivity.this, item);
						}
					});

				} else {
					listView.hideProgress();
					DialogsManager.showErrorDialog(ServicesPerCategoryActivity.this, getSupportFragmentManager(), getString(R.string.error_general));
					showEmptyContent();
				}
			} else {
				listView.hideProgress();
				showEmptyContent();
			}
			// Runs on every path, success or failure, so the next refresh is allowed.
			isDoneLoading = !isDoneLoading;
		}
	};


	@Override
	public void refresh() {
		if(isDoneLoading){
			// Clears the old rows and shows the progress indicator before the new request goes
			// out.
			showEmptyContent();
			this.listView.showProgress();
			loadContent();
			isDoneLoading = !isDoneLoading;
		}
	}
}
