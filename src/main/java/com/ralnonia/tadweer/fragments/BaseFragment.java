package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity and tells whether the view is gone.
 */
public class BaseFragment extends Fragment {

    protected Activity mParentActivity;

    /**
     * Implemented by a host that shows the title of the fragment attached at a drawer position;
     * each fragment reports its own position.
     */
    public static interface OnFragmentAttached {
        void fragmentAttached(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mParentActivity = activity;
    }

    /**
     * True once the view is destroyed, so that late network callbacks leave it alone.
     */
    public boolean isViewDestroyed() {
        return getView() == null;
    }
}
