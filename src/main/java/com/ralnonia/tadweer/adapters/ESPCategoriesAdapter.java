package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralnonia.tadweer.models.ESPCategory;

import java.util.List;

/**
 * Service provider categories, by name.
 */
public class ESPCategoriesAdapter extends ArrayAdapter<ESPCategory> {

    public ESPCategoriesAdapter(Context context, List<ESPCategory> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
