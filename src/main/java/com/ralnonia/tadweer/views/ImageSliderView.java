/*
 * Builds one slide from the slider library's text layout and writes the bundle's "title" string
 * into its description. Loading the image and handling clicks are left to the base class's
 * bindEventAndShow.
 */
package com.ralnonia.tadweer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A slide showing its image with the title kept in its bundle under "title".
 */
public class ImageSliderView extends BaseSliderView {

    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // The layout is inflated without a parent, and the slider attaches the returned view
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView image = (ImageView) view.findViewById(R.id.daimajia_slider_image);
        ((TextView) view.findViewById(R.id.description)).setText(getBundle().getString("title"));
        bindEventAndShow(view, image);
        return view;
    }
}
