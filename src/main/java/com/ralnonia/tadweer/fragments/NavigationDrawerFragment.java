/*
 * Runs the side drawer: a list with the account header on top and twenty rows, where a row's index
 * in the row array is the position reported to the host activity. Taps, and the first start, go
 * through selectItem, which records the position, closes the drawer once setUp has joined one, and
 * calls the host through NavigationDrawerCallbacks. The host must implement that interface and
 * must call setUp before onConfigurationChanged or onOptionsItemSelected runs, since mDrawerToggle
 * is created there. The selected position is saved with the instance state, and on restore no
 * selection is sent again.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.NavDrawerBaseAdapter;
import com.ralnonia.tadweer.views.DrawerMenuHeader;

/**
 * The navigation drawer: the account header above the rows of the host's drawer positions 0-19,
 * with section titles at 8 and 12. A chosen row is reported by its position; 0 is chosen at start.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores the position that onCreate reads back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Implemented by the activity that hosts the drawer.
     */
    public static interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * A section title row.
     */
    public static class NavItemTitle {
        /**
         * Readable from outside only through toString, which returns it.
         */
        private final String title;

        public NavItemTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * A row that opens a screen, with its icon.
     */
    public static class NavItemSubTitle {
        private final String title;
        /**
         * Drawable resource id of the row's icon, taken from either the app's or the platform's
         * resources.
         */
        public final int image;

        public NavItemSubTitle(String title, int image) {
            this.title = title;
            this.image = image;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private DrawerMenuHeader mHeader;
    private View mFragmentContainerView;
    /**
     * Starts at 0, so a fresh start selects the first row; it is replaced by the saved value on
     * restore.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Set only when onCreate received saved state; it stops onActivityCreated from reporting the
     * position a second time.
     */
    private boolean mRestored;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mRestored = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the system route action-bar item taps to this fragment, where the toggle handles
        // the home button.
        setHasOptionsMenu(true);
        // A restored host already shows its screen.
        if (!mRestored) {
            selectItem(mCurrentSelectedPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mHeader = new DrawerMenuHeader(getActivity());
        // Added as not selectable, yet it still takes list position 0, which the click listener
        // subtracts.
        mDrawerListView.addHeaderView(mHeader, null, false);
        // The array's order defines the reported positions. Index 0 is the first row and the
        // section titles sit at 8 and 12, so the row after the second title is position 13.
        mDrawerListView.setAdapter(new NavDrawerBaseAdapter(getActivity(), new Object[] {
                new NavItemSubTitle(getString(R.string.home), android.R.drawable.ic_menu_myplaces),
                new NavItemSubTitle(getString(R.string.media_center), R.drawable.home_media_center),
                new NavItemSubTitle(getString(R.string.esps), R.drawable.home_esp_rating),
                new NavItemSubTitle(getString(R.string.aecs), android.R.drawable.ic_menu_agenda),
                new NavItemSubTitle(getString(R.string.service_guide), android.R.drawable.ic_menu_help),
                new NavItemSubTitle(getString(R.string.awareness_videos), R.drawable.home_videos),
                new NavItemSubTitle(getString(R.string.waste_segregation), R.drawable.home_recycle_bin),
                new NavItemSubTitle(getString(R.string.games), R.drawable.home_game),
                new NavItemTitle(getString(R.string.drawer_section_requests)),
                new NavItemSubTitle(getString(R.string.feedback), R.drawable.home_contact_us),
                new NavItemSubTitle(getString(R.string.waste_collection), R.drawable.home_waste_collection),
                new NavItemSubTitle(getString(R.string.pest_control), R.drawable.home_pest_control),
                new NavItemTitle(getString(R.string.drawer_section_more)),
                new NavItemSubTitle(getString(R.string.service_centers), R.drawable.home_service_centers),
                new NavItemSubTitle(getString(R.string.waste_dumpsites), R.drawable.home_waste_dumpsites),
                new NavItemSubTitle(getString(R.string.inquiry_services), R.drawable.home_account_details),
                new NavItemSubTitle(getString(R.string.my_unpaid_vouchers), R.drawable.home_payment),
                new NavItemSubTitle(getString(R.string.my_achievements), android.R.drawable.btn_star_big_on),
                new NavItemSubTitle(getString(R.string.about), android.R.drawable.ic_menu_info_details),
                new NavItemSubTitle(getString(R.string.settings), android.R.drawable.ic_menu_manage)}));
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row comes first; the host's positions start after it.
                selectItem(position - mDrawerListView.getHeaderViewsCount());
            }
        });
        return mDrawerListView;
    }

    /**
     * False until setUp has supplied a drawer layout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Joins the drawer to the host's action bar; opening it shows the current account.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The drawer's own container view, which isDrawerOpen checks against the layout.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toggle ties the drawer to the home button; its two strings are the accessibility
        // descriptions for the open and closed states.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each opening reloads the account header and redraws the visible rows, so a
                // sign-in or sign-out made elsewhere shows.
                mHeader.refresh();
                mDrawerListView.invalidateViews();
                // Makes the host rebuild its options menu whenever the drawer opens or closes.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Matches the toggle's indicator to whether the drawer is already open, for example after
        // a restore.
        mDrawerToggle.syncState();
    }

    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        // The layout stays null until setUp, so a selection made before it is reported without
        // closing anything.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        // mCallbacks is set in onAttach and cleared in onDetach, so this call needs an attached
        // fragment.
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have signed in or out on another screen.
        mHeader.refresh();
        mDrawerListView.invalidateViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where it also marks the fragment as restored.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle redraw its indicator after a rotation or other configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button tap to open or close the drawer; other items fall
        // through to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so that the detached host is not kept.
        mCallbacks = null;
    }
}
