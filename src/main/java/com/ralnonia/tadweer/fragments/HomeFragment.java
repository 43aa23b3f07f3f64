/*
 * Drives a home screen: a grid of service tiles that open activities, plus a panel showing the
 * service center closest to the device. Two asynchronous inputs feed the panel: a service-center
 * list fetched over the network when the view is created, and a location fix requested in
 * onResume. Each input sets its own flag and calls findNearest, which does nothing until both
 * flags are true. So whichever input arrives second sorts the list, fills the panel and wires the
 * navigate and call buttons. Widgets are injected in onCreateView and cleared in onDestroyView,
 * and a rate prompt is shown on first launch.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alexgilleran.icesoap.envelope.impl.BaseSOAP11Envelope;
import com.alexgilleran.icesoap.exception.SOAPException;
import com.alexgilleran.icesoap.observer.SOAP11Observer;
import com.alexgilleran.icesoap.request.Request;
import com.alexgilleran.icesoap.request.RequestFactory;
import com.alexgilleran.icesoap.request.SOAP11Request;
import com.alexgilleran.icesoap.request.impl.RequestFactoryImpl;
import com.alexgilleran.icesoap.soapfault.SOAP11Fault;
import com.alexgilleran.icesoap.xml.XMLParentNode;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.ContactUsActivity;
import com.ralnonia.tadweer.activities.DumpsitesCategoriesActivity;
import com.ralnonia.tadweer.activities.ESPsCategoriesActivity;
import com.ralnonia.tadweer.activities.UserAchievementsActivity;
import com.ralnonia.tadweer.activities.InquiryServicesActivity;
import com.ralnonia.tadweer.activities.MediaCenterActivity;
import com.ralnonia.tadweer.activities.PaymentLandingActivity;
import com.ralnonia.tadweer.activities.PestControlActivity;
import com.ralnonia.tadweer.activities.ServiceCentersActivity;
import com.ralnonia.tadweer.activities.VideoCategoriesActivity;
import com.ralnonia.tadweer.activities.WasteCollectionActivity;
import com.ralnonia.tadweer.activities.WasteSegregationToolActivity;
import com.ralnonia.tadweer.models.NewsItem;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.models.ServiceCentersList;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;
import com.ralnonia.tadweer.utils.Utils;
import com.eu.masconsult.android_ntlm.NTLMSchemeFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HomeFragment extends BaseFragment {

    /**
     * Bundle key for the section number that newInstance stores and onAttach reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Preferences key that is absent on a fresh install, so the read in onViewCreated defaults to
     * true and the rate prompt shows once before the key is set to false.
     */
    private static final String KEY_FIRST_LAUNCH = "com.ralnonia.tadweer.fragments.HomeFragment.first_launch";

    private static final int INDEX_WASTE_COLLECTION = 1;
    private static final int INDEX_PEST_CONTROL = 2;
    /**
     * Grid positions equal indices into services: position 7 is the ContactUsActivity item and
     * position 8 the PaymentLandingActivity item. Reordering the array means updating these
     * constants.
     */
    private static final int INDEX_CONTACT_US = 7;
    private static final int INDEX_PAYMENT = 8;

    private static final String TAG = "HomeFragment";

    /**
     * Injected in onCreateView and nulled in onDestroyView, so this and the widget fields below
     * are usable only between those two calls.
     */
    @InjectView(R.id.services)
    public GridView grdServices;
    @InjectView(R.id.serviceCenterName)
    TextView txServiceCenterTitle;
    @InjectView(R.id.nearestHomeServiceCenterProgressBar)
    ProgressBar nearestSrvCenProgBar;
    @InjectView(R.id.serviceCenterDistance)
    TextView txServiceCenterDistance;

    @InjectView(R.id.serviceCenterLocationButton)
    ImageButton iBNav;
    @InjectView(R.id.serviceCenterCallButton)
    ImageButton iBCall;
    @InjectView(R.id.rateButton)
    public Button rateButton;

    private ArrayAdapter<ServiceItem> adapter;

    public static final String EXTRA_TRADE_LICENSE_NO = "tradeLicenseNo";
    public static final String EXTRA_ACCOUNT_NO = "accountNo";
    public static final int REQUEST_CODE_CITY_GUARD_APP = -88;
    // GPS stuff
    private Location mCurrentLocation;
    /**
     * Set by the first location fix and never cleared here, so later fixes update mCurrentLocation
     * without rerunning findNearest.
     */
    boolean isLocationOk = false;
    /**
     * Set when the network callback delivers a non-null center array; together with isLocationOk
     * it gates findNearest.
     */
    boolean isServiceCenterListOk = false;
    private LocationManager locationManager;
    ServiceCentersList serviceCentersList;
    /**
     * Chosen in findNearest as the first entry after sorting; the navigate and call listeners read
     * it at click time.
     */
    ServiceCenter nearestServiceCenter;

    /**
     * Order matters: the grid shows items in this order, and the click switch in bindViews picks
     * special cases by position.
     */
    private ServiceItem[] services = {
            new ServiceItem(R.string.media_center, R.drawable.home_media_center, MediaCenterActivity.class),
            new ServiceItem(R.string.waste_collection, R.drawable.home_waste_collection, WasteCollectionActivity.class),
            new ServiceItem(R.string.pest_control, R.drawable.home_pest_control, PestControlActivity.class),
            new ServiceItem(R.string.waste_segregation, R.drawable.home_recycle_bin, WasteSegregationToolActivity.class),
            new ServiceItem(R.string.awareness_videos, R.drawable.home_videos, VideoCategoriesActivity.class),
            new ServiceItem(R.string.service_centers, R.drawable.home_service_centers, ServiceCentersActivity.class),
            new ServiceItem(R.string.waste_dumpsites, R.drawable.home_waste_dumpsites, DumpsitesCategoriesActivity.class),
            new ServiceItem(R.string.contact, R.drawable.home_contact_us, ContactUsActivity.class),
            new ServiceItem(R.string.home_payment, R.drawable.home_payment, PaymentLandingActivity.class),
            new ServiceItem(R.string.home_game, R.drawable.home_game, UserAchievementsActivity.class),
            new ServiceItem(R.string.home_esp_rating, R.drawable.home_esp_rating, ESPsCategoriesActivity.class),
            new ServiceItem(R.string.home_account_details, R.drawable.home_account_details, InquiryServicesActivity.class)};

    /**
     * Returns a new instance of this fragment for the given section number.
     *
     * @param sectionNumber The number of the fragment section.
     */
    public static HomeFragment newInstance(final int sectionNumber) {
        // The section number travels in the fragment arguments, so it is still available when the
        // framework recreates the fragment.
        final HomeFragment fragment = new HomeFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        // Requires the host activity to implement OnFragmentAttached and the fragment to carry
        // arguments from newInstance. Otherwise the cast or the getArguments() read fails.
        super.onAttach(activity);
        ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Injection must run before bindViews, which uses grdServices.
        ButterKnife.inject(this, view);
        bindViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected widgets after super so the fragment does not keep stale views once
        // its hierarchy is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new request starts each time a view is created; its callback checks isViewDestroyed in
        // case the view is gone before the response arrives.
        loadContent();
        // Get if we should show dialog or not
        final boolean firstLaunch = SharedPreferencesManager.getBoolean(getActivity(), KEY_FIRST_LAUNCH, true);
        // Show the logic only if first launch
        if (firstLaunch) {
            // The flag is cleared right after the prompt is shown, so it counts as shown whichever
            // button is pressed or if the screen is left.
            buildAlertMessageRateApp();
            SharedPreferencesManager.putBoolean(getActivity(), KEY_FIRST_LAUNCH, false);
        }

    }

    private void bindViews(@SuppressWarnings("unused") final View view) {
        // ArrayAdapter fills R.id.title with each item's toString, which is its localized title.
        // The override adds the icon, which ArrayAdapter alone would not set.
        adapter = new ArrayAdapter<ServiceItem>(mParentActivity, R.layout.grid_item_services, R.id.title, services) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // super.getView may hand back a recycled convertView, so the icon is set on every
                // call to replace the old tile's image.
                final View view = super.getView(position, convertView, parent);

                final ServiceItem serviceItem = getItem(position);

                final ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                imageView.setImageResource(serviceItem.getIconResId());

                return view;
            }
        };
        grdServices.setAdapter(adapter);

        grdServices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // Contact and payment get special handling; every other position starts the item's
                // activity directly.
                switch (position) {
                    case INDEX_CONTACT_US:
                        // Contact shows a call-center dialog with three choices: positive places a
                        // call, negative only closes the dialog, and neutral opens the contact
                        // item's activity.
                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mParentActivity);
                        final View dialogView = mParentActivity.getLayoutInflater().inflate(R.layout.dialog_call_center, null);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setPositiveButton("   ", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int i) {
                                Utils.call(mParentActivity, "800000");
                            }
                        });
                        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int i) {
                            }
                        });
                        dialogBuilder.setNeutralButton(R.string.feedback, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int i) {
                                // parent and position are captured from the tile click, so this
                                // resolves to the item at INDEX_CONTACT_US.
                                startActivity(new Intent(mParentActivity, ((ServiceItem) parent.getItemAtPosition(position)).activityClass));
                            }
                        });
                        final AlertDialog alertDialog = dialogBuilder.create();
                        // Dialog buttons exist only once the dialog is shown, so the positive
                        // button is restyled in onShow rather than before show().
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(final DialogInterface dialogInterface) {
                                final Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                button.setBackgroundResource(R.drawable.call_center_bg);
                                button.setPadding(8, 8, 8, 8);
                            }
                        });
                        alertDialog.show();
                        break;
                    case INDEX_PAYMENT:
                        // user should be logged in to pay inquiries otherwise show a dialog and leave
                        if (User.getActiveUser() == null) {
                            DialogsManager.showDialog(getActivity(), getFragmentManager(), getString(R.string.err_login_before_pay), 0);
                        } else {
                            // go to payment page
                            final ServiceItem serviceItem = (ServiceItem) parent.getItemAtPosition(position);
                            final Intent intent = new Intent(mParentActivity, serviceItem.activityClass);
                            startActivity(intent);
                        }
                        break;
                    default:
                        final ServiceItem serviceItem = (ServiceItem) parent.getItemAtPosition(position);
                        final Intent intent = new Intent(mParentActivity, serviceItem.activityClass);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void testSharePoint() throws IOException {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        httpclient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
        httpclient.getCredentialsProvider().setCredentials(
                new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
                new NTCredentials("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "", "EXAMPLE-DOMAIN"));
        HttpUriRequest httpget = new HttpGet("http://dev-host.example:1111/_vti_bin/listdata.svc/Logs");
        httpget.setHeader("Accept", "application/json");
        HttpResponse response = httpclient.execute(httpget);
        String responseBody = EntityUtils.toString(response.getEntity());
        Log.i(TAG, "responseBody =>>>>>>>>>>" + responseBody);
    }

    private RequestFactory requestFactory = new RequestFactoryImpl();

    private void testSharePointSOAP() {
        SOAP11Request<NewsItem> listItemsRequest = requestFactory.buildRequest("https://sharepoint.example/en/MediaCenter/News/_vti_bin/Lists.asmx", new GetListItemsEnvelop("Pages"), null, NewsItem.class);
        listItemsRequest.registerObserver(new SOAP11Observer<NewsItem>() {
            @Override
            public void onException(Request<NewsItem, SOAP11Fault> request, SOAPException e) {
                Log.d("SharePoint", e.toString());
            }

            @Override
            public void onCompletion(Request<NewsItem, SOAP11Fault> request) {
                Log.d("SharePoint", request.toString());
            }
        });
        listItemsRequest.execute();
    }

    /**
     * Receives the center array from loadContent's request. Centers are used only when
     * parseNetworkError returns false. A null array in that case only logs and leaves
     * isServiceCenterListOk false, so the panel keeps waiting.
     */
    private AjaxCallback<ServiceCenter[]> serviceCentersListAjaxCallback = new AjaxCallback<ServiceCenter[]>() {

        @Override
        public void callback(String url, final ServiceCenter[] centers, AjaxStatus status) {
            // A response that arrives after the view is gone has no panel to fill; the next view
            // loads again.
            if (isViewDestroyed()) return;
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                if (centers != null) {
                    Log.d("HomeFragment :", "done loading Service Centers");
                    serviceCentersList = new ServiceCentersList();
                    ArrayList<ServiceCenter> serviceCenters = new ArrayList<ServiceCenter>();
                    // Copies the array element by element into a fresh list held by the new
                    // ServiceCentersList. An empty array yields an empty list, which findNearest
                    // reports as a server error.
                    for (int i = 0; i < centers.length; i++) {
                        serviceCenters.add(centers[i]);
                    }
                    Log.d("HomeFragment :", "done loading Service Centers to the Array list");
                    serviceCentersList.setServiceCenters(serviceCenters);
                    Log.d("HomeFragment :", "done loading Service Centers to the list");
                    // The flag is set before the findNearest call so the call can proceed if a
                    // location fix already arrived. Otherwise the location listener triggers
                    // findNearest later.
                    isServiceCenterListOk = true;
                    findNearest();

                } else
                    Log.d("Home Fragment:", "Error loading Service Centers list");

            }
        }
    };

    class GetListItemsEnvelop extends BaseSOAP11Envelope {
        private static final String SHAREPOINT_NAMESPACE = "http://schemas.microsoft.com/sharepoint/soap/";

        public GetListItemsEnvelop(String listName) {
            declarePrefix("soap", SHAREPOINT_NAMESPACE);
            XMLParentNode getListItems = getBody().addNode(getSharePointNamespace(), "GetListItems");
            getListItems.addTextNode(getSharePointNamespace(), "listName", listName);
        }

        protected String getSharePointNamespace() {
            return SHAREPOINT_NAMESPACE;
        }
    }

    private void loadContent() {
        // The request is built from the parent activity, and its response is decoded as
        // ServiceCenter[] and delivered to serviceCentersListAjaxCallback.
        AjaxRequest ajaxRequest = SharePointRequestFactory.getServiceCentersFromApiService(mParentActivity);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, ServiceCenter[].class, serviceCentersListAjaxCallback);
    }

    /**
     * this will show the dialog building for the user if the gps is manually desabled.
     */
    private void getMyLocation() {
        // Runs on every onResume; the listener registration made here is undone in onPause.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts as enabled. When both are off, the prompt appears only while the
        // stored GPSUserChoice is true, which is its default until the user answers No.
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!enabled) {
            final boolean gpsChoice = SharedPreferencesManager.getBoolean(mParentActivity, "GPSUserChoice", true);
            if (gpsChoice)
                buildAlertMessageNoGps();
        } else {
            Criteria criteria = new Criteria();
            locationManager.getBestProvider(criteria, true);
            // The network provider is preferred when it is on. Updates are requested at most every
            // 20000 ms with no minimum distance, though the listener unregisters after its first
            // fix.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 20000, 0, locationListener);
            } else {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 20000, 0,
                        locationListener);
            }
        }
    }

    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        // Opens the system location settings. When the user returns, onResume
                        // calls getMyLocation again and registers for updates if a provider is now
                        // on.
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 562);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                        // Declining stops the spinner, shows an error in the distance field and
                        // stores the choice, so later resumes skip the prompt.
                        nearestSrvCenProgBar.setVisibility(View.GONE);
                        txServiceCenterDistance.setText("Error Fetching Location");
                        SharedPreferencesManager.putBoolean(mParentActivity, "GPSUserChoice", false);
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void buildAlertMessageRateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        builder.setMessage(R.string.rate_app_confirm_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.rate_app_confirm_yes, new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        // Yes opens the same rating dialog that the rate button opens.
                        RateDialogFragment.show(getActivity(), -1);
                    }
                })
                .setNegativeButton(R.string.rate_app_confirm_no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMyLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates while paused, so no fix is handled until onResume registers the listener
        // again.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
    }

    /**
     * a method to retrieve the Nearest WasteCollectionCenter and dump it into the text_view.
     */
    private void findNearest() {
        // Called from the network callback and from the first location fix, so the later of the
        // two does the work and the earlier returns here.
        if (isLocationOk && isServiceCenterListOk) {
            if ((serviceCentersList == null || serviceCentersList.getServiceCentersList().isEmpty()) && isServiceCenterListOk) {
                Log.d(TAG, "it seems that the service Center List didn't loaded properly");
                nearestSrvCenProgBar.setVisibility(View.GONE);
                txServiceCenterDistance.setText(getString(R.string.errorFetchingFromServer));
            } else {
                // After the sort, index 0 is the center closest to mCurrentLocation; an empty list
                // took the branch above.
                serviceCentersList.sortBasedOnLocation(mCurrentLocation);
                // The sorted list is saved to preferences before its first entry is taken.
                serviceCentersList.saveInPrefrances(mParentActivity);
                nearestServiceCenter = serviceCentersList.getServiceCentersList().get(0);
                float[] results = new float[1];
                // distanceBetween writes the distance in meters into results[0].
                Location.distanceBetween(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), nearestServiceCenter.getLatitude(), nearestServiceCenter.getLongitude(), results);
                nearestSrvCenProgBar.setVisibility(View.GONE);
                txServiceCenterTitle.setText(nearestServiceCenter.name);
                // results[0] is in meters. Dividing by 1000 gives kilometers and Math.round rounds
                // half up, so 2499 m shows "2 KM", 2500 m shows "3 KM" and anything under 500 m
                // shows "0 KM".
                txServiceCenterDistance.setText(String.valueOf(Math.round(results[0] / 1000)) + " KM");

                // Listeners are set here rather than in bindViews because they need the chosen
                // center. Before both inputs arrive, this fragment has set no listener on these
                // buttons.
                iBNav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCurrentLocation is read at click time, so a later fix recorded by the
                        // listener becomes the starting point.
                        if (mCurrentLocation != null) {

                            Utils.navigate(getActivity(), new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), new LatLng(nearestServiceCenter.getLatitude(), nearestServiceCenter.getLongitude()));

                        } else
                            Log.wtf("location ", "for either the service or the current location is null");

                    }
                });
                iBCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nearestServiceCenter.getPhoneNumber() != null) {
                            // Expects a label and a number separated by one colon. For example,
                            // "Tel: 04 123-456" splits into "Tel" and " 04 123-456"; spaces are
                            // removed to give "04123-456", and the part before the first dash,
                            // "04123", is dialed. Text with no colon, or more than one, does
                            // nothing.
                            String splitedData[] = nearestServiceCenter.getPhoneNumber().split(":");
                            if ((splitedData != null) && (splitedData.length == 2)) {
                                splitedData[1] = splitedData[1].replace(" ", "");
                                String[] splitedNumbers = splitedData[1].split("-");
                                if (splitedNumbers != null) {
                                    String number = splitedNumbers[0];
                                    Utils.call(mParentActivity, number);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    // ///////////////////////////////
    // //////// Inner classes //////////
    // ///////////////////////////////
    class ServiceItem {
        int titleResId;
        int iconResId;
        /**
         * The activity started when this tile is chosen, or from the contact dialog's neutral
         * button.
         */
        Class activityClass;

        public ServiceItem(final int titleResId, final int iconResId, final Class activityClass) {
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.activityClass = activityClass;
        }

        /**
         * getString belongs to the enclosing fragment, so the title can be read only while the
         * fragment is attached. The adapter reaches it through toString when building tiles.
         */
        public String getTitle() {
            return getString(titleResId);
        }

        public int getIconResId() {
            return iconResId;
        }

        @Override
        public String toString() {
            return getTitle();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // ////////////////////////////// Location finder //////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////

    // Define a listener that responds to location updates
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Called when a new location is found; only the first fix is used.
            locationManager.removeUpdates(locationListener);
            mCurrentLocation = location;
            // After onResume re-registers, a new fix still updates mCurrentLocation for the
            // navigate button. The panel text stays from the first fix because isLocationOk is
            // already true.
            if (!isLocationOk) {
                isLocationOk = true;
                findNearest();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Replaces the distance text when the provider in use is turned off.
            txServiceCenterDistance.setText("Error fetching Location");
        }
    };

    /**
     * Bound both by this annotation and by the injector's click listener on rateButton. It opens
     * the same rating dialog as the first-launch prompt's positive answer.
     */
    @OnClick(R.id.rateButton)
    protected void rateApp() {
        RateDialogFragment.show(getActivity(), -1);
    }
}
