/*
 * Shows the videos of one category in a grid and opens a tapped video on YouTube. The activity and
 * its fragment each read the same VideoCategory parcel from the launching intent, stored under the
 * VideoCategory class name. The activity uses it for the action bar title and the fragment for the
 * list of videos. The fragment is added only on first creation, so a restored one is not
 * duplicated.
 */
package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.adapters.VideosAdapter;
import com.ralnonia.tadweer.models.Video;
import com.ralnonia.tadweer.models.VideoCategory;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.ralnonia.tadweer.utils.Utils;
import com.ralnonia.tadweer.views.HeaderGridView;

public class VideoCategoryDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category_details);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new VideoCategoryDetailsFragment())
                    .commit();
        }
        VideoCategory videoCategory = getIntent().getParcelableExtra(VideoCategory.class.getName());
        setupActionBar(true,videoCategory.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Public, static and with an empty constructor, so the fragment manager can re-create it after
     * the activity is recreated.
     */
    public static class VideoCategoryDetailsFragment extends Fragment {

        @InjectView(R.id.grid)
        protected HeaderGridView mGrid;
        protected VideosAdapter mAdapter;

        public VideoCategoryDetailsFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_video_category_details, container, false);
            ButterKnife.inject(this, rootView);
            VideoCategory videoCategory = getActivity().getIntent().getParcelableExtra(VideoCategory.class.getName());
            // videoCategory.Videos feeds the adapter directly, so the grid shows one item per
            // video.
            mAdapter = new VideosAdapter(getActivity(), videoCategory.Videos);
            mGrid.setAdapter(mAdapter);
            // Mirror the grid for right-to-left Arabic layout
            if (UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar")) {
                // The check ignores case, so a stored "AR" also mirrors the grid.
                mGrid.setRotationY(180);
            }
            mGrid.setOnItemClickListener(onItemClickListener);
            return rootView;
        }

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The tapped item is read from the adapter at that position, and its URL, title
                // and ID are passed to Utils.openYouTubeVideo.
                Video video = (Video) parent.getItemAtPosition(position);
                Utils.openYouTubeVideo(getActivity(), video.VideoURL, video.getTitle(), video.ID);
            }
        };

    }
}
