/*
 * Shows service centers through a tabs fragment and serves as the map's marker helper. It reads
 * map points from a bundle and builds the info-window adapter, keeping it so that later location
 * updates can reach it. On an info-window click it stores the tapped center and the user's
 * location, then shows a two-button dialog. The positive button starts navigation from that
 * location to the center, and the negative one calls the center's phone number. The tabs fragment
 * is added once and found again by its class-name tag after recreation, and a list item click asks
 * it to switch to the map tab.
 */
package com.ralnonia.tadweer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.ServiceListAdapter;
import com.ralnonia.tadweer.fragments.ServiceCenterTabsFragment;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.maps.MapPoint;
import com.ralnonia.tadweer.maps.ServiceCentersMapAdapter;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceCentersActivity extends BaseActivity implements CustomMapFragment.MapMarkerHelper, ISimpleDialogListener, ServiceListAdapter.OnServiceItemClick {

	/**
	 * Set only in getInfoWindowAdapter, so onLocationChanged relies on the map having asked for
	 * the adapter first.
	 */
	private ServiceCentersMapAdapter serviceCenterInfoAdapter;

	private ServiceCenterTabsFragment serviceCenterTabsFragment;
	/**
	 * Center behind the last tapped info window; the dialog button handlers read it, and it
	 * survives recreation under KEY_SELECTED_SERVICE_CENTER.
	 */
	private ServiceCenter mSelectedServiceCenterFromMap;
	/**
	 * User location that comes with the info-window click; it is not put in the saved state, so
	 * after recreation it stays null until the next click.
	 */
	private LatLng currentLocation;
	private static final String KEY_SELECTED_SERVICE_CENTER = "selectedServiceCenter";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_centers);

		// Only a fresh start adds the fragment, because on recreation the fragment manager
		// restores it and adding it again would put a second copy in the container.
		if (savedInstanceState == null) {
			serviceCenterTabsFragment = new ServiceCenterTabsFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.container, serviceCenterTabsFragment, ServiceCenterTabsFragment.class.getSimpleName());
			fragmentTransaction.commit();
		} else {
			// in case onSaveInstanceState keeps this fragment alive, get it.
			FragmentManager fragmentManager = getSupportFragmentManager();
			// The lookup tag must match the one used when the fragment was added; if nothing is
			// found the field stays null, which onMapClick checks for.
			serviceCenterTabsFragment = (ServiceCenterTabsFragment) fragmentManager.findFragmentByTag(ServiceCenterTabsFragment.class.getSimpleName());
			// The navigate-or-call dialog is restored too, so the center it was opened for is kept.
			mSelectedServiceCenterFromMap = savedInstanceState.getParcelable(KEY_SELECTED_SERVICE_CENTER);
		}

		setupActionBar(true, getString(R.string.ServiceCenterActivityTitle));
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the getParcelable in onCreate, so the restored dialog still knows its center.
		outState.putParcelable(KEY_SELECTED_SERVICE_CENTER, mSelectedServiceCenterFromMap);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			// Home goes back, and the item is still passed on to the superclass.
			super.onBackPressed();
		} else if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}



	@Override
	public ArrayList<MapPoint> parsePoints(Bundle bundle) {
		// The points travel in the map's bundle as a parcelable list under EXTRA_POINTS.
		return bundle.getParcelableArrayList(CustomMapFragment.EXTRA_POINTS);
	}

	@Override
	public GoogleMap.InfoWindowAdapter getInfoWindowAdapter(HashMap<Marker, MapPoint> points) {
		serviceCenterInfoAdapter = new ServiceCentersMapAdapter((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				points);
		return serviceCenterInfoAdapter;
	}

	@Override
	public void onLocationChanged(Location location) {
		serviceCenterInfoAdapter.setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
	}


	@Override
	public void onInfoWindowClick(Marker marker, MapPoint mapPoint, LatLng currentLocation) {
		// The cast requires each point on this map to be a ServiceCenter.
		mSelectedServiceCenterFromMap = (ServiceCenter) mapPoint;
		this.currentLocation = currentLocation;
		// No listener object is passed: the dialog reports its buttons through this activity's
		// ISimpleDialogListener methods below.
		SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
							.setTitle(R.string.ServiceCenterBubbleTitle)
							.setMessage(R.string.ServiceCenterBubbleMessage)
							.setPositiveButtonText(R.string.ServiceCenterBubblePosstiveMessage)
							.setNegativeButtonText(R.string.ServiceCenterBubbleNegativeMessage)
							.show();
	}

	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					if (currentLocation != null) {
						Utils.navigate(ServiceCentersActivity.this, currentLocation,
								new LatLng(mSelectedServiceCenterFromMap.getLatitude(), mSelectedServiceCenterFromMap.getLongitude()));
					} else {
						Log.wtf("location ", "for either the service or the current location is null");
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					if (mSelectedServiceCenterFromMap.getPhoneNumber() != null) {
						Utils.call(ServiceCentersActivity.this, mSelectedServiceCenterFromMap.getPhoneNumber());
					}
					break;
			}
		}
	};

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Without a stored location, for example after recreation, it only logs and navigates
		// nowhere.
		if (currentLocation != null) {
			Utils.navigate(ServiceCentersActivity.this, currentLocation,
					new LatLng(mSelectedServiceCenterFromMap.getLatitude(), mSelectedServiceCenterFromMap.getLongitude()));
		} else {
			Log.wtf("location ", "for either the service or the current location is null");
		}

	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// The center comes from the last info-window click or from the restored state; a center
		// without a phone number makes this button do nothing.
		if (mSelectedServiceCenterFromMap.getPhoneNumber() != null) {
			Utils.call(ServiceCentersActivity.this, mSelectedServiceCenterFromMap.getPhoneNumber());
		}
	}

	/**
	 * The dialog is built without a neutral button.
	 */
	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

	@Override
	public void onMapClick(ServiceCenter serviceCenter) {
		// Null when the tag lookup in onCreate found no fragment.
		if(serviceCenterTabsFragment!=null){
			serviceCenterTabsFragment.switchToMapTab(serviceCenter);
		}
	}
}
