/*
 * Lists vehicles; ArrayAdapter inflates the row and writes each Vehicle's toString() into plateNo.
 * bindViews then fills the waste type and status. It shows the status reason, its label and its
 * divider only when the reason is non-empty.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Vehicle;

import java.util.List;

public class VehicleListAdapters extends ArrayAdapter<Vehicle> {

    public VehicleListAdapters(Context context, List<Vehicle> vehicleList) {
        super(context, R.layout.list_item_vehicle_inquiry, R.id.plateNo, vehicleList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bindViews(view, position);
        return view;
    }

    /**
     * The views are looked up on every bind, since no holder is cached in the row.
     */
    private void bindViews(View view, int position) {
        TextView wasteType = (TextView) view.findViewById(R.id.wasteType);
        TextView vehicleStatus = (TextView) view.findViewById(R.id.vehicleStatus);
        View vehicleReasonDivider = view.findViewById(R.id.vehicleReasonDivider);
        TextView vehicleReason = (TextView) view.findViewById(R.id.vehicleReason);
        TextView vehicleReasonLabel = (TextView) view.findViewById(R.id.vehicleReasonLabel);

        Vehicle vehicle = getItem(position);

        wasteType.setText(vehicle.WasteType);
        vehicleStatus.setText(vehicle.VehicleStatus);
        // TextUtils.isEmpty treats null and "" alike. Visibility is set in both branches because a
        // recycled row may carry the previous vehicle's state.
        if (TextUtils.isEmpty(vehicle.VehicleStatusReason)) {
            vehicleReasonDivider.setVisibility(View.GONE);
            vehicleReason.setVisibility(View.GONE);
            vehicleReasonLabel.setVisibility(View.GONE);
        } else {
            vehicleReasonDivider.setVisibility(View.VISIBLE);
            vehicleReason.setVisibility(View.VISIBLE);
            vehicleReasonLabel.setVisibility(View.VISIBLE);

            // The reason text is written only when shown; a hidden reason keeps stale text, but it
            // is never visible.
            vehicleReason.setText(vehicle.VehicleStatusReason);
        }

    }
}
