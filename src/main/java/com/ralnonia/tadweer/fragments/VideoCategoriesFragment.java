/*
 * Shows video categories in a grid with a carousel of featured videos as its header. onCreateView
 * inflates the layout, attaches the carousel header and mirrors both for Arabic. onViewCreated
 * sends the category request. The callback drops empty categories, fills the grid adapter and
 * rebuilds the carousel slides from featured videos, while a network error or a null result leaves
 * an empty grid. onAttach reports the section number passed through newInstance to an activity
 * that implements OnFragmentAttached.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.VideoCategoriesAdapter;
import com.ralnonia.tadweer.models.Video;
import com.ralnonia.tadweer.models.VideoCategory;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.VideosRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.ralnonia.tadweer.utils.Utils;
import com.ralnonia.tadweer.views.HeaderGridView;
import com.ralnonia.tadweer.views.ImageSliderView;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;

public class VideoCategoriesFragment extends BaseFragment {

    private static final String TAG = VideoCategoriesFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the section number that onAttach reads back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @InjectView(R.id.grid)
    protected HeaderGridView mGrid;

    @InjectView(R.id.progress)
    protected ProgressBar mProgressBar;

    protected VideoCategoriesAdapter mAdapter;
    protected SliderLayout mCarousel;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static VideoCategoriesFragment newInstance(int sectionNumber) {
        VideoCategoriesFragment fragment = new VideoCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; use
     * newInstance to supply the section number.
     */
    public VideoCategoriesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_categories, container, false);
        ButterKnife.inject(this, view);

        // Grid clicks open the tapped category's details screen.
        mGrid.setOnItemClickListener(onItemClickListener);

        // Add the carousel to the View Hierachy and disable auto cycle
        View headerView = inflater.inflate(R.layout.video_carousel, mGrid, false);
        // Kept in a field so the callback can add slides to it later.
        mCarousel = (SliderLayout) headerView.findViewById(R.id.slider);
        mCarousel.stopAutoCycle();
        mGrid.addHeaderView(headerView);

        // Mirror the header and the grid for Arabic
        if (UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar")) {
            // A 180-degree turn about the Y axis flips each view left to right; only the language
            // "ar", ignoring case, triggers it.
            headerView.setRotationY(180);
            mGrid.setRotationY(180);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the section number from the arguments, so the fragment is expected to come from
        // newInstance; activities without the interface are not told.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    private void loadContent() {
        // No dialog is shown here; mProgressBar is only hidden by the callback.
        AjaxRequest ajaxRequest = VideosRequestFactory.getVideoCategories(mParentActivity);
        AjaxClient.sendRequest(mParentActivity, ajaxRequest, VideoCategory[].class, mVideoCategoriesCallBack);
    }

    //region callback
    AjaxCallback<VideoCategory[]> mVideoCategoriesCallBack = new AjaxCallback<VideoCategory[]>() {
        @Override
        public void callback(String url, VideoCategory[] catsArray, AjaxStatus status) {
            // A response that arrives after the screen is left has nothing to fill.
            if (isViewDestroyed()) return;

            // Hidden before the error check so the bar goes away on success and failure alike.
            mProgressBar.setVisibility(View.GONE);
            boolean isError = ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status);
            if (!isError) {
                if (catsArray != null) {
                    // Copied into an ArrayList because the list from Arrays.asList is fixed-size
                    // and its iterator's remove would throw UnsupportedOperationException.
                    ArrayList<VideoCategory> cats = new ArrayList<>(Arrays.asList(catsArray));
                    // Delete empty cats
                    ListIterator<VideoCategory> iterator = cats.listIterator();
                    while (iterator.hasNext()) {
                        VideoCategory category = iterator.next();
                        // E.g. categories with 3, 0 and 2 videos leave two categories in the grid.
                        if (category.Videos.size() < 1) {
                            iterator.remove();
                        }
                    }
                    mAdapter = new VideoCategoriesAdapter(mParentActivity, cats);
                    mGrid.setAdapter(mAdapter);

                    // Get featured videos and add them to the carousel
                    ArrayList<Video> carouselItems = new ArrayList<>();
                    // Featured videos are gathered only from the kept categories, in category
                    // order and then video order.
                    for (VideoCategory category : cats) {
                        for (Video video : category.Videos) {
                            if (video.IsFeatured) {
                                carouselItems.add(video);
                            }
                        }
                    }

                    // add slides to the carousel
                    mCarousel.removeAllSliders();
                    // Slides from any earlier load were removed just above, so the carousel shows
                    // only this response; with no featured video it is hidden instead of left
                    // empty.
                    if (carouselItems.size() < 1) {
                        //  Hide carousel
                        mCarousel.setVisibility(View.GONE);
                    } else {
                        mCarousel.setVisibility(View.VISIBLE);
                        for (final Video video : carouselItems) {
                            ImageSliderView imageSliderView = new ImageSliderView(getActivity());
                            imageSliderView.setPicasso(Picasso.with(getActivity()));
                            // Each slide shows the thumbnail center-cropped, and tapping it opens
                            // that video through Utils.openYouTubeVideo with its URL, title and
                            // ID; the loop variable is final so each listener captures the video
                            // of its own slide.
                            imageSliderView.image(video.ThumbnailImageURL).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView baseSliderView) {
                                    Utils.openYouTubeVideo(getActivity(), video.VideoURL, video.getTitle(), video.ID);
                                }
                            });

                            // The slide gets a fresh bundle first so getBundle returns one that
                            // can hold the title under the key "title".
                            imageSliderView.bundle(new Bundle());
                            imageSliderView.getBundle().putString("title", video.getTitle());
                            mCarousel.addSlider(imageSliderView);
                        }
                    }
                } else {
                    // A null result without a network error is reported with the general error
                    // message and leaves an empty grid.
                    DialogsManager.showErrorDialog(mParentActivity, getFragmentManager(), getString(R.string.error_general));
                    showEmptyContent();
                }
            } else {
                // On a network error the grid is emptied; any reporting is left to
                // parseNetworkError.
                showEmptyContent();
            }
        }
    };
    //endregion

    //region onItemClickListener
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped item is fetched through the parent view and cast to VideoCategory before
            // being passed to the details screen.
            VideoCategory videoCategory = (VideoCategory) parent.getItemAtPosition(position);
            ScreenManager.goToVideoCategoryDetailsScreen(mParentActivity, videoCategory);
        }
    };
    //endregion

    private void showEmptyContent() {
        // Replaces the adapter with one over an empty list, clearing any categories shown before;
        // the carousel is left as it is.
        mAdapter = new VideoCategoriesAdapter(mParentActivity, new ArrayList<VideoCategory>());
        mGrid.setAdapter(mAdapter);
    }
}
