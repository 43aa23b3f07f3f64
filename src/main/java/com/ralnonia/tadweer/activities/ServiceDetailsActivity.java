/*
 * Shows the details of one service. The launching intent carries a Service parcel under
 * EXTRA_SERVICE, which onCreate reads before setting the title and filling eight text views. The
 * four longer sections, description, fees, steps and required documents, are each passed with
 * their container to Utils.containerDisposal. Without the extra, setupActionBar is not called and
 * the views stay empty.
 */
package com.ralnonia.tadweer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Service;
import com.ralnonia.tadweer.utils.Utils;

public class ServiceDetailsActivity extends BaseActivity {

	private static final String TAG = "ServiceDetailsActivity";
	/**
	 * Null when the intent has no extras or no service under EXTRA_SERVICE.
	 */
	private Service mSelectedService;


	@InjectView(R.id.category)
	TextView    categoryTextView;
	@InjectView(R.id.code)
	TextView    codeTextView;
	@InjectView(R.id.description)
	TextView    descriptionTextView;
	@InjectView(R.id.workingHours)
	TextView    workingHoursTextView;
	@InjectView(R.id.documents)
	TextView    documentsTextView;
	@InjectView(R.id.duration)
	TextView    durationTextView;
	@InjectView(R.id.workflow)
	TextView    workFlowTextView;
	@InjectView(R.id.fees)
	TextView    feesTextView;

	@InjectView(R.id.documentsContainer)
	LinearLayout    documentsContainer;
	@InjectView(R.id.workflowContainer)
	LinearLayout    workflowContainer;
	@InjectView(R.id.feesContainer)
	LinearLayout    feesContainer;
	@InjectView(R.id.descriptionContainer)
	LinearLayout    descriptionContainer;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_details);
		// Must follow setContentView, since the fields are looked up in the inflated layout.
		ButterKnife.inject(this);


		extractBundle(getIntent());
		if (mSelectedService != null) {
			setupActionBar(true, mSelectedService.title);
			fillContent(mSelectedService);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.service_details, menu);
		return true;
	}

	/**
	 * The way to open this screen: the service is put in the intent under the same key that
	 * extractBundle reads.
	 */
	public static void startActivity(Context context, Service item) {
		Intent intent = new Intent(context, ServiceDetailsActivity.class);
		intent.putExtra(Service.EXTRA_SERVICE, item);
		context.startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = false;
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			isHandled = true;
		}

		// Only home is consumed here; other items fall back to the superclass.
		return isHandled || super.onOptionsItemSelected(item);
	}

	private void extractBundle(Intent intent) {
		if (intent != null) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				mSelectedService = extras.getParcelable(Service.EXTRA_SERVICE);

			}
		}
	}

	private void fillContent(Service service) {
		codeTextView.setText(service.serviceCode);
		categoryTextView.setText(service.serviceCategory);
		durationTextView.setText(service.duration);
		workingHoursTextView.setText(service.workingHours);
		descriptionTextView.setText(service.description);
		// Each container call comes after its setText, so it sees the text just set.
		Utils.containerDisposal(descriptionTextView,descriptionContainer);

		feesTextView.setText(service.fees);
		Utils.containerDisposal(feesTextView,feesContainer);

		workFlowTextView.setText(service.steps);
		Utils.containerDisposal(workFlowTextView,workflowContainer);

		documentsTextView.setText(service.requiredDocuments);
		Utils.containerDisposal(documentsTextView,documentsContainer);
	}
}
