/*
 * Hosts a two-page pager for one dumpsite category: the first page lists the category's dumpsites
 * and the second shows them on a map, with a tab indicator above. onCreate reads the category from
 * the arguments, and DumpsitesPagerAdapter hands it to each page as it creates it. The adapter
 * records the map page in customMapFragment, whether it creates that page or the child fragment
 * manager restores it. switchToMapTab uses that page to move the map's camera to a chosen
 * dumpsite.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.maps.CustomMapFragment;
import com.ralnonia.tadweer.models.Dumpsite;
import com.ralnonia.tadweer.models.DumpsiteCategory;
import com.viewpagerindicator.TabPageIndicator;

public class DumpsitesTabsFragment extends BaseFragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String TAG = "DumpsitesTabsFragment";
    private static final int INDEX_LIST_TAB = 0;
    private static final int INDEX_MAP_TAB = 1;
    /**
     * Tab title resources by page position; their order must match INDEX_LIST_TAB and
     * INDEX_MAP_TAB, and their count must match getCount.
     */
    private static Integer[] tabsTitles = {R.string.list_title, R.string.map};

    @InjectView(R.id.dumpsites_indicator)
    TabPageIndicator mTabIndicator;

    private DumpsiteCategory dumpsiteCategory;
    ViewPager viewPager;
    /**
     * Null until the pager has instantiated the map page.
     */
    private CustomMapFragment customMapFragment;

    public static DumpsitesTabsFragment newInstance(DumpsiteCategory dumpsiteCategory) {
        DumpsitesTabsFragment fragment = new DumpsitesTabsFragment();
        Bundle args = new Bundle();
        args.putParcelable(DumpsiteCategory.EXTRA_DUMPSITE, dumpsiteCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, dumpsiteCategory stays null.
        if (arguments != null) {
            dumpsiteCategory = arguments.getParcelable(DumpsiteCategory.EXTRA_DUMPSITE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dumpsites_tabs, container, false);
        ButterKnife.inject(this, view);
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // newInstance stores no section number, so the host is passed getInt's default of 0.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    private void bindViews(View view) {
        viewPager = ButterKnife.findById(view, R.id.dumpsites_pager);
        // The child fragment manager owns the page fragments, so they are restored along with this
        // fragment.
        DumpsitesPagerAdapter pagerAdapter = new DumpsitesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Looked up again after ButterKnife.inject, which already set the field from the same id.
        mTabIndicator = ButterKnife.findById(view, R.id.dumpsites_indicator);
        mTabIndicator.setViewPager(viewPager);
    }

    public void switchToMapTab(Dumpsite point) {
        Log.d(TAG, "switch to point: " + point.description);
        // Smooth-scrolls to the map page. The camera moves only if that page already exists;
        // otherwise only the tab changes.
        viewPager.setCurrentItem(INDEX_MAP_TAB, true);
        if (customMapFragment != null) {
            customMapFragment.moveCameraToPoint(point);
        }
    }

    public class DumpsitesPagerAdapter extends FragmentPagerAdapter {

        public DumpsitesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fg = null;

            if (position == INDEX_LIST_TAB) {
                fg = DumpsitesListFragment.newInstance(dumpsiteCategory);
            } else if (position == INDEX_MAP_TAB) {
                // The map gets the category's dumpsites list, not the whole category.
                fg = CustomMapFragment.newInstance(dumpsiteCategory.dumpsites);
                customMapFragment = (CustomMapFragment) fg;
            }

            return fg;
        }

        /**
         * FragmentPagerAdapter calls getItem only for a page not already in the fragment manager,
         * so a map page restored by the manager is recorded here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == INDEX_MAP_TAB) {
                // Overwritten on each instantiation, so switchToMapTab always reaches the current
                // map page.
                customMapFragment = (CustomMapFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabsTitles directly, so it must stay below getCount.
            return getResources().getString(tabsTitles[position]);
        }
    }
}
