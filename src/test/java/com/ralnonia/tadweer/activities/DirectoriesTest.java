/*
 * Robolectric tests walk the service-provider directory from categories to regions, then to a
 * paged provider list and its details, and also cover the consulting-company list and the dumpsite
 * list. Each next screen is built from the intent the previous screen started, and the tests then
 * wait until the inner list of its SuperListview has an adapter, because the rows come from
 * backend requests. The provider tests check paging: a first page of 20, a second page of 5, and
 * no further growth after that short page. They also check that changing the waste-type spinner
 * restarts the list from its first page.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.AECsListFragment;
import com.ralnonia.tadweer.models.Dumpsite;
import com.ralnonia.tadweer.models.ESPAccount;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;
import com.raltaren.superlistview.SuperListview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class DirectoriesTest extends BackendTestCase {

    /**
     * SuperListview wraps a plain AbsListView, and every count and click in these tests goes
     * through that inner list.
     */
    private static AbsListView listOf(FragmentActivity activity, int id) {
        return ((SuperListview) activity.findViewById(id)).getList();
    }

    private static <T extends FragmentActivity> T next(FragmentActivity from, Class<T> type) {
        // Building from the last started intent carries the extras the click chose, such as
        // category or region, into the new screen. visible() attaches the screen to a window so
        // later selection and clicks act on a laid-out list.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().visible().get();
    }

    private static ESPRegionsActivity regionsOfTheFirstCategory() throws Exception {
        final ESPsCategoriesActivity categories = Robolectric.buildActivity(ESPsCategoriesActivity.class).setup().visible().get();
        // The adapter stays null until the categories request has answered.
        waitUntil(() -> listOf(categories, R.id.list).getAdapter() != null);
        assertEquals(2, listOf(categories, R.id.list).getAdapter().getCount());
        // performItemClick with a null view only invokes the item listener for position 0; no row
        // view is needed.
        listOf(categories, R.id.list).performItemClick(null, 0, 0);

        final ESPRegionsActivity regions = next(categories, ESPRegionsActivity.class);
        waitUntil(() -> listOf(regions, R.id.list).getAdapter() != null);
        return regions;
    }

    private static ESPsListActivity providersOfTheFirstCategoryAndRegion() throws Exception {
        ESPRegionsActivity regions = regionsOfTheFirstCategory();
        listOf(regions, R.id.list).performItemClick(null, 0, 0);

        final ESPsListActivity providers = next(regions, ESPsListActivity.class);
        waitUntil(() -> listOf(providers, R.id.list).getAdapter() != null);
        return providers;
    }

    private static void scrollToEnd(final AbsListView list) throws Exception {
        // Selecting the last row is what makes the screen request the next page. The wait for
        // requests, followed by a wait on an always-true condition, is used here as a settle step
        // so the adapter reflects the new page before it is counted.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitForRequests();
        waitUntil(() -> true);
    }

    @Test
    public void providersLoadPageByPageUntilAShortPage() throws Exception {
        ESPsListActivity providers = providersOfTheFirstCategoryAndRegion();
        AbsListView list = listOf(providers, R.id.list);
        // The first page holds 20 providers.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(2, ((Spinner) providers.findViewById(R.id.spinner)).getAdapter().getCount());

        // The first scroll adds a page of 5, giving 25. Because 5 is fewer than 20, the second
        // scroll must leave the count at 25 with nothing appended.
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getCount());
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getCount());
    }

    @Test
    public void anotherWasteTypeAfterASecondPageLoadsItsFirstPage() throws Exception {
        final ESPsListActivity providers = providersOfTheFirstCategoryAndRegion();
        scrollToEnd(listOf(providers, R.id.list));
        assertEquals(25, listOf(providers, R.id.list).getAdapter().getCount());

        ((Spinner) providers.findViewById(R.id.spinner)).setSelection(1);
        waitUntil(() -> listOf(providers, R.id.list).getAdapter().getCount() == 1);
        assertEquals("Rubble Away", ((ESPAccount) listOf(providers, R.id.list).getAdapter().getItem(0)).name);
    }

    @Test
    public void aFailedRefreshOfTheRegionsStopsTheSpinner() throws Exception {
        final ESPRegionsActivity regions = regionsOfTheFirstCategory();
        // Pointing the stored backend root at port 1 on the loopback address makes the refresh
        // fail to connect.
        SharedPreferencesManager.putString(app(), AjaxClient.KEY_BACKEND_ROOT, "http://127.0.0.1:1");
        // The refresh item is handed straight to the fragment in the container, without going
        // through the action bar.
        regions.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        waitUntil(() -> !dialogs(regions).isEmpty());
        // Once the failure dialog is up, the list's progress view must be GONE, not left spinning.
        assertEquals(View.GONE, regions.findViewById(R.id.list).findViewById(android.R.id.progress).getVisibility());
    }

    @Test
    public void aSearchListsTheMatchingProvidersWhoseDetailsOfferRating() throws Exception {
        // A search intent with a query extra opens the provider list in search mode instead of the
        // category and region path.
        Intent search = new Intent(app(), ESPsListActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "paper");
        final ESPsListActivity found = Robolectric.buildActivity(ESPsListActivity.class, search).setup().visible().get();
        waitUntil(() -> listOf(found, R.id.list).getAdapter() != null);
        assertEquals(1, listOf(found, R.id.list).getAdapter().getCount());
        // Search results are not filtered by waste type, so the spinner is hidden.
        assertEquals(View.GONE, found.findViewById(R.id.spinner).getVisibility());

        listOf(found, R.id.list).performItemClick(null, 0, 0);
        final ESPDetailsActivity details = next(found, ESPDetailsActivity.class);
        // The details text must contain the string CN-300002 held by the one provider the search
        // found.
        assertTrue(((TextView) details.findViewById(R.id.details)).getText().toString().contains("CN-300002"));
        details.findViewById(R.id.btn_rate).performClick();
        waitUntil(() -> dialogText(details).contains(details.getString(R.string.rate_esp_prompt)));
    }

    @Test
    public void consultingCompaniesShowTheirContactsAndServices() throws Exception {
        // A bare FragmentActivity hosts the company list, so the fragment is tested without any
        // directory screen around it.
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        AECsListFragment companies = AECsListFragment.newInstance(3);
        // commitNow attaches the fragment synchronously, so its list exists before the wait
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, companies).commitNow();
        waitUntil(() -> listOf(activity, R.id.list).getAdapter() != null);
        // A supplier is passed instead of the adapter itself, because the fragment's view is
        // rebuilt and the old list and adapter no longer apply.
        refreshAfterItsViewIsMadeAgain(companies, () -> listOf(activity, R.id.list).getAdapter());
        AbsListView list = listOf(activity, R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        // A null convertView makes the adapter inflate a fresh row for position 0.
        View first = list.getAdapter().getView(0, null, list);
        // The first company has no fax, so its fax button is hidden, and its two services are
        // added as child views of the container.
        assertEquals(View.GONE, first.findViewById(R.id.aecsFax).getVisibility());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.aecsServicesContainer)).getChildCount());
        first.findViewById(R.id.aecsTelephone).performClick();
        assertEquals("tel:0505550501", shadowOf(activity).getNextStartedActivity().getDataString());
        first.findViewById(R.id.aecsEmail).performClick();
        // The email click starts a chooser, and the wrapped intent in EXTRA_INTENT holds the
        // mailto address as its scheme-specific part.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("contact@enviroplan.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        View second = list.getAdapter().getView(1, null, list);
        // The second company has no telephone, so that button is hidden, and the fax button shows
        // the fax number as its text.
        assertEquals(View.GONE, second.findViewById(R.id.aecsTelephone).getVisibility());
        assertEquals("024500509", ((Button) second.findViewById(R.id.aecsFax)).getText().toString());
    }

    @Test
    public void dumpsitesAreListedNearestFirstAndShownOnTheMap() throws Exception {
        LocationManager locations = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the screen starts, so the dumpsite screen can
        // register for GPS updates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final DumpsitesCategoriesActivity categories = Robolectric.buildActivity(DumpsitesCategoriesActivity.class).setup().visible().get();
        waitUntil(() -> listOf(categories, R.id.list).getAdapter() != null);
        refreshAfterItsViewIsMadeAgain(categories.getSupportFragmentManager().findFragmentById(R.id.container),
                () -> listOf(categories, R.id.list).getAdapter());
        listOf(categories, R.id.list).performItemClick(null, 0, 0);
        final DumpsitesActivity dumpsites = next(categories, DumpsitesActivity.class);
        // The navigation button exists only after the dumpsite pages have been built.
        waitUntil(() -> dumpsites.findViewById(R.id.navigationButton) != null);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.31);
        here.setLongitude(54.59);
        // After this simulated location is delivered, the list is expected to be sorted by
        // distance from it, nearest first.
        shadowOf(locations).simulateLocation(here);
        waitUntil(() -> true);
        // The list lives inside a pager page, so it is found by walking the view tree rather than
        // by id.
        ListView list = findList(dumpsites.findViewById(R.id.dumpsites_pager));
        assertEquals("South landfill cell", ((Dumpsite) list.getAdapter().getItem(0)).description);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dumpsiteNearest).getVisibility());
        // Passing the first row as convertView makes the adapter reuse it, so the nearest marker
        // must be reset to GONE and not carried over from row 0.
        View other = list.getAdapter().getView(1, row, list);
        assertEquals(View.GONE, other.findViewById(R.id.dumpsiteNearest).getVisibility());

        // The row's navigation button is expected to move the pager to index 1.
        other.findViewById(R.id.navigationButton).performClick();
        waitUntil(() -> true);
        assertEquals(1, ((ViewPager) dumpsites.findViewById(R.id.dumpsites_pager)).getCurrentItem());
    }

    /**
     * Returns the first ListView in views(root) order, or null when the tree has none.
     */
    private static ListView findList(View root) {
        for (View view : views(root)) {
            if (view instanceof ListView) {
                return (ListView) view;
            }
        }
        return null;
    }
}
