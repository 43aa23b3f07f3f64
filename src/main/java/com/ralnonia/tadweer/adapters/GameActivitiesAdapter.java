/*
 * Shows each GameActivity as a row with its message and its date formatted as "dd MMM yyyy HH:mm".
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.gamification.GameActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GameActivitiesAdapter extends ArrayAdapter<GameActivity> {

    private final String TAG = getClass().getSimpleName();

    public GameActivitiesAdapter(Context context, List<GameActivity> activities) {
        super(context, R.layout.activity_item, R.id.lbl_name, activities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bindViews(view, position);
        return view;
    }

    private void bindViews(View view, int position) {
        TextView lblName = (TextView) view.findViewById(R.id.lbl_name);
        TextView lblDate = (TextView) view.findViewById(R.id.lbl_date);

        GameActivity activity = getItem(position);
        lblName.setText(activity.message);
        // Locale.US gives English month abbreviations whatever the device language, while the time
        // zone is the device default; a new formatter is built on each bind.
        lblDate.setText(new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(activity.date));

    }
}
