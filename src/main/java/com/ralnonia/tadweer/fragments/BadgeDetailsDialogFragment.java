/*
 * Shows a dialog with one game badge's name, hint, achievement progress and icon. show() stores
 * the badge as a Serializable in the arguments and displays the fragment, and build() supplies the
 * dialog_badge layout. onCreateView registers a show listener that looks up the views on the
 * dialog once it is shown. The listener then fills those views from getBadge().
 */
package com.ralnonia.tadweer.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.gamification.GameBadge;
import com.ralnonia.tadweer.utils.Utils;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

import java.util.Locale;

public class BadgeDetailsDialogFragment extends BaseDialogFragment {

    public static String TAG = BadgeDetailsDialogFragment.class.getSimpleName();

    /**
     * Key under which show() stores the badge and getBadge() reads it back.
     */
    private static String ARG_BADGE = "title";

    public static void show(FragmentActivity parent, GameBadge badge) {
        BadgeDetailsDialogFragment fragment = new BadgeDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BADGE, badge);
        fragment.setArguments(args);
        // TAG becomes the fragment manager tag of the shown dialog.
        fragment.show(parent.getSupportFragmentManager(), TAG);

    }

    @Override
    public Builder build(Builder builder) {
        // Inflated with no parent; the builder places the view inside the dialog.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_badge, null);

        builder.setView(view);
        return builder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found through the dialog, so they are filled only when it is shown and not
        // here.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Dialog dialog = getDialog();

                TextView lblName = (TextView) dialog.findViewById(R.id.lbl_name);
                TextView lblCount = (TextView) dialog.findViewById(R.id.lbl_count);
                TextView lblHint = (TextView) dialog.findViewById(R.id.lbl_hint);
                ImageView ivIcon = (ImageView) dialog.findViewById(R.id.icon);
                ImageButton btnClose = (ImageButton)dialog.findViewById(R.id.btn_close);
                ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress);

                GameBadge badge = getBadge();

                // Name and hint come from keys built from the badge id; for an id of 3 the keys
                // are badge3 and hint3.
                lblName.setText(Utils.getString("badge" + badge.id));
                lblHint.setText(Utils.getString("hint" + badge.id));
                // Example: 2 of 5 achievements shows "2 / 5", and the bar has max 5 with progress
                // 2.
                lblCount.setText(String.format(Locale.US, "%d / %d", badge.achievementsCompleted, badge.achievementsCount));

                progress.setMax(badge.achievementsCount);
                progress.setProgress(badge.achievementsCompleted);

                // Picks the on or off icon by the awarded flag; an awarded badge with id 3 gives
                // ic_badge_3_on.
                String iconName = String.format(Locale.US, "ic_badge_%s_%s", badge.id, badge.awarded ? "on" : "off");
                Drawable icon = Utils.getDrawable(iconName);
                ivIcon.setImageDrawable(icon);

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDialog().dismiss();
                    }
                });
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private GameBadge getBadge() {
        // Reads back the badge that show() put into the arguments.
        return (GameBadge) getArguments().getSerializable(ARG_BADGE);
    }


}
