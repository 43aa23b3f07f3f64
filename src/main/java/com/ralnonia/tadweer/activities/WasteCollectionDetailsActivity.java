package com.ralnonia.tadweer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.maps.model.LatLng;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.maps.LocationPickerFragment;
import com.ralnonia.tadweer.models.WasteCollectionForm;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.ScreenManager;

import java.io.File;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * Second step of a waste collection request, as PestControlDetailsActivity is for pest control:
 * the details, an optional photo and an optional point on the map, then the request is sent.
 */
public class WasteCollectionDetailsActivity extends BaseActivity
        implements ISimpleDialogListener, ImageChooserListener, LocationPickerFragment.LocationPickingHelper {

    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final String FOLDER_TADWEER_IMAGES = "TadweerImages";

    private WasteCollectionForm mWasteCollectionForm;
    private ChosenImage mSelectedImage;
    private LatLng mSelectedLocation;
    private ImageChooserManager imageChooserManager;
    private String filePath;
    private int chooserType;

    private EditText detailsEditText;
    private ImageView imageSetter;
    private View detailsContainer;
    private View imageMapContainer;
    private View loading;

    public static void startActivity(Context context, WasteCollectionForm wasteCollectionForm) {
        Intent intent = new Intent(context, WasteCollectionDetailsActivity.class);
        intent.putExtra(WasteCollectionForm.EXTRA_WASTE_COLLECTION_FORM, wasteCollectionForm);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pest_control_details);
        detailsEditText = (EditText) findViewById(R.id.pestControlDetailsEditText);
        imageSetter = (ImageView) findViewById(R.id.pestControlDetailsImage);
        detailsContainer = findViewById(R.id.detailsContainer);
        imageMapContainer = findViewById(R.id.imageMapContainer);
        loading = findViewById(R.id.loading);

        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath");
            chooserType = savedInstanceState.getInt("chooseType");
            imageChooserManager = savedInstanceState.getParcelable("imageChooserManager");
        }
        setupActionBar(true, getString(R.string.waste_collection));
        mWasteCollectionForm = getIntent().getParcelableExtra(WasteCollectionForm.EXTRA_WASTE_COLLECTION_FORM);

        findViewById(R.id.pestControlDetailsImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageSetter.getDrawable() != null) {
                    imageSetter.setVisibility(View.VISIBLE);
                }
                SimpleDialogFragment.createBuilder(WasteCollectionDetailsActivity.this, getSupportFragmentManager())
                        .setTitle(R.string.title_image_chooser_dialog_feed_back_details)
                        .setMessage(R.string.message_image_chooser_dialog_feed_back_details)
                        .setPositiveButtonText(R.string.take_picture_message_image_chooser_dialog_feed_back_details)
                        .setNegativeButtonText(R.string.from_device_message_image_chooser_dialog_feed_back_details)
                        .setRequestCode(REQUEST_CODE_PICK_IMAGE)
                        .show();
            }
        });
        findViewById(R.id.pestControlDetailsPickMarkerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageSetter.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.imageMapContainer, LocationPickerFragment.newInstance())
                        .commit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        icicle.putString("filePath", filePath);
        icicle.putInt("chooseType", chooserType);
        icicle.putParcelable("imageChooserManager", imageChooserManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feed_back_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            submitWasteCollection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitWasteCollection() {
        if (detailsEditText.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.fillRequiredFields), Toast.LENGTH_SHORT).show();
            return;
        }
        setLoading(true);
        mWasteCollectionForm.details = detailsEditText.getText().toString();
        if (mSelectedLocation != null) {
            mWasteCollectionForm.longitude = mSelectedLocation.longitude;
            mWasteCollectionForm.latitude = mSelectedLocation.latitude;
        }
        if (mSelectedImage != null) {
            mWasteCollectionForm.file = new File(mSelectedImage.getFilePathOriginal());
        }
        AjaxClient.sendRequest(this, SharePointRequestFactory.submitWasteCollection(this, mWasteCollectionForm), String.class,
                new AjaxCallback<String>() {
                    @Override
                    public void callback(String url, String object, AjaxStatus status) {
                        if (!ErrorsHelper.parseNetworkError(WasteCollectionDetailsActivity.this, getSupportFragmentManager(), status)) {
                            if (object != null) {
                                ScreenManager.goToHomeScreen(WasteCollectionDetailsActivity.this);
                                Toast.makeText(WasteCollectionDetailsActivity.this, getString(R.string.wasteCollectionSentSuccessfully),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                DialogsManager.showErrorDialog(WasteCollectionDetailsActivity.this, getSupportFragmentManager(),
                                        getString(R.string.error_general));
                            }
                        }
                        setLoading(false);
                    }
                });
    }

    private void setLoading(boolean isLoading) {
        detailsContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        imageMapContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Positive takes a picture, negative picks one from the device.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            chooseImage(294);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            chooseImage(291);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }

    private void chooseImage(int type) {
        chooserType = type;
        imageChooserManager = new ImageChooserManager(this, type, FOLDER_TADWEER_IMAGES, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && (requestCode == 291 || requestCode == 294)) {
            if (imageChooserManager == null) {
                imageChooserManager = new ImageChooserManager(this, chooserType, FOLDER_TADWEER_IMAGES, true);
                imageChooserManager.setImageChooserListener(this);
                imageChooserManager.reinitialize(filePath);
            }
            imageChooserManager.submit(requestCode, intent);
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    mSelectedImage = image;
                    imageSetter.setVisibility(View.VISIBLE);
                    imageSetter.setImageURI(Uri.fromFile(new File(image.getFileThumbnail())));
                }
            }
        });
    }

    @Override
    public void onError(final String reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), reason, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onMarkerPlaced(LatLng markerLocation) {
        mSelectedLocation = markerLocation;
    }
}
