package com.ralnonia.tadweer.adapters;

import android.content.Context;

import com.ralnonia.tadweer.models.Video;

import java.util.List;

/**
 * Video cells, titled by getTitle (toString gives the link).
 */
public class VideosAdapter extends ImageTitleGridAdapter<Video> {

    public VideosAdapter(Context context, List<Video> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(Video item) {
        return item.getTitle();
    }

    @Override
    protected String getImageUrl(Video item) {
        return item.ThumbnailImageURL;
    }
}
