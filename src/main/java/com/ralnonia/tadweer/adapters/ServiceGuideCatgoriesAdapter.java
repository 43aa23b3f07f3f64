package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralnonia.tadweer.models.ServiceGuideCategory;

import java.util.List;

/**
 * Service guide categories, by title.
 */
public class ServiceGuideCatgoriesAdapter extends ArrayAdapter<ServiceGuideCategory> {

    public ServiceGuideCatgoriesAdapter(Context context, List<ServiceGuideCategory> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
