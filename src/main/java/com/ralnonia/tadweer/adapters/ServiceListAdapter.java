/*
 * Lists service centres, each with its region name, a navigation button and a call button. Once
 * setCurrentLocation supplies a location, each row also shows its distance in kilometres and the
 * first row gets a "nearest" tag. The adapter does not sort, so that tag marks the nearest centre
 * only if the list arrives ordered by distance. Both buttons share one listener, which reads the
 * ServiceCenter stored in the button's tag. It then either forwards it to the OnServiceItemClick
 * callback or dials its number.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.ServiceCenter;
import com.ralnonia.tadweer.utils.Utils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class ServiceListAdapter extends ArrayAdapter<ServiceCenter> {
    private LatLng mCurrentLocation;
    private OnServiceItemClick onServiceItemClick;

    public ServiceListAdapter(Context context, List<ServiceCenter> serviceCenterList,
                              OnServiceItemClick onServiceItemClick) {
        // ArrayAdapter writes each centre's toString() into Service_center_Name, so bindViews
        // fills only the other views.
        super(context, R.layout.list_item_service_center, R.id.Service_center_Name, serviceCenterList);
        this.onServiceItemClick = onServiceItemClick;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so distances and the nearest tag reflect the
     * new location. Passing null hides the tag on rebind.
     */
    public void setCurrentLocation(LatLng currentLocation) {
        mCurrentLocation = currentLocation;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        bindViews(view, position);

        return view;
    }

    private void bindViews(View view, int position) {
        TextView location = (TextView) view.findViewById(R.id.Service_center_location);
        TextView distance = (TextView) view.findViewById(R.id.Service_center_distance);
        TextView nearest = (TextView) view.findViewById(R.id.ServiceCenterNearest);

        ServiceCenter serviceCenterItem = getItem(position);

        //location of service.
        location.setText(serviceCenterItem.regionName);

        ImageView navButton = (ImageView) view.findViewById(R.id.Service_center_navButton);
        ImageView callButton = (ImageView) view.findViewById(R.id.Service_center_call_Button);
        navButton.setOnClickListener(serviceClickListener);
        callButton.setOnClickListener(serviceClickListener);
        //distance from current location.
        if (mCurrentLocation != null) {
            // distanceBetween writes the distance in metres into results[0]. Dividing by 1000
            // gives unrounded kilometres; for example, 2345.6 m shows as "2.3456 KM".
            float[] results = new float[1];
            Location.distanceBetween(mCurrentLocation.latitude, mCurrentLocation.longitude,
                    serviceCenterItem.getLatitude(), serviceCenterItem.getLongitude(), results);
            distance.setText(String.valueOf(results[0] / 1000) + " KM");
            //nearest tag only for position (0)
            if (position == 0)
                nearest.setVisibility(View.VISIBLE);
            else
                nearest.setVisibility(View.GONE);
        } else {
            nearest.setVisibility(View.GONE);
        }

        // The tags are set on every bind so the shared listener acts on the centre this recycled
        // row now shows.
        callButton.setTag(serviceCenterItem);
        navButton.setTag(serviceCenterItem);
    }

    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    View.OnClickListener serviceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ServiceCenter serviceCenterItem = (ServiceCenter) v.getTag();
            switch (v.getId()) {
                case R.id.Service_center_navButton:
                    onServiceItemClick.onMapClick(serviceCenterItem);
                    break;
                case R.id.Service_center_call_Button:
                    // A centre without a phone number makes the call button do nothing.
                    if (serviceCenterItem.getPhoneNumber() != null)
                        Utils.call(getContext(), serviceCenterItem.getPhoneNumber());
                    break;
                default:
                    Log.wtf("Service List Adapter:", "you properly assigned my listener to unhandled View");
            }

        }
    };

    /**
     * Implemented by the host to handle the navigation button; it receives the row's
     * ServiceCenter.
     */
    public interface OnServiceItemClick {
        public void onMapClick(ServiceCenter serviceCenterItem);
    }
}
