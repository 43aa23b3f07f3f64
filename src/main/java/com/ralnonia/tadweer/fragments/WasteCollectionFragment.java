/*
 * Collects a waste collection request from contact fields, a region spinner and a horizontally
 * scrolling picker of waste types, then on the next button passes the entered values as a
 * WasteCollectionForm to WasteCollectionDetailsActivity. onCreateView injects the views, builds
 * four waste types with the first one checked, installs WasteTypesAdapter and only then wires the
 * click handlers, so the handlers run only once the views exist. The picker's selection lives in
 * the isChecked flags of WasteType objects that the fragment and its adapter share, and the submit
 * handler reads the selection back from the adapter. Arrow buttons scroll the picker one item past
 * the visible range.
 */
package com.ralnonia.tadweer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.WasteCollectionDetailsActivity;
import com.ralnonia.tadweer.models.WasteCollectionForm;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.Utils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Waste collection request form with a horizontal waste type picker.
 */
public class WasteCollectionFragment extends BaseFragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @InjectView(R.id.hListView1)
    HListView hListView;

    @InjectView(R.id.nextButton)
    Button nextButton;

    // Views
    @InjectView(R.id.nameEditBox) EditText nameEditText;
    @InjectView(R.id.mobileEditBox) EditText mobileEditText;
    @InjectView(R.id.emailEditBox) EditText emailEditText;
    @InjectView(R.id.regionEditBox) Spinner regionSpinner;
    @InjectView(R.id.areaEditBox) EditText areaEditText;
    @InjectView(R.id.next) ImageView nextWasteType;
    @InjectView(R.id.previous) ImageView previousWasteType;

    private WasteTypesAdapter mWasteTypesAdapter;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static WasteCollectionFragment newInstance(int sectionNumber) {
        // The section number travels in the arguments bundle, so it stays with the fragment and is
        // read back in onAttach.
        WasteCollectionFragment fragment = new WasteCollectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reports this fragment's section number only to a host that implements
        // OnFragmentAttached.
        if (activity instanceof OnFragmentAttached)
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waste_collection, container, false);
        // Injection must come first, because every view field used below, including hListView, is
        // null until this call.
        ButterKnife.inject(this, view);

        ArrayList<WasteType> items = new ArrayList<WasteCollectionFragment.WasteType>();

        // Each waste type pairs a title with the icon shown when it is selected and the icon shown
        // otherwise. Checking the first entry gives the form a default, so a user who never taps
        // the picker still submits a type.
        WasteType item = new WasteType(getString(R.string.greenWasteType), R.drawable.green_waste_green, R.drawable.green_waste);
        item.isChecked = true;
        items.add(item);

        items.add(
                new WasteType(getString(R.string.recyclableWaste), R.drawable.recyclable_waste_green, R.drawable.recyclable_waste));
        items.add(
                new WasteType(getString(R.string.garbageWaste), R.drawable.garbage_waste_green, R.drawable.garbage_waste));

        items.add(new WasteType(getString(R.string.furniture), R.drawable.furniture_green, R.drawable.furniture));

        // The adapter keeps this very list, so the isChecked flags set here are the ones it draws
        // and later reads.
        mWasteTypesAdapter = new WasteTypesAdapter(items);
        hListView.setAdapter(mWasteTypesAdapter);

        bindEventHandlers();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fields that ButterKnife.inject filled in onCreateView.
        ButterKnife.reset(this);
    }

    private void bindEventHandlers() {
        // Both arrows share one handler, which tells them apart by view id.
        nextWasteType.setOnClickListener(wasteTypesNavigationButtonsHandler);
        previousWasteType.setOnClickListener(wasteTypesNavigationButtonsHandler);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: required fields first, then email format. The form is built
                // only when both pass, and each failure shows its own long toast and does nothing
                // else.
                if (isValidData()) {
                    if (Utils.isValidEmail(emailEditText.getText().toString())) {
                        WasteCollectionForm wasteCollection = new WasteCollectionForm();
                        wasteCollection.name = nameEditText.getText().toString().trim();
                        wasteCollection.mobile = mobileEditText.getText().toString().trim();
                        wasteCollection.email = emailEditText.getText().toString().trim();
                        // Text fields are trimmed before being stored, and the region is the
                        // string form of whatever item the spinner has selected.
                        wasteCollection.region = regionSpinner.getSelectedItem().toString().trim();
                        wasteCollection.area = areaEditText.getText().toString();
                        // The waste type is the title of the adapter's checked entry, or of the
                        // first entry if none is checked.
                        wasteCollection.wasteType = mWasteTypesAdapter.getSelectedItem().title;

                        WasteCollectionDetailsActivity.startActivity(mParentActivity, wasteCollection);
                    }
                    else {
                        Toast.makeText(mParentActivity, getString(R.string.emailWrong), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(mParentActivity, getString(R.string.fillRequiredFields), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only the four text fields must be non-empty. The region spinner is not tested here, and the
     * caller checks the email's format separately.
     */
    private boolean isValidData() {
        return !TextUtils.isEmpty(nameEditText.getText())
                && !TextUtils.isEmpty(mobileEditText.getText())
                && !TextUtils.isEmpty(emailEditText.getText())
                && !TextUtils.isEmpty(areaEditText.getText());
    }

    /**
     * One picker entry. isChecked starts false and is set only for the default entry in
     * onCreateView and by the adapter's click listener.
     */
    class WasteType {
        String title;
        int selectedIconResId;
        int unselectedIconResId;
        boolean isChecked;

        public WasteType(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIconResId = selectedIcon;
            this.unselectedIconResId = unselectedIcon;
        }
    }

    /**
     * Logs the response body when parseNetworkError reports no error, and logs the status message
     * otherwise.
     */
    AjaxCallback<String> submitFeedbackCall = new AjaxCallback<String>() {
        @Override
        public void callback(String url, String response, AjaxStatus status) {
            if (!ErrorsHelper.parseNetworkError(mParentActivity, getFragmentManager(), status)) {
                Log.d("Response", "response: "+response);
            }
            else {
                Log.d("error", "response: "+status.getMessage());
            }
        }
    };

    /**
     * Adapter over the shared WasteType list. Each row's icon carries its WasteType as a tag, so
     * one click listener can serve every row.
     */
    class WasteTypesAdapter extends BaseAdapter {
        private ArrayList<WasteType> wasteTypes = new ArrayList<WasteCollectionFragment.WasteType>();

        public WasteTypesAdapter(ArrayList<WasteType> items) {
            wasteTypes = items;
        }

        @Override
        public int getCount() {
            return wasteTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return wasteTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when HListView offers one and inflates a new row otherwise.
            // Both paths then set the icon, tag, listener and title below, so nothing from the
            // previous item remains.
            View view = convertView;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.list_item_waste_collection, parent, false);
            }

            WasteType wasteType = (WasteType) getItem(position);

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView) view.findViewById(R.id.title);
            // Selection shows only in the icon: the selected drawable when isChecked is true, the
            // unselected one otherwise.
            if (wasteType.isChecked) {
                icon.setImageDrawable(getResources().getDrawable(wasteType.selectedIconResId));
            }
            else {
                icon.setImageDrawable(getResources().getDrawable(wasteType.unselectedIconResId));
            }
            icon.setTag(wasteType);
            icon.setOnClickListener(onClickListener);
            title.setText(wasteType.title);

            return view;
        }

        // Selects the tapped waste type and clears all others
        private View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entries are matched by reference, so two entries with the same title are still
                // told apart. After the loop, only the tapped entry is checked.
                WasteType wasteType = (WasteType) v.getTag();
                for (int x=0; x < wasteTypes.size(); x++) {
                    if (wasteType == wasteTypes.get(x)) {
                        wasteTypes.get(x).isChecked = true;
                    }
                    else {
                        wasteTypes.get(x).isChecked = false;
                    }
                }

               // Redraws the rows so every icon switches to its new drawable.
               notifyDataSetChanged();
            }
        };

        /**
         * Returns the first checked entry. With none checked it falls back to index 0, which
         * throws on an empty list; the fragment always supplies four entries.
         */
        public WasteType getSelectedItem() {
            for (WasteType wasteTypeItem : wasteTypes) {
                if (wasteTypeItem.isChecked) {
                    return wasteTypeItem;
                }
            }
            return wasteTypes.get(0);
        }

    }

    private View.OnClickListener wasteTypesNavigationButtonsHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Targets one item past each edge of the visible range, clamped to the list bounds.
            // With four items and positions 0 to 1 visible, next = min(2, 3) = 2 and previous =
            // max(-1, 0) = 0. With position 3 visible, next stays 3.
            int lastVisibleItem = hListView.getLastVisiblePosition();
            int firstVisibleItem = hListView.getFirstVisiblePosition();
            int nextItem = Math.min(lastVisibleItem + 1, hListView.getAdapter().getCount() - 1);
            int previousItem = Math.max(firstVisibleItem - 1, 0);

            Log.d("WasteTypes", "poistions: " + lastVisibleItem+","+nextItem+", "+previousItem);
            // Views other than the two arrows fall through the switch without scrolling.
            switch (id) {
                case R.id.previous:
                    hListView.smoothScrollToPosition(previousItem);
                    break;
                case R.id.next:
                    hListView.smoothScrollToPosition(nextItem);
                    break;
            }
        }
    };

}
