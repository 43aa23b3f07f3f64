/*
 * Lists Dumpsite items with their region and, once a location is known, the straight-line distance
 * in kilometres. setCurrentLocation stores the location, turns on the "nearest" label and rebinds
 * all rows; the label goes on whatever item sits first, since nothing here sorts the list. The
 * navigation icon carries its dumpsite as a tag and a shared listener hands it to the
 * OnDumpsiteItemClick callback.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Dumpsite;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class DumpsitesAdapter extends ArrayAdapter<Dumpsite> {

    private static final String TAG = "DumpsitesAdapter";
    private OnDumpsiteItemClick onDumpsiteItemClick;
    /**
     * Stays null until setCurrentLocation is called; while null, bindViews leaves the distance
     * text untouched.
     */
    private LatLng mCurrentLocation;

    public DumpsitesAdapter(Context context, List dumpsites, OnDumpsiteItemClick onDumpsiteItemClick) {
        super(context, R.layout.list_item_dumpsites, R.id.name, dumpsites);
        this.onDumpsiteItemClick = onDumpsiteItemClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        bindViews(view, position);

        return view;
    }

    private void bindViews(View view, int position) {
        // Once setCurrentLocation has armed it, the row at position 0, the nearest, shows the
        // label; every other row hides it.
        TextView txvNearestDumpsite = (TextView) view.findViewById(R.id.dumpsiteNearest);
        txvNearestDumpsite.setVisibility(showNearest && position == 0 ? View.VISIBLE : View.GONE);
        TextView txvDistance = (TextView) view.findViewById(R.id.distance);
        TextView txvAddress = (TextView) view.findViewById(R.id.address);
        Dumpsite dumpsite = getItem(position);
        if (mCurrentLocation != null) {
            float[] result = new float[1];
            // distanceBetween writes metres into result[0]; dividing by 1000 gives kilometres as a
            // float, so 1500 m shows "1.5 KM".
            Location.distanceBetween(mCurrentLocation.latitude, mCurrentLocation.longitude,
                                    dumpsite.getLatitude(), dumpsite.getLongitude(), result);
            txvDistance.setText(String.valueOf(result[0] / 1000) + " KM");
        }
        txvAddress.setText(dumpsite.region);

        ImageView navigationButton = (ImageView) view.findViewById(R.id.navigationButton);
        navigationButton.setOnClickListener(onClickListener);
        // The tag is how the shared listener knows which dumpsite a tapped icon belongs to.
        navigationButton.setTag(dumpsite);
    }

    /**
     * Once set true by setCurrentLocation it is never reset, so the label stays for the adapter's
     * lifetime.
     */
    boolean showNearest = false;
    public void setCurrentLocation(LatLng latLng) {
        mCurrentLocation = latLng;
        showNearest = true;
        // Redraws the visible rows so they pick up the distance and the label.
        notifyDataSetChanged();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Dumpsite dumpsite = (Dumpsite) v.getTag();
            // With no callback given, the tap is silently ignored.
            if (onDumpsiteItemClick != null) {
                onDumpsiteItemClick.onDumpsiteClick(dumpsite);
            }
        }
    };

    public interface OnDumpsiteItemClick {
        void onDumpsiteClick(Dumpsite dumpsite);
    }
}
