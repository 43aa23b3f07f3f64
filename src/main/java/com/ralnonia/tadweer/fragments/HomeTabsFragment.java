/*
 * Hosts three tabbed pages in a ViewPager with a tab indicator strip, and reports its section
 * number to the hosting activity when attached. onCreate sizes homeFragments, and that array's
 * length is the page count the inner adapter reports. The adapter builds each page's fragment from
 * its position and takes the page title from tabsTitles at the same index. onCreateView inflates
 * the layout, runs ButterKnife injection and then joins the pager to the indicator.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralnonia.tadweer.R;
import com.viewpagerindicator.TabPageIndicator;

public class HomeTabsFragment extends BaseFragment {
    private static final String ARG_SECTION_NUMBER = "section_number",
            TAG = "HomeTabsFragment";
    /**
     * Only the length of this array is read here, through the sizing in onCreate, so tabsTitles
     * and the getItem switch must stay in step with it when pages change.
     */
    private static Class<?>[] homeFragmentClasses = {
            HomeFragment.class,
            ServiceGuideFragment.class,
            ESPCategoriesFragment.class
    };
    private static Integer[] tabsTitles = {
            R.string.home,
            R.string.service_guide,
            R.string.directory};
    /**
     * No fragments are stored in this array; its length alone is the adapter's page count.
     * onCreate must therefore run before the pager asks for getCount.
     */
    private BaseFragment[] homeFragments;

    @InjectView(R.id.home_tabs_indicator)
    TabPageIndicator mTabIndicator;

    public static HomeTabsFragment newInstance(int sectionNumber) {

        HomeTabsFragment fragment = new HomeTabsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeFragments = new BaseFragment[homeFragmentClasses.length];
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_tabs, container, false);

        ButterKnife.inject(this, view);
        bindViews(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement OnFragmentAttached, and the fragment must carry
        // arguments from newInstance, because both are used without a check.
        super.onAttach(activity);
        ((OnFragmentAttached) activity).fragmentAttached(getArguments()
                .getInt(ARG_SECTION_NUMBER));
    }

    /**
     * bind controls/views after inflate
     */
    private void bindViews(View view) {

        ViewPager viewPager = ButterKnife.findById(view, R.id.home_tabs_pager);
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));

        mTabIndicator = ButterKnife.findById(view, R.id.home_tabs_indicator);
        mTabIndicator.setViewPager(viewPager);

    }

    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return homeFragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fg = null;

            // Page 0 is home with its own position, and page 1 is the service guide with its
            // position and false. Any other position returns null.
            switch (position) {

                case 1: {
                    fg = ServiceGuideFragment.newInstance(position, false);
                }
                break;

                case 2: {
                    // The directory is the service providers' one. Position 0 keeps the home
                    // title that this fragment reports when attached.
                    fg = ESPCategoriesFragment.newInstance(0);
                }
                break;
                case 0: {
                    fg = HomeFragment.newInstance(position);
                }
                break;
                default:
                    break;

            }

            return fg;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabsTitles directly; for example, position 2 gives
            // R.string.directory, so the array needs at least getCount() entries.
            return getResources().getString(tabsTitles[position]);
        }
    }
}
