/*
 * A navigation drawer header that shows either a sign-in button or the active user's name and
 * photo. Every constructor inflates the layout into this view, binds the views, then calls
 * refresh. refresh reads User.getActiveUser() afresh each time, so it must be called again after
 * sign-in state changes for the header to update. Clicks open SignInActivity or, only for a
 * signed-in user, UserProfileActivity.
 */
package com.ralnonia.tadweer.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.SignInActivity;
import com.ralnonia.tadweer.activities.UserProfileActivity;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.squareup.picasso.Picasso;

public class DrawerMenuHeader extends LinearLayout {

    /**
     * Kept non-private so the injector in the same package can assign it directly.
     */
    @InjectView(R.id.btn_signin)
    protected Button btnSignIn;

    @InjectView(R.id.btn_my_account)
    protected Button btnMyAccount;

    @InjectView(R.id.ivPhoto)
    protected ImageView ivPhoto;

    public DrawerMenuHeader(Context context) {
        super(context);
        init();
    }

    public DrawerMenuHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawerMenuHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout must be inflated before inject so the ids can be found. inject must run
        // before refresh, which dereferences the bound fields.
        inflate(getContext(), R.layout.view_drawer_menu_header, this);
        ButterKnife.inject(this);

        refresh();
    }

    public void refresh() {
        if (User.getActiveUser() == null) {
            btnSignIn.setVisibility(View.VISIBLE);
            btnMyAccount.setVisibility(View.GONE);
            ivPhoto.setImageResource(R.drawable.avatar);

        } else {
            btnSignIn.setVisibility(View.GONE);
            btnMyAccount.setVisibility(View.VISIBLE);
            btnMyAccount.setText(User.getActiveUser().getName());

            // A null or empty picture URL shows the bundled avatar. Otherwise Picasso loads the
            // URL, using the avatar as both placeholder and error image.
            if (TextUtils.isEmpty(User.getActiveUser().getProfilePicture())) {
                ivPhoto.setImageResource(R.drawable.avatar);
            } else {

                Picasso
                        .with(TadweerApplication.getContext())
                        .load(User.getActiveUser().getProfilePicture())
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(ivPhoto);
            }
        }

    }


    @OnClick(R.id.btn_signin)
    protected void signIn() {
        getContext().startActivity(new Intent(getContext(), SignInActivity.class));
    }

    @OnClick({R.id.ivPhoto, R.id.btn_my_account})
    protected void goToMyAccount() {
        // The photo stays clickable when signed out, so this check makes such clicks do nothing.
        if (User.getActiveUser() != null) {
            getContext().startActivity(new Intent(getContext(), UserProfileActivity.class));
        }
    }
}
