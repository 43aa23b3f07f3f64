/*
 * Shows permits mixed with separator headings in one list, choosing a row type per item. Permit
 * objects get a permit row, and any other item is shown as a separator and cast to String. A
 * permit row shows the number and the expiry date as dd/MM/yyyy, plus a collapsed list of activity
 * names rebuilt on every bind. Tapping the row's trigger toggles that list together with the close
 * indicator. The constructor copies the item array into a list, and nothing here changes it
 * afterwards.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.Permit;
import com.ralnonia.tadweer.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class PermitsListAdapter extends BaseAdapter {
    /**
     * Row types must stay within 0 to getViewTypeCount()-1, since ListView recycles views per
     * type.
     */
    private static final int TYPE_PERMITS = 0;
    private static final int TYPE_SEPARATER = 1;
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<Object> permits;

    /**
     * The array's order is kept; an empty array gives an empty list.
     */
    public PermitsListAdapter(Context context, Object[] objects) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        permits = new ArrayList<Object>();
        for (int i = 0; i < objects.length; i++) {
            permits.add(objects[i]);
        }
    }

    @Override
    public int getCount() {
        return permits.size();
    }

    @Override
    public Object getItem(int position) {
        return permits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which holds because the list never changes after
        // construction.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep ListView from handing a separator view to getPermitView as convertView,
        // or the reverse, so each branch can trust the convertView it receives.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_PERMITS:
                convertView = getPermitView(position, convertView, parent);
                break;
            case TYPE_SEPARATER:
                convertView = getSeparatorView(position, convertView, parent);
                break;
            default:
                // getItemViewType returns only the two constants, so this branch is not reached.
                throw new IllegalStateException("Invalid ");
        }
        return convertView;
    }

    private View getSeparatorView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_permits_item_separator, parent, false);
        }
        // When the list holds at most one item, the fixed "no permits" text replaces that item.
        // For example, {"Active"} shows no_permits_available, while {"Active", permit} shows
        // "Active". With more items, a non-Permit item that is not a String fails the cast.
        String separatorTxt = context.getString(R.string.no_permits_available);
        if (permits.size() > 1) {
            separatorTxt = (String) getItem(position);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.permitListSeparator);
        textView.setText(separatorTxt);

        return convertView;
    }

    private View getPermitView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_permits, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.permitsNo = (TextView) convertView.findViewById(R.id.permitNo);
            viewHolder.expiryDate = (TextView) convertView.findViewById(R.id.expiryDate);
            viewHolder.ActivatesContainer = (LinearLayout) convertView.findViewById(R.id.activityContainer);
            viewHolder.ActivatesLoadingText = (TextView) convertView.findViewById(R.id.permitActivatesSubTitleText);
            viewHolder.ActivatesShowTrigger = (RelativeLayout) convertView.findViewById(R.id.permitActivatesRelttan);
            viewHolder.crossInduction = (ImageView) convertView.findViewById(R.id.permitsCloseInduction);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Permit permit = (Permit) getItem(position);
        viewHolder.permitsNo.setText(permit.permitNumber);

        Calendar calendar = Utils.getDate(permit.expiryDate);

        // If expiryDate cannot be parsed, the date text is cleared, so a reused row shows none.
        if (calendar != null) {
            //permit-exp-date
            String strMonth = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
            // MONTH is zero-based, hence the +1; %02d pads single digits.
            String strDay = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
            // For 5 March 2016, MONTH is 2, which gives "03"; the day is "05", so the text is
            // "05/03/2016".
            String formatedDate = strDay + "/" + strMonth + "/" + calendar.get(Calendar.YEAR);
            viewHolder.expiryDate.setText(formatedDate);
        } else {
            viewHolder.expiryDate.setText("");
        }

        // Each bind starts collapsed, so a recycled row that was expanded does not stay open for a
        // different permit.
        viewHolder.crossInduction.setVisibility(View.GONE);

        // This is the same view as the holder's ActivatesContainer; it is held final so the click
        // listener below can capture it.
        final LinearLayout insertPoint = (LinearLayout) convertView.findViewById(R.id.activityContainer);
        insertPoint.setVisibility(View.GONE);
        // recycled rows still hold the previous permit's activities
        insertPoint.removeAllViews();
        if (permit.permitActivities.length != 0) {
            for (int i = 0; i < permit.permitActivities.length; i++) {
                // Inflating without a parent ignores the item layout's root params; addView
                // supplies explicit MATCH_PARENT params instead.
                View activityView = layoutInflater.inflate(R.layout.list_item_activity_permits, null);
                TextView textView = (TextView) activityView.findViewById(R.id.activityPermitsName);
                textView.setText(permit.permitActivities[i].name);
                // Inserting at index 0 puts each activity before the earlier ones, so activities
                // [A, B, C] display as C, B, A.
                insertPoint.addView(activityView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        final ViewHolder finalHolder = viewHolder;
        // The listener is replaced on each bind so it toggles this row's container. The close
        // indicator is visible exactly when the activity list is.
        viewHolder.ActivatesShowTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (insertPoint != null) {
                    if (insertPoint.getVisibility() == View.GONE) {
                        insertPoint.setVisibility(View.VISIBLE);
                        finalHolder.crossInduction.setVisibility(View.VISIBLE);
                    } else {
                        insertPoint.setVisibility(View.GONE);
                        finalHolder.crossInduction.setVisibility(View.GONE);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Any item that is not a Permit, null included, is treated as a separator.
        return (item instanceof Permit) ? TYPE_PERMITS : TYPE_SEPARATER;
    }


    /**
     * Caches the row's view lookups; it is stored in the row's tag on first inflation and read
     * back for recycled rows.
     */
    class ViewHolder {
        TextView permitsNo;
        TextView expiryDate;
        TextView ActivatesLoadingText;
        RelativeLayout ActivatesShowTrigger;
        LinearLayout ActivatesContainer;
        ImageView crossInduction;
    }
}
