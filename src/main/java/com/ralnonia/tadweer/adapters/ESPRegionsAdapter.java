package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralnonia.tadweer.models.ESPRegion;

import java.util.List;

/**
 * Regions, by name.
 */
public class ESPRegionsAdapter extends ArrayAdapter<ESPRegion> {

    public ESPRegionsAdapter(Context context, List<ESPRegion> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
