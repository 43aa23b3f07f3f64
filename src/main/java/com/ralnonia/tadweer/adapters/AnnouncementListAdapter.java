/*
 * Shows a list of Announcement items whose title is filled by the base ArrayAdapter from each
 * item's toString(). bindViews shows or hides the date block, writes the day and month and the
 * year, and makes the whole row open AnnouncementActivity with the tapped announcement passed as
 * an intent extra.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.AnnouncementActivity;
import com.ralnonia.tadweer.models.Announcement;

import java.util.List;

public class AnnouncementListAdapter extends ArrayAdapter<Announcement> {

    private final String TAG = getClass().getSimpleName();

    public AnnouncementListAdapter(Context context, List<Announcement> announcements) {
        super(context, R.layout.announcment_item, R.id.announcmentTitle, announcements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bindViews(view, position);
        return view;
    }

    private void bindViews(View view, int position) {
        LinearLayout announcementDateView = (LinearLayout) view.findViewById(R.id.announcmentDate);
        TextView announcmentDay = (TextView) view.findViewById(R.id.announcmentDay);
        TextView announcmentMonthYear = (TextView) view.findViewById(R.id.announcment_month_Year);
        Announcement announcmentItem = getItem(position);
        // A null or empty date hides the whole date block, though the day and year texts below are
        // still set; the VISIBLE branch is needed because a recycled row may have been hidden.
        if (TextUtils.isEmpty(announcmentItem.announcementDate)) {
            announcementDateView.setVisibility(View.GONE);
        } else {
            announcementDateView.setVisibility(View.VISIBLE);
        }
        // %02d pads to two digits, so day 5 of month 3 shows as "05/03"; getDay and getMonth must
        // return integer types or String.format throws.
        announcmentDay.setText(String.format("%02d", announcmentItem.getDay()) + "/" +
                String.format("%02d", announcmentItem.getMonth()));
        announcmentMonthYear.setText(announcmentItem.getYear());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnnouncementActivity.class);
                // The item is looked up again when tapped rather than when bound, so it is
                // whatever sits at that position then.
                intent.putExtra(Announcement.EXTRA_ANNOUNCMENT, getItem(position));
                getContext().startActivity(intent);
            }
        });
    }

}
