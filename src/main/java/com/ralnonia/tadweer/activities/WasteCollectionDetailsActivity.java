package com.ralnonia.tadweer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.WasteCollectionForm;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;

import java.io.File;

/**
 * Second step of a waste collection request, the same form as PestControlDetailsActivity's: the
 * details, an optional photo and an optional point on the map, then the request is sent.
 */
public class WasteCollectionDetailsActivity extends PestControlDetailsActivity {

    private WasteCollectionForm mWasteCollectionForm;

    public static void startActivity(Context context, WasteCollectionForm wasteCollectionForm) {
        Intent intent = new Intent(context, WasteCollectionDetailsActivity.class);
        intent.putExtra(WasteCollectionForm.EXTRA_WASTE_COLLECTION_FORM, wasteCollectionForm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(true, getString(R.string.waste_collection));
        mWasteCollectionForm = getIntent().getParcelableExtra(WasteCollectionForm.EXTRA_WASTE_COLLECTION_FORM);
    }

    @Override
    AjaxRequest buildRequest() {
        mWasteCollectionForm.details = detailsEditText.getText().toString();
        if (mSelectedLocation != null) {
            mWasteCollectionForm.longitude = mSelectedLocation.longitude;
            mWasteCollectionForm.latitude = mSelectedLocation.latitude;
        }
        if (mSelectedImage != null) {
            mWasteCollectionForm.file = new File(mSelectedImage.getFilePathOriginal());
        }
        return SharePointRequestFactory.submitWasteCollection(this, mWasteCollectionForm);
    }

    @Override
    int getSentMessage() {
        return R.string.wasteCollectionSentSuccessfully;
    }
}
