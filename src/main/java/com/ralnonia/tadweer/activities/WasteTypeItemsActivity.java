package com.ralnonia.tadweer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.WasteBin;
import com.ralnonia.tadweer.models.WasteTypeItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The waste types of a category, or those a search matched, each with the bins it goes in. The
 * extras are "Title", "Description" (not for a search) and "Items".
 */
public class WasteTypeItemsActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_type_items);
        setupActionBar(true, getIntent().getStringExtra("Title"));

        String description = getIntent().getStringExtra("Description");
        TextView descriptionView = (TextView) findViewById(R.id.description);
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        ArrayList<WasteTypeItem> items = getIntent().getParcelableArrayListExtra("Items");
        ListView list = (ListView) findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<WasteTypeItem>(this, R.layout.list_item_waste_type, R.id.title, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                WasteTypeItem item = getItem(position);
                ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
                ArrayList<String> bins = new ArrayList<String>();
                for (WasteBin bin : item.Bins) {
                    bins.add(bin.getTitle());
                }
                ((TextView) view.findViewById(R.id.bins)).setText(TextUtils.join(", ", bins));
                Picasso.with(getContext()).load(item.ImageURL).placeholder(R.drawable.placeholder)
                        .into((ImageView) view.findViewById(R.id.image));
                return view;
            }
        });
    }
}
