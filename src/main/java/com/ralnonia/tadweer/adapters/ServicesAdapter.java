package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralnonia.tadweer.models.Service;

import java.util.List;

/**
 * Services of a category, by title.
 */
public class ServicesAdapter extends ArrayAdapter<Service> {

    public ServicesAdapter(Context context, List<Service> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
