/*
 * Shows three child fragments in a ViewPager with a tab indicator above it. onCreate sizes the
 * page array. onCreateView inflates the layout, injects the indicator and calls bindViews, which
 * attaches an adapter. The adapter builds each page by reflectively calling a static
 * newInstance(int) on the class at that index. The indicator's page-change listener records the
 * selected page for getSelectedTab, and a section number passed to newInstance is reported to an
 * attaching activity that implements OnFragmentAttached.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralnonia.tadweer.R;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MediaCenterFragment extends BaseFragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Log tag for the reflection errors caught in getItem.
     */
    private static final String TAG = "MediaCenterFragment";

    /**
     * Tab positions, in the same order as mediaCenterFragmentClasses and tabsTitles, so index 1 is
     * both AnnouncementsFragment and R.string.announcements.
     */
    public static final int TAB_INDEX_NEWS = 0;
    public static final int TAB_INDEX_ANNOUNCEMENTS= 1;
    public static final int TAB_INDEX_CIRCULARS = 2;

    /**
     * Every class here needs a static newInstance(int) method, because getItem looks it up by
     * reflection; the array index is the page position.
     */
    private static Class<?>[] mediaCenterFragmentClasses = {
        NewsFragment.class,
        AnnouncementsFragment.class,
        CircularsFragment.class
    };

    private static Integer[] tabsTitles = {
        R.string.news,
        R.string.announcements,
        R.string.circulars
    };

    /**
     * Sized in onCreate to the number of classes; the adapter reads only its length, as the page
     * count.
     */
    private BaseFragment[] mediaCenterFragments;

    @InjectView(R.id.media_center_indicator)
    TabPageIndicator mTabIndicator;

    /**
     * Starts at 0, the first tab, and changes only when the pager reports a newly selected page.
     */
    private int mSelectedTab;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static MediaCenterFragment newInstance(int sectionNumber) {
        MediaCenterFragment fragment = new MediaCenterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public static MediaCenterFragment newInstance() {
        MediaCenterFragment fragment = new MediaCenterFragment();
        return fragment;
    }

    public MediaCenterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the adapter calls getCount, which reads this array's length;
        // onCreateView runs after onCreate, so the pager gets three pages.
        mediaCenterFragments = new BaseFragment[mediaCenterFragmentClasses.length];
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.media_center, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_center, container, false);
        ButterKnife.inject(this, view);
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fragments created through newInstance() carry no arguments
        if (activity instanceof OnFragmentAttached && getArguments() != null) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    private void bindViews(View view) {
        // The pager and indicator are looked up in the view just inflated; setViewPager ties the
        // indicator's tabs to the adapter's pages and titles.
        ViewPager viewPager = ButterKnife.findById(view, R.id.media_center_pager);
        viewPager.setAdapter(new MediaCenterPagerAdapter(getChildFragmentManager()));
        mTabIndicator = ButterKnife.findById(view, R.id.media_center_indicator);
        mTabIndicator.setViewPager(viewPager);

        mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Empty
            }

            @Override
            public void onPageSelected(int position) {
                // Records the position so getSelectedTab can report which tab is showing, for
                // example 2 after a swipe to the circulars page.
                mSelectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Empty
            }
        });
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    public class MediaCenterPagerAdapter extends FragmentPagerAdapter {

        public MediaCenterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This is 3, from the classes array length set in onCreate.
            return mediaCenterFragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null when any reflection step below fails, so the page gets no fragment and
            // only the logged error remains.
            Fragment fg = null;
            Method newInstance;
            // The receiver is null because newInstance is static; the page position is passed as
            // its argument, so NewsFragment receives 0.
            try {
                //get the newInstance(int) method from the class object
                newInstance = mediaCenterFragmentClasses[position].getMethod("newInstance", int.class);
                //Invoke the newInstance(int) method
                fg = (Fragment) newInstance.invoke(null, position);
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "All MediaCenterFragmentClasses must have a static newInstance(int) method");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Error invoke newInstance(int) method " + e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Error invoke newInstance(int) method " + e.getMessage());
            } catch (InvocationTargetException e) {
                Log.e(TAG, "Error invoke newInstance(int) method " + e.getMessage());
            }
            return fg;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Resolves the title string id at the same index, so position 0 gives R.string.news.
            return getResources().getString(tabsTitles[position]);
        }
    }
}
