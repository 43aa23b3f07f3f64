/*
 * Shows each GameBadge as a row with a name, a progress bar with a completed/total count, and an
 * on or off icon, then opens BadgeDetailsDialogFragment when the row is tapped. The name and the
 * icon are both looked up through Utils by keys built from the badge id.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.BaseActivity;
import com.ralnonia.tadweer.fragments.BadgeDetailsDialogFragment;
import com.ralnonia.tadweer.models.gamification.GameBadge;
import com.ralnonia.tadweer.utils.Utils;

import java.util.List;
import java.util.Locale;

public class BadgesAdapter extends ArrayAdapter<GameBadge> {

    private final String TAG = getClass().getSimpleName();

    public BadgesAdapter(Context context, List<GameBadge> badges) {
        super(context, R.layout.badge_item, R.id.lbl_name, badges);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        bindViews(view, position);
        return view;
    }

    private void bindViews(View view, final int position) {
        TextView lblCount = (TextView) view.findViewById(R.id.lbl_count);
        TextView lblName = (TextView) view.findViewById(R.id.lbl_name);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.icon);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);

        final GameBadge badge = getItem(position);

        // Set name
        lblName.setText(Utils.getString("badge" + badge.id));

        // Set achievements count
        progress.setMax(badge.achievementsCount);
        progress.setProgress(badge.achievementsCompleted);
        // Locale.US keeps ASCII digits; 2 of 5 completed shows "2 / 5".
        lblCount.setText(String.format(Locale.US, "%d / %d", badge.achievementsCompleted, badge.achievementsCount));

        // Set image
        progress.setVisibility(View.VISIBLE);
        // A badge with id 7 that is awarded looks up "ic_badge_7_on", otherwise "ic_badge_7_off".
        String iconName = String.format(Locale.US, "ic_badge_%s_%s", badge.id, badge.awarded ? "on" : "off");
        Drawable icon = Utils.getDrawable(iconName);
        ivIcon.setImageDrawable(icon);

        // Show description
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the adapter to be built with a BaseActivity as its context, or
                // tapping throws ClassCastException.
                BadgeDetailsDialogFragment.show((BaseActivity) getContext(), badge);
            }
        });

    }
}
