package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnonia.tadweer.models.ESPAccount;

import java.util.List;

/**
 * Service provider rows with name and region. Later pages are added to the same list.
 */
public class ESPsListAdapter extends ArrayAdapter<ESPAccount> {

    public ESPsListAdapter(Context context, List<ESPAccount> accounts) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, accounts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).region);
        return view;
    }
}
