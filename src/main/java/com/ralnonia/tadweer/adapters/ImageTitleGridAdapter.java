package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.utils.UserSettings;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells with an item's image and title.
 */
public abstract class ImageTitleGridAdapter<T> extends ArrayAdapter<T> {

    public ImageTitleGridAdapter(Context context, List<T> items) {
        super(context, R.layout.grid_item_image_title, R.id.title, items);
    }

    protected abstract String getTitle(T item);

    protected abstract String getImageUrl(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        T item = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(getTitle(item));
        Picasso.with(getContext()).load(getImageUrl(item)).placeholder(R.drawable.placeholder)
                .into((ImageView) view.findViewById(R.id.image));
        // The grids are mirrored for Arabic; the cells are turned back to read normally.
        view.setRotationY(UserSettings.getInstance(getContext()).getLanguage().equals("ar") ? 180 : 0);
        return view;
    }
}
