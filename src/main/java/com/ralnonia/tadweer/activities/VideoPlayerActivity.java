package com.ralnonia.tadweer.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.utils.YouTubePageStreamUriGetter;

/**
 * Plays a video page's stream. The extras are the page URL and the title.
 */
public class VideoPlayerActivity extends FragmentHostActivity {
    public static final String EXTRA_VIDEO_URL = "com.ralnonia.tadweer.activities.VideoPlayerActivity.url";
    public static final String EXTRA_TITLE = "com.ralnonia.tadweer.activities.VideoPlayerActivity.title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(savedInstanceState, new VideoPlayerFragment(), getIntent().getStringExtra(EXTRA_TITLE));
    }

    /**
     * Finds the stream of the activity's page URL, then plays it.
     */
    public static class VideoPlayerFragment extends Fragment {
        private VideoView mVideoView;
        private View mProgress;
        private View mMessage;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_video_player, container, false);
            mVideoView = (VideoView) view.findViewById(R.id.video);
            mProgress = view.findViewById(R.id.progress);
            mMessage = view.findViewById(R.id.message);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            new YouTubePageStreamUriGetter(this).execute(getActivity().getIntent().getStringExtra(EXTRA_VIDEO_URL));
        }

        /**
         * Plays the stream; null, when none was found, shows the failure.
         */
        public void loadVideo(String streamUrl) {
            if (getView() == null) {
                return;
            }
            mProgress.setVisibility(View.GONE);
            if (streamUrl == null) {
                mMessage.setVisibility(View.VISIBLE);
            } else {
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setMediaController(new MediaController(getActivity()));
                mVideoView.setVideoURI(Uri.parse(streamUrl));
                mVideoView.start();
            }
        }
    }
}
