package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralnonia.tadweer.models.DumpsiteCategory;

import java.util.List;

/**
 * Dumpsite categories, by name.
 */
public class DumpsitesCatgoriesAdapter extends ArrayAdapter<DumpsiteCategory> {

    public DumpsitesCatgoriesAdapter(Context context, List<DumpsiteCategory> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
