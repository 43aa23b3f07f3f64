package com.ralnonia.tadweer.adapters;

import android.content.Context;

import com.ralnonia.tadweer.models.WasteTypeItemCategory;

import java.util.ArrayList;

/**
 * Waste category cells.
 */
public class WasteTypeItemCategoriesAdapter extends ImageTitleGridAdapter<WasteTypeItemCategory> {

    public WasteTypeItemCategoriesAdapter(Context context, ArrayList<WasteTypeItemCategory> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(WasteTypeItemCategory item) {
        return item.getTitle();
    }

    @Override
    protected String getImageUrl(WasteTypeItemCategory item) {
        return item.ImageURL;
    }
}
