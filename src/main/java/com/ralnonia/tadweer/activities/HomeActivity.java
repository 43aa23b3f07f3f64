/*
 * Hosts the main screen, where a navigation drawer position is turned by
 * onNavigationDrawerItemSelected into a fragment that replaces the container. Attached fragments
 * report their position back through fragmentAttached, and the action bar title is then read from
 * NAVIGATION_DRAWER_TITLES at that index. The onHome flag tracks whether position 0 is showing, so
 * back from any other screen returns there instead of leaving. As map helper it builds the info
 * window adapter and feeds it location updates. An info window click stores the chosen service
 * center and location, then shows a dialog whose positive button starts navigation and whose
 * negative button calls the center.
 */
package com.ralnonia.tadweer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.ServiceListAdapter;
import com.ralnonia.tadweer.fragments.AECsListFragment;
import com.ralnonia.tadweer.fragments.AboutFragment;
import com.ralnonia.tadweer.fragments.BaseFragment;
import com.ralnonia.tadweer.fragments.CircularsFragment;
import com.ralnonia.tadweer.fragments.DumpsitesCategoriesFragment;
import com.ralnonia.tadweer.fragments.ESPCategoriesFragment;
import com.ralnonia.tadweer.fragments.HomeTabsFragment;
import com.ralnonia.tadweer.fragments.InquiryServicesFragment;
import com.ralnonia.tadweer.fragments.InvoicesListFragment;
import com.ralnonia.tadweer.fragments.MediaCenterFragment;
import com.ralnonia.tadweer.fragments.NavigationDrawerFragment;
import com.ralnonia.tadweer.fragments.PestControlFragment;
import com.ralnonia.tadweer.fragments.ServiceCenterTabsFragment;
import com.ralnonia.tadweer.fragments.ServiceGuideFragment;
import com.ralnonia.tadweer.fragments.SettingsFragment;
import com.ralnonia.tadweer.fragments.UserAchievementsFragment;
import com.ralnonia.tadweer.fragments.VideoCategoriesFragment;
import com.ralnonia.tadweer.fragments.WasteCollectionFragment;
import com.ralnonia.tadweer.fragments.WasteSegregationToolFragment;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.maps.MapPoint;
import com.ralnonia.tadweer.maps.ServiceCentersMapAdapter;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
		BaseFragment.OnFragmentAttached, CustomMapFragment.MapMarkerHelper,
		ISimpleDialogListener, ServiceListAdapter.OnServiceItemClick {

	private static final String TAG = "HomeActivity";

	/**
	 * Titles indexed by drawer position, filled in onCreate because the strings come from
	 * resources. Being static and public, it is null until the first onCreate of this activity.
	 * fragmentAttached and onBackPressed index it by position, so its order must match the switch
	 * in onNavigationDrawerItemSelected.
	 */
	public static String[] NAVIGATION_DRAWER_TITLES;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Last fragment committed through a drawer selection; the dialog case and the placeholder
	 * default leave it unchanged.
	 */
	private Fragment mCurrentFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	/**
	 * True while the home tabs (position 0) are shown; onBackPressed uses it to choose between
	 * leaving and returning home. Every drawer selection clears it first and only case 0 sets it
	 * again, so choosing 9 (dialog only) or 8 and 12 (nothing happens) also leaves it false.
	 */
	private boolean onHome = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Entries 8 and 12 are fixed text and the switch below does nothing for those positions,
		// but they still take their slots so later indices line up, e.g. index 13 is service
		// centers, matching case 13.
		NAVIGATION_DRAWER_TITLES = new String[] { getString(R.string.home), getString(R.string.media_center),
				getString(R.string.esps), getString(R.string.aecs), getString(R.string.service_guide),
				getString(R.string.awareness_videos), getString(R.string.waste_segregation),
				getString(R.string.games), "not used", getString(R.string.feedback),
				getString(R.string.waste_collection), getString(R.string.pest_control), "NOT USED",
				getString(R.string.service_centers), getString(R.string.waste_dumpsites),
				getString(R.string.inquiry_services), getString(R.string.my_unpaid_vouchers),
				getString(R.string.my_achievements), getString(R.string.about), getString(R.string.settings),getString(R.string.settings) };

		// The map dialog comes back with the screen, so the center it was opened for does too.
		if (savedInstanceState != null)
			mSelectedServiceCenterFromMap = savedInstanceState.getParcelable(KEY_SELECTED_SERVICE_CENTER);

		// The drawer fragment is declared in the layout, so it can only be found after
		// setContentView has run.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
				R.id.navigation_drawer);
		// Stays the activity title until a fragment reports its position.
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
	}

	/**
	 * Called by the drawer and also directly by onBackPressed (position 0) and the settings menu
	 * item (19). One transaction is begun up front and is committed only when a fragment was
	 * chosen or in the default branch. For 9, 8 and 12 it is left uncommitted and the current
	 * screen stays.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		Fragment switchFragment = null;
		// Cleared before the switch so that only case 0 ends with onHome true.
		onHome = false;

		switch (position) {
		case 0:
			switchFragment = HomeTabsFragment.newInstance(position);
			onHome = true;
			break;
		case 1:
			switchFragment = MediaCenterFragment.newInstance(position);
			break;
		case 2:
			switchFragment = ESPCategoriesFragment.newInstance(position);
			break;

		case 3:
			switchFragment = AECsListFragment.newInstance(position);
			break;

		case 4:
			switchFragment = ServiceGuideFragment.newInstance(position, true);
			break;
		case 5:
			switchFragment = VideoCategoriesFragment.newInstance(position);
			break;

		case 6:
			switchFragment = WasteSegregationToolFragment.newInstance(position);
			break;
		case 7:
			switchFragment = UserAchievementsFragment.newInstance(position);
			break;

		case 9:
			// Opens a call dialog over the current screen instead of switching content;
			// switchFragment stays null so nothing is replaced.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this);

			View dialogView = getLayoutInflater().inflate(R.layout.dialog_call_center, null);
			dialogBuilder.setView(dialogView);

			// The positive button has blank text; its look comes from the background set once the
			// dialog is shown.
			dialogBuilder.setPositiveButton("   ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					Utils.call(HomeActivity.this, "800555");
				}
			});

			// The empty listener only lets the button close the dialog.
			dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			});

			final AlertDialog alertDialog = dialogBuilder.create();
			// AlertDialog creates its buttons when it is shown, so getButton is called from the
			// show listener rather than before show().
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					button.setBackgroundResource(R.drawable.logo);
				}
			});

			alertDialog.show();
			break;
		case 10:
			switchFragment = WasteCollectionFragment.newInstance(position);
			break;

		case 11:
			switchFragment = PestControlFragment.newInstance(position);
			break;
		case 8:
		case 12:

			break;
		case 13:
			// Kept in a field so onMapClick can switch this same instance to its map tab.
			serviceCenterTabsFragment = ServiceCenterTabsFragment.newInstance(position);
			switchFragment = serviceCenterTabsFragment;
			break;

		case 14: // go to dumpsites
			switchFragment = DumpsitesCategoriesFragment.newInstance(position);
			break;

		case 15:
			switchFragment = InquiryServicesFragment.newInstance(position);
			break;
		case 16:

			// Corporate accounts get the invoices list; any other account type, or no active user,
			// gets the inquiry services fragment created with the extra true argument.
			if (User.getActiveUser() != null && User.getActiveUser().getAccountType() == AccountType.Corporate)
				switchFragment = InvoicesListFragment.newInstance(position);
			else
				switchFragment = InquiryServicesFragment.newInstance(position, true);

			break;
		case 17:

			// Same fragment type as case 7, but with position 17, so the reported title is my
			// achievements instead of games.
			switchFragment = UserAchievementsFragment.newInstance(position);

			break;
		case 18: // about
			switchFragment = AboutFragment.newInstance(position);
			break;
		case 19:
			switchFragment = SettingsFragment.newInstance(position);
			break;
		default:
			// Positions without a case commit a placeholder directly; switchFragment stays null,
			// so mCurrentFragment keeps its old value.
			fragmentTransaction
					.replace(R.id.container, PlaceholderFragment.newInstance(position))
					.commit();
			break;
		}

		if (switchFragment != null) {
			// replace removes the previous content fragment, and nothing is added to the back
			// stack, so back presses are handled by onBackPressed, not by the fragment manager.
			fragmentTransaction.replace(R.id.container, switchFragment);
			fragmentTransaction.commit();
			mCurrentFragment = switchFragment;
		}
	}

	/**
	 * Null until position 13 is first chosen; onMapClick skips the call while it is null.
	 */
	private ServiceCenterTabsFragment serviceCenterTabsFragment;

	@Override
	public void onBackPressed() {

		// Away from home, back reloads position 0 instead of popping anything; on home it falls to
		// the default behaviour. Either way the title is then reset to the home title.
		if (onHome)
			super.onBackPressed();
		else {
			onNavigationDrawerItemSelected(0);
			onHome = true;
		}

		mTitle = NAVIGATION_DRAWER_TITLES[0];
		restoreActionBar();
	}

	/**
	 * Called from fragmentAttached, onBackPressed and onCreateOptionsMenu to push mTitle into the
	 * action bar, with standard navigation mode and no home icon or logo.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.home, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item reuses drawer position 19 so it goes through the same switch and
			// title logic.
			onNavigationDrawerItemSelected(19);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			// The section number travels in the arguments bundle so it survives recreation;
			// onAttach reads it back.
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_home, container, false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// The cast requires the host activity to implement OnFragmentAttached; HomeActivity
			// passes the section number on to fragmentAttached, which sets the title.
			super.onAttach(activity);
			((BaseFragment.OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
		}
	}


	// Variables for Google Map
	private LatLng currentLocation;
	/**
	 * Created in getInfoWindowAdapter and written to by onLocationChanged, so the map must request
	 * the adapter before it reports locations.
	 */
	private ServiceCentersMapAdapter serviceCenterInfoAdapter;

	/**
	 * Tags the service center dialog so the shared dialog callbacks can tell it from the PDF
	 * reader dialog raised with CircularsFragment's code.
	 */
	private int OPEN_MAP_REQUEST_CODE = 9999;
	/**
	 * Center chosen on the map: set on an info window click, cleared after a positive click, and
	 * saved across recreation.
	 */
	private ServiceCenter mSelectedServiceCenterFromMap;
	private static final String KEY_SELECTED_SERVICE_CENTER = "selectedServiceCenter";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the center is saved; currentLocation is not, so after recreation the positive
		// button finds it null and does not navigate.
		outState.putParcelable(KEY_SELECTED_SERVICE_CENTER, mSelectedServiceCenterFromMap);
	}

	@Override
	public void fragmentAttached(int position) {
		// The position indexes the titles array directly, e.g. position 14 gives the waste
		// dumpsites title.
		mTitle = NAVIGATION_DRAWER_TITLES[position];
		restoreActionBar();
	}

	@Override
	public ArrayList<MapPoint> parsePoints(Bundle args) {
		// The map fragment's arguments carry its points under EXTRA_POINTS; this only unpacks
		// them.
		return args.getParcelableArrayList(CustomMapFragment.EXTRA_POINTS);
	}

	@Override
	public GoogleMap.InfoWindowAdapter getInfoWindowAdapter(HashMap<Marker, MapPoint> markers) {
		// Each call builds a new adapter and replaces the one kept for location updates.
		serviceCenterInfoAdapter = new ServiceCentersMapAdapter((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				markers);
		return serviceCenterInfoAdapter;
	}

	@Override
	public void onLocationChanged(Location location) {
		serviceCenterInfoAdapter.setCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
	}

	@Override
	public void onInfoWindowClick(Marker marker, MapPoint mapPoint, LatLng currentLocation) {
		// The cast assumes every point on this map is a ServiceCenter. Both values are kept
		// because the dialog answers later through onPositiveButtonClicked or
		// onNegativeButtonClicked, not here.
		mSelectedServiceCenterFromMap = (ServiceCenter) mapPoint;
		this.currentLocation = currentLocation;

		SimpleDialogFragment
				.createBuilder(this, getSupportFragmentManager())
				.setTitle(R.string.ServiceCenterBubbleTitle).setMessage(R.string.ServiceCenterBubbleMessage)
				.setPositiveButtonText(R.string.ServiceCenterBubblePosstiveMessage)
				.setNegativeButtonText(R.string.ServiceCenterBubbleNegativeMessage)
				.setRequestCode(OPEN_MAP_REQUEST_CODE)
				.show();
	}

	/**
	 * The PDF reader code opens the reader store page. The map code starts navigation only when
	 * both stored values are present. The selection is cleared afterwards for every code.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Get Direction
		if (requestCode == CircularsFragment.REQUEST_CODE_INSTALL_PDF_READER)
			Utils.openAdobeReaderPageOnGooglePlay(this);

		else if (currentLocation != null && mSelectedServiceCenterFromMap != null
				&& requestCode == OPEN_MAP_REQUEST_CODE)
			Utils.navigate(this, currentLocation,
					new LatLng(mSelectedServiceCenterFromMap.getLatitude(), mSelectedServiceCenterFromMap.getLongitude()));


		mSelectedServiceCenterFromMap = null;
	}
	/**
	 * Any code other than the PDF reader one dereferences the stored service center. It must have
	 * been set by onInfoWindowClick and not yet cleared by a positive click.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// Call the selected service center
		if (requestCode != CircularsFragment.REQUEST_CODE_INSTALL_PDF_READER && mSelectedServiceCenterFromMap.getPhoneNumber() != null)
			Utils.call(this, mSelectedServiceCenterFromMap.getPhoneNumber());

	}

	/**
	 * Neither dialog raised here sets a neutral action.
	 */
	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    if(currentLocation != null){
                        Utils.navigate(HomeActivity.this, currentLocation, new LatLng(mSelectedServiceCenterFromMap.getLatitude(), mSelectedServiceCenterFromMap.getLongitude()));
                    }else{
                        Log.wtf("location ", "for either the service or the current location is null");
                    }


                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    if (mSelectedServiceCenterFromMap.getPhoneNumber() != null) {
                        Utils.call(HomeActivity.this, mSelectedServiceCenterFromMap
                                .getPhoneNumber());
                    }
                    break;
            }
        }
    };


	@Override
	public void onMapClick(ServiceCenter serviceCenter) {
		// Forwards the click only once position 13 has been opened; before that the click is
		// dropped.
		if (serviceCenterTabsFragment != null)
			serviceCenterTabsFragment.switchToMapTab(serviceCenter);
	}
}
