/*
 * Searches an account's vehicles by plate number, lists them, and gathers their map locations for
 * a map screen. onCreate reads the account and plate from the intent extras and calls loadContent.
 * The search button, the keyboard search action and the refresh menu item all go through
 * refreshList, which resets the screen and loads again. The vehicle answer fills the list and
 * sends one location request per vehicle. Each location answer counts down a shared latch, and
 * hideProgress reveals the list and the map menu item only when that latch reaches zero.
 */
package com.ralnonia.tadweer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.VehicleListAdapters;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Vehicle;
import com.ralnonia.tadweer.models.VehicleLocation;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.InqueryServicesFactory;
import com.ralnonia.tadweer.net.VehicleLocationsFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.raltaren.superlistview.SuperListview;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class VehicleInquiryActivity extends BaseActivity implements ISimpleDialogListener {
    /**
     * Counts the location answers still outstanding for the current search; hideProgress shows the
     * list once it reads zero.
     */
    CountDownLatch mCountDownLatch;
    String mAccountID, mPlateID;
    /**
     * Located vehicles for the current search. refreshList swaps in a new list rather than
     * clearing this one, so older callbacks can tell their list apart by identity.
     */
    ArrayList<VehicleLocation> vehicleLocations = new ArrayList<>();
    public static String TAG="VehicleInquiryActivity";
    /**
     * Starts false and is flipped by refreshList and by the vehicle callback. It reads true after
     * the first answer and false while a refresh waits, and the refresh menu item acts only while
     * it is true.
     */
    private boolean isDoneLoading = false;
    @InjectView(R.id.vehicleListView)
    SuperListview vehiclesListView;
    @InjectView(R.id.searchEditBox)
    EditText plateNoEdTxt;
    @InjectView(R.id.searchButton)
    ImageButton searchBtn;
    @InjectView(R.id.listContainer)
    LinearLayout listContainer;
    @InjectView(R.id.inquiryProgressBar)
    ProgressBar mProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_inquiry);
        ButterKnife.inject(this);
        // The list stays hidden behind the progress bar until hideProgress finds no outstanding
        // answers.
        mProgressBar.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        // Callers must put extras on the intent: the account number under
        // AccountInfo.EXTRA_ACCOUNT_NO and the plate number under the Vehicle class name as key.
        Bundle myBundle = getIntent().getExtras();
        mAccountID = myBundle.getString(AccountInfo.EXTRA_ACCOUNT_NO);
        mPlateID = myBundle.getString(Vehicle.class.getName());
        setupActionBar(true, getString(R.string.registeredVehiclesLabel));
        plateNoEdTxt.setText(mPlateID);
        plateNoEdTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a new search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPlateID = plateNoEdTxt.getText().toString();
                    refreshList();
                    handled = true;
                }
                return handled;
            }

        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlateID = plateNoEdTxt.getText().toString();
                refreshList();
            }
        });

        loadContent();
    }

    private void refreshList() {
        isDoneLoading = !isDoneLoading;
        vehiclesListView.clear();
        listContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // A fresh list, not clear(), so callbacks from the previous search still hold the old list
        // and are dropped.
        vehicleLocations=new ArrayList<>();
        // Re-runs onPrepareOptionsMenu, which hides the map item while the new list is empty.
        invalidateOptionsMenu();
        loadContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vehicle_inquiry, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The map item is shown only when at least one vehicle has a kept location.
        if (vehicleLocations.size() == 0) {
            menu.findItem(R.id.mapViewer).setVisible(false);
        } else {
            menu.findItem(R.id.mapViewer).setVisible(true);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.mapViewer) {
            if (vehicleLocations.size() > 0) {
                Intent intent = new Intent(this, VehicleViewerActivity.class);
                // The list goes as a Serializable extra under CustomMapFragment.EXTRA_POINTS,
                // which VehicleViewerActivity reads back as its map points.
                intent.putExtra(CustomMapFragment.EXTRA_POINTS, vehicleLocations);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.noVehicalLocationsFound), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.action_refresh) {
            // Ignored while a load is pending, so repeated taps do not start overlapping searches
            // from this menu.
            if (isDoneLoading) {
                refreshList();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadContent() {
        // Requests the vehicles matching mPlateID under mAccountID. The answer is parsed as a
        // Vehicle array and handed to getVehicleInfoCallback.
        AjaxRequest ajaxRequest = InqueryServicesFactory.getVehicleInfo(mAccountID, mPlateID, this);
        AjaxClient.sendRequest(this, ajaxRequest, Vehicle[].class, getVehicleInfoCallback);
    }

    private AjaxCallback<Vehicle[]> getVehicleInfoCallback = new AjaxCallback<Vehicle[]>() {
        @Override
        public void callback(String url, Vehicle[] vehicles, AjaxStatus status) {
            // Replaced below when location requests are sent; otherwise nothing is outstanding.
            mCountDownLatch = new CountDownLatch(0);
            // When parseNetworkError returns true, listing and location requests are skipped, but
            // the flag and progress handling below still run.
            if (!ErrorsHelper.parseNetworkError(VehicleInquiryActivity.this, getSupportFragmentManager(), status)) {
                if (vehicles != null && vehicles.length > 0) {
                    Log.d(TAG,"Done loading Vehicles details");
                    // One count per vehicle. With three vehicles the latch starts at 3, and the
                    // progress bar stays up until the third location answer brings it to zero.
                    mCountDownLatch= new CountDownLatch(vehicles.length);
                    for (Vehicle vehicle : vehicles) {
                        // Each vehicle's location is looked up by its chassis number, with a
                        // callback of its own that holds that vehicle.
                        AjaxRequest vehicleAjaxRequest = VehicleLocationsFactory.getLocationInfo(vehicle.chassisNo);
                        AjaxClient.sendRequest(VehicleInquiryActivity.this, vehicleAjaxRequest, VehicleLocation.class, new VehicleLocationAjaxCallback(vehicle));
                    }
                    fillVehicleList(vehicles);

                } else {
                    // No location requests are sent for an empty response.
                    DialogsManager.showErrorDialog(VehicleInquiryActivity.this, getSupportFragmentManager(), getString(R.string.noVehicleWithThisNumber));
                }
            }
            isDoneLoading = !isDoneLoading;
            // With no location request outstanding, the progress bar goes now.
            hideProgress();
        }
    };

    /**
     * Receives one vehicle's location, attaches that vehicle to it and adds it to vehicleLocations
     * if its coordinates pass the check.
     */
    class VehicleLocationAjaxCallback extends AjaxCallback<VehicleLocation> {
        Vehicle mVehicle;
        // The list of the search that sent this request; refreshList starts a new one.
        ArrayList<VehicleLocation> mLocations = vehicleLocations;
        protected VehicleLocationAjaxCallback(Vehicle vehicle){
        mVehicle=vehicle;
        }
        @Override
        public void callback(String url, VehicleLocation location, AjaxStatus status) {
            // An answer to an earlier search is left out of this one.
            if (mLocations != vehicleLocations) return;
            Log.d(TAG,"getting Vehicle");
            // Counted down before the error check, so a failed or empty answer still counts, and
            // the progress bar still goes once all answers are in.
            mCountDownLatch.countDown();
            Log.d(TAG,"counting Down");
            if (!ErrorsHelper.parseNetworkError(VehicleInquiryActivity.this, getSupportFragmentManager(), status)) {
                if (location != null) {
                    Log.d(TAG,"done loading one Vehicle");
                    location.mVehicle = mVehicle;
                    // A location is kept only if neither coordinate equals -10000000; otherwise
                    // the vehicle stays in the list but is left off the map.
                    if(location.getLatitude()!=-10000000&&location.getLongitude()!=-10000000) {
                        vehicleLocations.add(location);
                    }
                }else {
                    DialogsManager.showErrorDialog(VehicleInquiryActivity.this, getSupportFragmentManager(), getString(R.string.error_general));
                }
            }
            // Checked after every answer; only the answer that brings the latch to zero reveals
            // the list.
            hideProgress();
        }
    }

    private void fillVehicleList(Vehicle[] vehicles) {
        // Every returned vehicle is listed at once, before any location answer arrives.
        VehicleListAdapters vehicleListAdapters = new VehicleListAdapters(this, Arrays.asList(vehicles));
        vehiclesListView.setAdapter(vehicleListAdapters);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // A positive click on a dialog reporting to this activity closes it, whatever the request
        // code; the negative and neutral buttons do nothing.
        this.finish();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }



    private void hideProgress() {
        // Zero when no location request is outstanding. It is created at zero after an empty or
        // failed vehicle answer, and otherwise reaches zero with the last location answer; the
        // menu refresh then shows the map item.
        if (mCountDownLatch.getCount() == 0) {
            mProgressBar.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }
    }
}
