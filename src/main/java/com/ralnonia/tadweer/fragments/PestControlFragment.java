/*
 * A form screen that collects name, mobile, email, region, area and a pest type, then opens
 * PestControlDetailsActivity with a PestControlForm. onCreateView injects the views, builds two
 * PestType entries with the first checked, and shows them through PestTypesAdapter in a horizontal
 * list. It then binds the handlers. The adapter keeps exactly one type checked as icons are
 * tapped. The arrow images scroll the list one item past its visible range. The submit button
 * checks the fields and copies them into the form.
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

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.PestControlDetailsActivity;
import com.ralnonia.tadweer.models.PestControlForm;
import com.ralnonia.tadweer.utils.Utils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class PestControlFragment extends BaseFragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @InjectView(R.id.nameEditBox)
    EditText nameEditText;


    @InjectView(R.id.mobileEditBox)
    EditText mobileEditText;

    @InjectView(R.id.emailEditBox)
    EditText emailEditText;

    @InjectView(R.id.regionEditBox)
    Spinner regionSpinner;

    @InjectView(R.id.areaEditBox)
    EditText areaEditText;

    @InjectView(R.id.next)
    ImageView nextPestType;

    @InjectView(R.id.previous)
    ImageView previousPestType;

    @InjectView(R.id.hListView1)
    HListView hListView;

    @InjectView(R.id.nextButton)
    Button nextButton;

    private PestTypesAdapter mPestTypesAdapter;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PestControlFragment newInstance(int sectionNumber) {
        PestControlFragment fragment = new PestControlFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public PestControlFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is only set through newInstance. The host learns the section number only
        // if it implements OnFragmentAttached.
        if (activity instanceof OnFragmentAttached) {
            ((OnFragmentAttached) activity).fragmentAttached(getArguments().getInt(
                    ARG_SECTION_NUMBER));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pest_control, container, false);
        ButterKnife.inject(this, rootView);
        ArrayList<PestType> pestTypes = new ArrayList<PestType>();

        PestType pestType =
                new PestType(getString(R.string.insects), R.drawable.insect_green, R.drawable.insect);
        // Insects start checked, so a pest type is selected before the user taps anything.
        pestType.isChecked = true;
        pestTypes.add(pestType);
        pestTypes.add(new PestType(getString(R.string.strayAnimals), R.drawable.stray_animals_green,
                R.drawable.stray_animals));

        mPestTypesAdapter = new PestTypesAdapter(pestTypes);
        hListView.setAdapter(mPestTypesAdapter);
        bindEventHandlers();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are released in onDestroy, after the view itself has been destroyed.
        ButterKnife.reset(this);
    }

    /**
     * A row shows selectedIconResId while isChecked is true, and unselectedIconResId otherwise.
     */
    class PestType {
        public PestType(String title, int selectedIconResId, int unselectedIconResId) {
            this.title = title;
            this.selectedIconResId = selectedIconResId;
            this.unselectedIconResId = unselectedIconResId;
        }

        String title;
        int selectedIconResId;
        int unselectedIconResId;
        boolean isChecked;
    }

    class PestTypesAdapter extends BaseAdapter {
        private ArrayList<PestType> pestTypes = new ArrayList<>();
        /**
         * One listener serves every row. It finds its row's PestType from the tag set in getView
         * and matches it by reference.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PestType pestType = (PestType) view.getTag();
                // Example: with two types, tapping stray animals sets insects false and stray
                // animals true. notifyDataSetChanged then redraws both icons.
                for (int i = 0; i < pestTypes.size(); i++) {
                    if (pestType == pestTypes.get(i)) {
                        pestTypes.get(i).isChecked = true;
                    } else {
                        pestTypes.get(i).isChecked = false;
                    }
                }
                notifyDataSetChanged();
            }
        };

        public PestTypesAdapter(ArrayList<PestType> items) {
            this.pestTypes = items;
        }

        @Override
        public int getCount() {
            return pestTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return pestTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row keeps the icon, tag and title of its last item, so every one of them
            // is set again below.
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.list_item_pest_control, parent, false);
            }

            PestType pestType = (PestType) getItem(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            TextView titleTextView = (TextView) view.findViewById(R.id.title);
            if (pestType.isChecked) {
                imageView.setImageDrawable(getResources().getDrawable(pestType.selectedIconResId));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(pestType.unselectedIconResId));
            }
            // The tag is refreshed on each bind so the shared listener acts on the item now shown
            // in this row.
            imageView.setTag(pestType);
            imageView.setOnClickListener(onClickListener);
            titleTextView.setText(pestType.title);
            return view;
        }

        /**
         * Returns the first checked type and falls back to index 0 when none is checked.
         */
        public PestType getSelectedItem() {
            for(PestType pestType : pestTypes){
                if(pestType.isChecked){
                    return pestType;
                }
            }
            return pestTypes.get(0);
        }
    }


    private void bindEventHandlers() {

        nextPestType.setOnClickListener(pestTypesNavigationButtonsHandler);
        previousPestType.setOnClickListener(pestTypesNavigationButtonsHandler);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Required fields are checked before the email format, so an empty email gets the
                // required-fields message.
                if (isValidData() == false) {
                    Toast.makeText(mParentActivity, getString(R.string.fillRequiredFields), Toast.LENGTH_LONG).show();
                    return;
                }

                if (!Utils.isValidEmail(emailEditText.getText().toString())) {
                    Toast.makeText(mParentActivity, getString(R.string.emailWrong), Toast.LENGTH_LONG).show();
                    return;
                }

                PestControlForm pestControlForm = new PestControlForm();
                pestControlForm.name = nameEditText.getText().toString().trim();
                pestControlForm.mobile = mobileEditText.getText().toString().trim();
                pestControlForm.email = emailEditText.getText().toString().trim();
                // The region is the spinner's selected item converted with toString().
                pestControlForm.region = regionSpinner.getSelectedItem().toString().trim();
                pestControlForm.area = areaEditText.getText().toString();
                pestControlForm.pestType = mPestTypesAdapter.getSelectedItem().title;

                // The activity is started with the filled form, and this fragment stays as it is.
                PestControlDetailsActivity.startActivity(mParentActivity, pestControlForm);

            }
        });
    }

    private View.OnClickListener pestTypesNavigationButtonsHandler = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            // Example: with five items and positions 1 to 3 visible, next is min(4, 4) = 4 and
            // prev is max(0, 0) = 0. With both of two items visible, next is min(2, 1) = 1, so the
            // target stays in range.
            int lastVisibleItemPositon = hListView.getLastVisiblePosition();
            int firstVisibleItemPosition = hListView.getFirstVisiblePosition();
            int next = Math.min(lastVisibleItemPositon + 1, hListView.getAdapter().getCount() - 1);
            final int prev = Math.max(firstVisibleItemPosition - 1, 0);

            Log.d("WasteTypes", "poistions: " + lastVisibleItemPositon + "," + next + ", " + prev);

            // Both arrows share this listener, and the clicked view's id picks the direction.
            switch (viewId) {
                case R.id.previous:
                    hListView.smoothScrollToPosition(prev);
                    break;
                case R.id.next:
                    hListView.smoothScrollToPosition(next);
                    break;
            }
        }
    };

    private boolean isValidData() {
        // The region spinner is not checked here. TextUtils.isEmpty is true only for null or
        // zero-length text, so a field holding only spaces passes.
        if (!TextUtils.isEmpty(nameEditText.getText()) &&
                !TextUtils.isEmpty(mobileEditText.getText()) &&
                !TextUtils.isEmpty(emailEditText.getText()) &&
                !TextUtils.isEmpty(areaEditText.getText())) {
            Log.d("", regionSpinner.getSelectedItem().toString());
            return true;
        } else {
            Log.d("", regionSpinner.getSelectedItem().toString());
            return false;
        }
    }
}
