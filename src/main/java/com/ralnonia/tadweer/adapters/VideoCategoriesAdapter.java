package com.ralnonia.tadweer.adapters;

import android.content.Context;

import com.ralnonia.tadweer.models.VideoCategory;

import java.util.ArrayList;

/**
 * Category cells, with the first video's thumbnail.
 */
public class VideoCategoriesAdapter extends ImageTitleGridAdapter<VideoCategory> {

    public VideoCategoriesAdapter(Context context, ArrayList<VideoCategory> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(VideoCategory item) {
        return item.getTitle();
    }

    @Override
    protected String getImageUrl(VideoCategory item) {
        return item.Videos.get(0).ThumbnailImageURL;
    }
}
