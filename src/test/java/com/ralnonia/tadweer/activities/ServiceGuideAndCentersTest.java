/*
 * Robolectric tests that walk the service guide down to one service's details, then the service
 * centers screen with its list, map page, call and directions dialog, saved list and location
 * prompt. Each test builds real activities, polls with waitUntil until asynchronous results reach
 * the views, and follows each screen change by building the next activity from the intent that
 * shadowOf(...).getNextStartedActivity() captured. The shared LocationManager shadow carries
 * provider switches and simulated fixes from a test into the screens it opens.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.ServiceGuideFragment;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.models.ServiceCentersList;
import com.raltaren.superlistview.SuperListview;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServiceGuideAndCentersTest extends BackendTestCase {

    /**
     * Returns the AbsListView inside the SuperListview with that id, or null while no view with
     * that id is in the hierarchy, so callers can poll it inside waitUntil; a view with that id
     * that is not a SuperListview would throw ClassCastException.
     */
    private static AbsListView listIn(View root, int id) {
        View list = root.findViewById(id);
        return list == null ? null : ((SuperListview) list).getList();
    }

    /**
     * The application's LocationManager; wrapping it in shadowOf lets tests turn providers on or
     * off and push location fixes that the centers screen receives.
     */
    private static LocationManager locations() {
        return (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    /**
     * Builds, sets up and shows the centers screen, then returns only once the centers list view
     * exists, because it is not yet in the hierarchy right after setup.
     */
    private static ServiceCentersActivity openCenters() throws Exception {
        final ServiceCentersActivity activity = Robolectric.buildActivity(ServiceCentersActivity.class).setup().visible().get();
        waitUntil(() -> listIn(activity.getWindow().getDecorView(), R.id.Service_center_list) != null);
        return activity;
    }

    @Test
    public void theServiceGuideLeadsToAServiceWhoseEmptySectionsAreHidden() throws Exception {
        // A bare FragmentActivity hosts the guide fragment, so the test controls exactly which
        // fragment is on screen.
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        ServiceGuideFragment guide = ServiceGuideFragment.newInstance(4, true);
        // commitNow attaches the fragment and makes its view synchronously, so the list can be
        // polled straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        waitUntil(() -> listIn(host.getWindow().getDecorView(), R.id.list).getAdapter() != null);
        refreshAfterItsViewIsMadeAgain(guide, () -> listIn(host.getWindow().getDecorView(), R.id.list).getAdapter());
        // Tapping the first category starts the next screen; the captured intent is replayed below
        // to build ServicesPerCategoryActivity with the same extras.
        listIn(host.getWindow().getDecorView(), R.id.list).performItemClick(null, 0, 0);

        final ServicesPerCategoryActivity services = Robolectric.buildActivity(ServicesPerCategoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        waitUntil(() -> listIn(services.getWindow().getDecorView(), R.id.list).getAdapter() != null);
        AbsListView list = listIn(services.getWindow().getDecorView(), R.id.list);
        // The backend fixture has two services in this category; the second one (position 1) is
        // opened.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);

        // The details screen is set up but never made visible, because only the contents and
        // visibility flags of its views are checked.
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, shadowOf(services).getNextStartedActivity()).setup().get();
        assertEquals("Permit for a temporary storage site.", ((TextView) details.findViewById(R.id.description)).getText().toString());
        // The description section has text and stays visible, while the fees section is GONE
        // because the service has nothing to show there.
        assertEquals(View.VISIBLE, details.findViewById(R.id.descriptionContainer).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.feesContainer).getVisibility());
    }

    @Test
    public void centersAreListedNearestFirstAndCalledOrNavigatedTo() throws Exception {
        // GPS is turned on before the screen starts; with every provider off the screen asks the
        // user instead (see noToTheLocationDialogIsRemembered).
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The controller is kept so the same screen can be recreated near the end of the test.
        ActivityController<ServiceCentersActivity> screen = Robolectric.buildActivity(ServiceCentersActivity.class).setup().visible();
        final ServiceCentersActivity activity = screen.get();
        waitUntil(() -> listIn(activity.getWindow().getDecorView(), R.id.Service_center_list) != null);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.43);
        here.setLongitude(54.54);
        // A fix at latitude 24.43, longitude 54.54 is what the list sorts by; the directions link
        // checked later starts from this same latitude.
        shadowOf(locations()).simulateLocation(here);
        // An always-true condition, used here only as a pause so the work posted by the new fix
        // runs before the list is read.
        waitUntil(() -> true);

        AbsListView list = listIn(activity.getWindow().getDecorView(), R.id.Service_center_list);
        // For this fix the nearest center, "Airport road center", is sorted to position 0.
        assertEquals("Airport road center", ((ServiceCenter) list.getAdapter().getItem(0)).name);
        // getView with a null convertView builds a fresh row for position 0, so the badge and
        // buttons can be checked without scrolling.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ServiceCenterNearest).getVisibility());
        row.findViewById(R.id.Service_center_call_Button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the center's phone text unchanged as the scheme-specific part of
        // its data URI.
        assertEquals("Tel: 02 444 2000", dial.getData().getSchemeSpecificPart());

        row.findViewById(R.id.Service_center_navButton).performClick();
        waitUntil(() -> true);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.serviceCenter_pager);
        // The navigate button switches the pager from the list page (0) to the map page (1).
        assertEquals(1, pager.getCurrentItem());

        View marker = null;
        // Markers are found by content description; if none matches, marker stays null and the
        // click below throws a NullPointerException.
        for (View view : views(pager)) {
            if ("Airport road center".equals(view.getContentDescription())) {
                marker = view;
            }
        }
        shadowOf(locations()).simulateLocation(here);
        waitUntil(() -> true);
        marker.performClick();
        ViewGroup map = (ViewGroup) marker.getParent();
        // The info window for the tapped marker is taken to be the last child added to the
        // marker's parent.
        View window = map.getChildAt(map.getChildCount() - 1);
        assertEquals("Airport road center", ((TextView) window.findViewById(R.id.title)).getText().toString());
        window.performClick();
        // The positive button of the marker's dialog opens directions; the link's saddr begins
        // with the simulated latitude.
        clickDialogButton(activity, activity.getString(R.string.ServiceCenterBubblePosstiveMessage));
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertTrue(directions.getDataString().startsWith("http://maps.google.com/maps?saddr=24.43"));

        // The dialog comes back with a re-made screen, and still calls the center it was opened for.
        window.performClick();
        // The dialog is clicked on the recreated activity, not the old one, which checks that it
        // still remembers its center after recreation.
        ServiceCentersActivity again = screen.recreate().get();
        clickDialogButton(again, again.getString(R.string.ServiceCenterBubbleNegativeMessage));
        // The negative button dials the same number the list row used.
        assertEquals("Tel: 02 444 2000", shadowOf(again).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void theSavedListIsShownWithoutARequestAndRefreshFetchesAnew() throws Exception {
        ServiceCentersList saved = new ServiceCentersList();
        ArrayList<ServiceCenter> centers = new ArrayList<ServiceCenter>();
        // A center is parsed from JSON with the keys the model reads (Name, Latitude, Longitude)
        // and stored before the screen opens.
        centers.add(new Gson().fromJson("{\"Name\":\"Saved center\",\"Latitude\":24.4,\"Longitude\":54.4}", ServiceCenter.class));
        saved.setServiceCenters(centers);
        saved.saveInPrefrances(app());

        final ServiceCentersActivity activity = openCenters();
        // A count of exactly 1 shows the stored list was displayed; the backend's own list has 3
        // centers.
        assertEquals(1, listIn(activity.getWindow().getDecorView(), R.id.Service_center_list).getAdapter().getCount());
        // The tab pages belong to the tabs fragment, not to the activity.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // The tabs fragment in R.id.container is refreshed, and the pager's adapter is how the
        // helper tells that its view was made again.
        refreshAfterItsViewIsMadeAgain(activity.getSupportFragmentManager().findFragmentById(R.id.container),
                () -> ((ViewPager) activity.findViewById(R.id.serviceCenter_pager)).getAdapter());
        // The refresh is done once the list is back and holds the backend's 3 centers instead of
        // the stored 1.
        waitUntil(() -> listIn(activity.getWindow().getDecorView(), R.id.Service_center_list) != null
                && listIn(activity.getWindow().getDecorView(), R.id.Service_center_list).getAdapter().getCount() == 3);
    }

    @Test
    public void noToTheLocationDialogIsRemembered() throws Exception {
        // With both GPS and network off, opening the screen shows an AlertDialog asking about
        // location.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        openCenters();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Answering no is the choice that should be remembered.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);

        // reset clears the shadow's record of the latest dialog, so the null below proves the
        // second opening showed no dialog at all.
        ShadowAlertDialog.reset();
        openCenters();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
