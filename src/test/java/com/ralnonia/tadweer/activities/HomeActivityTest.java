/*
 * Robolectric tests drive the home screen: its tabs, its navigation drawer, the grid of service
 * tiles, the call-centre dialogs, the nearest service-centre card and the first-launch rating
 * prompt. Helpers open the home screen and wait for the tile grid, click drawer rows by position
 * offset past the header, and read the action bar title, which each drawer screen sets and back
 * restores to Home. Some tests hold named requests on a latch so answers arrive after the user has
 * moved on. Others recreate the activity to check that a dialog and its click still work on the
 * new instance.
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
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.AECsListFragment;
import com.ralnonia.tadweer.fragments.AboutFragment;
import com.ralnonia.tadweer.fragments.DumpsitesCategoriesFragment;
import com.ralnonia.tadweer.fragments.ESPCategoriesFragment;
import com.ralnonia.tadweer.fragments.HomeTabsFragment;
import com.ralnonia.tadweer.fragments.InquiryServicesFragment;
import com.ralnonia.tadweer.fragments.InvoicesListFragment;
import com.ralnonia.tadweer.fragments.MediaCenterFragment;
import com.ralnonia.tadweer.fragments.PestControlFragment;
import com.ralnonia.tadweer.fragments.RateDialogFragment;
import com.ralnonia.tadweer.fragments.ServiceCenterTabsFragment;
import com.ralnonia.tadweer.fragments.ServiceGuideFragment;
import com.ralnonia.tadweer.fragments.SettingsFragment;
import com.ralnonia.tadweer.fragments.UserAchievementsFragment;
import com.ralnonia.tadweer.fragments.VideoCategoriesFragment;
import com.ralnonia.tadweer.fragments.WasteCollectionFragment;
import com.ralnonia.tadweer.fragments.WasteSegregationToolFragment;
import com.ralnonia.tadweer.models.User;
import com.raltaren.superlistview.SuperListview;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends BackendTestCase {

    private static HomeActivity openHome() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // The tile grid appears only once the home tabs fragment has built its view, so its
        // presence marks the screen as ready.
        waitUntil(() -> home.findViewById(R.id.services) != null);
        return home;
    }

    private static ListView drawer(HomeActivity home) {
        // The drawer fragment's root view is the ListView itself.
        return (ListView) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    /** Chooses the drawer row of that position, below the header. */
    private static Fragment choose(HomeActivity home, int position) throws Exception {
        ListView drawer = drawer(home);
        // Header views take list positions too; for example, with one header, row 4 is clicked at
        // position 5.
        drawer.performItemClick(null, position + drawer.getHeaderViewsCount(), 0);
        waitUntil(() -> true);
        // Returns whatever fragment the container holds after the click, which may still be the
        // earlier screen for rows that only open a dialog.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String title(HomeActivity home) {
        return home.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void homeOpensOnTheHomeTabsWithTheDirectory() throws Exception {
        HomeActivity home = openHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabsFragment);
        assertEquals("Home", title(home));
        ViewPager tabs = (ViewPager) home.findViewById(R.id.home_tabs_pager);
        assertEquals("Directory", tabs.getAdapter().getPageTitle(2).toString());
        // The home tab's tile grid has 12 tiles.
        assertEquals(12, ((GridView) home.findViewById(R.id.services)).getAdapter().getCount());

        tabs.setCurrentItem(2, false);
        waitUntil(() -> true);
        Fragment directory = null;
        for (Fragment tab : home.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            // Tabs are child fragments of the home tabs fragment; keeping the
            // ESPCategoriesFragment whose menu is visible picks the page actually shown.
            directory = tab instanceof ESPCategoriesFragment && tab.isMenuVisible() ? tab : directory;
        }
        // Switching tabs must not change the action bar title, unlike choosing a drawer row.
        assertEquals("Home", title(home));
        final Fragment shown = directory;
        refreshAfterItsViewIsMadeAgain(shown, () -> ((SuperListview) shown.getView().findViewById(R.id.list)).getList().getAdapter());
    }

    @Test
    public void everyDrawerRowOpensItsScreenWithItsTitleAndBackReturnsHome() throws Exception {
        HomeActivity home = openHome();
        ListView drawer = drawer(home);
        assertEquals(20, drawer.getAdapter().getCount() - drawer.getHeaderViewsCount());
        // When no user is signed in, row 16 stays in the adapter but is collapsed to zero height.
        assertEquals(0, drawer.getAdapter().getView(16 + drawer.getHeaderViewsCount(), null, drawer).getLayoutParams().height);

        // Each entry holds a drawer position, the fragment class that row must show and the title
        // it must set. Rows 15 and 16 share a fragment but set different titles.
        Object[][] rows = {
                {1, MediaCenterFragment.class, "Media center"}, {2, ESPCategoriesFragment.class, "Service providers"},
                {3, AECsListFragment.class, "Consulting companies"}, {4, ServiceGuideFragment.class, "Service guide"},
                {5, VideoCategoriesFragment.class, "Awareness videos"}, {6, WasteSegregationToolFragment.class, "Waste segregation"},
                {7, UserAchievementsFragment.class, "Games"}, {10, WasteCollectionFragment.class, "Waste collection"},
                {11, PestControlFragment.class, "Pest control"}, {13, ServiceCenterTabsFragment.class, "Service centers"},
                {14, DumpsitesCategoriesFragment.class, "Waste dumpsites"}, {15, InquiryServicesFragment.class, "Account inquiry"},
                {16, InquiryServicesFragment.class, "My unpaid vouchers"}, {18, AboutFragment.class, "About"},
                {19, SettingsFragment.class, "Settings"}};
        for (Object[] row : rows) {
            Fragment screen = choose(home, (Integer) row[0]);
            assertEquals(row[1], screen.getClass());
            assertEquals(row[2], title(home));
            // Going back after each row returns to the home tabs with the Home title, so every row
            // is chosen starting from home.
            home.onBackPressed();
            waitUntil(() -> true);
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabsFragment);
            assertEquals("Home", title(home));
        }
    }

    @Test
    public void signedInRowsShowTheUsersScreensAndSettingsComesFromTheMenu() throws Exception {
        // A user parsed from JSON, with account fields, is made active before the screen opens, so
        // the drawer is built for a signed-in user.
        User.setActiveUser(new Gson().fromJson("{\"UserId\":5,\"AccountTypeID\":\"2\",\"TradeLicenseNo\":\"CN-100200\",\"AccountID\":\"1001\"}", User.class));
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        waitUntil(() -> true);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        assertEquals("Settings", title(home));
        home.onBackPressed();
        waitUntil(() -> true);
        assertEquals("Home", title(home));

        ListView drawer = drawer(home);
        // For a signed-in user, row 16 gets a real height and opens the invoices list instead of
        // the inquiry screen.
        assertTrue(drawer.getAdapter().getView(16 + drawer.getHeaderViewsCount(), null, drawer).getLayoutParams().height != 0);
        assertTrue(choose(home, 16) instanceof InvoicesListFragment);
        assertTrue(choose(home, 17) instanceof UserAchievementsFragment);
        // Row 17, shown to signed-in users, sets the title My achievements rather than the Games
        // title of row 7.
        assertEquals("My achievements", title(home));
        // Two rows are chosen back to back without going back in between, and the title must
        // follow the last one.
        choose(home, 10);
        choose(home, 11);
        assertEquals("Pest control", title(home));
    }

    @Test
    public void theCallCenterDialogsDialTheirNumbers() throws Exception {
        HomeActivity home = openHome();
        // Row 9 opens a dialog rather than a screen, and its positive button dials the call
        // centre.
        choose(home, 9);
        AlertDialog drawerDialog = ShadowAlertDialog.getLatestAlertDialog();
        drawerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("tel:800555", shadowOf(home).getNextStartedActivity().getDataString());

        GridView tiles = (GridView) home.findViewById(R.id.services);
        // Tile 7 opens a similar call dialog that dials a different number.
        tiles.performItemClick(null, 7, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("tel:800000", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void theTilesOpenTheirScreensAndPaymentNeedsASignedInUser() throws Exception {
        HomeActivity home = openHome();
        GridView tiles = (GridView) home.findViewById(R.id.services);
        // The index is the tile's position, and null marks tiles that start no screen directly: 7
        // is the call dialog and 8 is payment, checked below.
        Class<?>[] screens = {MediaCenterActivity.class, WasteCollectionActivity.class, PestControlActivity.class,
                WasteSegregationToolActivity.class, VideoCategoriesActivity.class, ServiceCentersActivity.class,
                DumpsitesCategoriesActivity.class, null, null, UserAchievementsActivity.class, ESPsCategoriesActivity.class,
                InquiryServicesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                tiles.performItemClick(null, i, 0);
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // With no active user, the payment tile shows a sign-in error and starts nothing.
        tiles.performItemClick(null, 8, 0);
        assertTrue(dialogText(home).contains(home.getString(R.string.err_login_before_pay)));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Any active user, even one holding only an id, lets the payment tile open its landing
        // screen.
        User.setActiveUser(new Gson().fromJson("{\"UserId\":6}", User.class));
        tiles.performItemClick(null, 8, 0);
        assertEquals(PaymentLandingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void locate(HomeActivity home) throws Exception {
        // The same point is sent through both the network and GPS providers, so it arrives
        // whichever provider the screen listens to.
        for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(24.23);
            here.setLongitude(55.70);
            shadowOf((LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        }
        waitUntil(() -> true);
    }

    @Test
    public void answersThatComeAfterTheirScreenWasLeftAreDropped() throws Exception {
        // The screens opened below wait on requests with these names. All answers are released
        // only after the user has moved on to the media centre.
        CountDownLatch release = holdRequests("GetServiceCenters", "GetServiceGuideCategory", "GetAllCategoriesWithVideos", "missions");
        HomeActivity home = openHome();
        locate(home);
        choose(home, 4);
        choose(home, 5);
        choose(home, 7);
        choose(home, 1);
        release.countDown();
        waitForRequests();
        // Idling the main looper runs any posted answer handlers, so a late answer that changed
        // the screen would show up in the title checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Media center", title(home));
    }

    @Test
    public void theMapDialogStillCallsItsCenterAfterTheScreenIsMadeAgain() throws Exception {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        final HomeActivity home = screen.get();
        choose(home, 13);
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.serviceCenter_pager)).getAdapter() != null);
        ((ViewPager) home.findViewById(R.id.serviceCenter_pager)).setCurrentItem(1, false);
        waitUntil(() -> true);
        for (View view : views(home.findViewById(R.id.serviceCenter_pager))) {
            if ("Airport road center".equals(view.getContentDescription())) {
                view.performClick();
                // After the centre's marker view, the last child of its parent is clicked, which
                // the test expects to raise the centre's dialog.
                ViewGroup map = (ViewGroup) view.getParent();
                map.getChildAt(map.getChildCount() - 1).performClick();
                break;
            }
        }
        // After recreate, the dialog must be restored on the new instance, and its button labelled
        // with the negative message must still start a call to that centre.
        HomeActivity again = screen.recreate().get();
        clickDialogButton(again, again.getString(R.string.ServiceCenterBubbleNegativeMessage));
        assertEquals("Tel: 02 444 2000", shadowOf(again).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void theNearestCenterShowsForTheLocationAndLeadsThere() throws Exception {
        final HomeActivity home = openHome();
        waitForRequests();
        // The home tab's view is made again, and loads the centers again, before the fix comes.
        ViewPager tabs = (ViewPager) home.findViewById(R.id.home_tabs_pager);
        tabs.setCurrentItem(2, false);
        // Waiting for the grid to vanish and then reappear confirms the tab view was destroyed and
        // rebuilt.
        waitUntil(() -> home.findViewById(R.id.services) == null);
        tabs.setCurrentItem(0, false);
        waitUntil(() -> home.findViewById(R.id.services) != null);
        waitForRequests();
        locate(home);
        waitUntil(() -> ((TextView) home.findViewById(R.id.serviceCenterName)).getText().length() > 0);
        assertEquals("Eastern center", ((TextView) home.findViewById(R.id.serviceCenterName)).getText().toString());
        // The location 24.23, 55.70 and the centre at 24.22, 55.74 differ by about 1.1 km north
        // and 4.1 km east, about 4.2 km in all, shown as 4 KM.
        assertEquals("4 KM", ((TextView) home.findViewById(R.id.serviceCenterDistance)).getText().toString());

        home.findViewById(R.id.serviceCenterCallButton).performClick();
        assertEquals("tel:037773000", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.serviceCenterLocationButton).performClick();
        Intent directions = shadowOf(home).getNextStartedActivity();
        // The directions intent writes the destination coordinates with six decimal places.
        assertTrue(directions.getDataString().contains("daddr=24.220000,55.740000"));
    }

    @Test
    public void theRatingIsOfferedOnTheFirstLaunchOnly() throws Exception {
        HomeActivity first = openHome();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(first.getString(R.string.rate_app_confirm_msg), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the prompt shows the rating dialog fragment under its TAG.
        waitUntil(() -> first.getSupportFragmentManager().findFragmentByTag(RateDialogFragment.TAG) != null);

        // reset clears the recorded dialogs, so a null result on the second launch means no prompt
        // was shown the second time.
        ShadowAlertDialog.reset();
        openHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
