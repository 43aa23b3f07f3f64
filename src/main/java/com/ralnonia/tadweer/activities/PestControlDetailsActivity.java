/*
 * Collects details, an optional photo and an optional map location for a pest control request,
 * then submits them. A partly filled PestControlForm arrives as a parcelable intent extra. The
 * text box, the image chooser callbacks and the location picker each supply values, and
 * buildRequest copies them into the form when the done item is tapped. Picking an image runs from
 * the dialog through the chooser type and manager to onActivityResult and onImageChosen. The
 * chooser's path, type and manager are saved across recreation so a late result can still be
 * handled. While sending, the form is hidden behind a loading view, and success returns to the
 * home screen.
 */
package com.ralnonia.tadweer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.maps.LocationPickerFragment;
import com.ralnonia.tadweer.models.PestControlForm;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.net.AjaxRequest;
import com.ralnonia.tadweer.net.SharePointRequestFactory;
import com.ralnonia.tadweer.utils.DialogsManager;
import com.ralnonia.tadweer.utils.ErrorsHelper;
import com.ralnonia.tadweer.utils.ScreenManager;
import com.google.android.gms.maps.model.LatLng;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.io.File;

public class PestControlDetailsActivity extends BaseActivity
        implements ISimpleDialogListener, ImageChooserListener, LocationPickerFragment.LocationPickingHelper{

    private static final String TAG = "PestControlDetailsActivity";
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private final String FOLDER_TADWEER_IMAGES = "TadweerImages";

    /**
     * Set only by onImageChosen. Null means no image is attached to the form.
     */
    ChosenImage mSelectedImage;
    private PestControlForm mPestControlForm;
    /**
     * Set through onMarkerPlaced. Null leaves the form's coordinates as they arrived.
     */
    LatLng mSelectedLocation;

    @InjectView(R.id.pestControlDetailsEditText)
    EditText detailsEditText;
    @InjectView(R.id.pestControlDetailsImage)
    ImageView imageSetter;
    @InjectView(R.id.pestControlDetailsPickMarkerButton)
    ImageView markerSetter;
    @InjectView(R.id.pestControlDetailsImageButton)
    ImageButton imageButton;

    // Views for handling loading
    @InjectView(R.id.detailsContainer)
    View detailsContainer;
    @InjectView(R.id.imageMapContainer)
    View imageMapContainer;
    @InjectView(R.id.loading)
    View loading;



    /**
     * Kept in a field and in the saved state, because the chooser's result arrives in
     * onActivityResult, possibly after the activity was recreated.
     */
    private ImageChooserManager imageChooserManager;
    /**
     * The path returned by choose(), which reinitializeImageChooser needs to rebuild a lost
     * manager.
     */
    private String filePath;
    private int chooserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pest_control_details);
        ButterKnife.inject(this);

        // restoring state if changed orientation
        if (savedInstanceState != null) {
            // The same keys are read again in onRestoreInstanceState, so on recreation these
            // values are set twice. The keys must match onSaveInstanceState exactly.
            filePath = savedInstanceState.getString("filePath");
            chooserType = savedInstanceState.getInt("chooseType");
            imageChooserManager = savedInstanceState.getParcelable("imageChooserManager");
        }

        setupActionBar(true, getString(R.string.pest_control));
        // mPestControlForm stays null if no form extra was passed, and buildRequest writes into
        // it. The screen therefore has to be opened with a form, as startActivity does.
        extractBundle(getIntent());

        imageButton.setOnClickListener(requestImageListener);
        // Hides the image preview and puts a fresh location picker into the shared image and map
        // container. The chosen point comes back through onMarkerPlaced.
        markerSetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageSetter.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.imageMapContainer, LocationPickerFragment.newInstance())
                        .commit();
            }
        });
    }


    /**
     * The form travels as an extra under EXTRA_PEST_CONTROL_FORM, which is the key extractBundle
     * reads.
     */
    public static void startActivity(Context context, PestControlForm pestControlForm) {

        Intent intent = new Intent(context, PestControlDetailsActivity.class);
        intent.putExtra(PestControlForm.EXTRA_PEST_CONTROL_FORM, pestControlForm);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        icicle.putString("filePath", filePath);
        icicle.putInt("chooseType", chooserType);
        icicle.putParcelable("imageChooserManager", imageChooserManager);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        filePath = savedInstanceState.getString("filePath");
        chooserType = savedInstanceState.getInt("chooseType");
        imageChooserManager = savedInstanceState.getParcelable("imageChooserManager");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feed_back_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
        }
        if (id == R.id.action_done) {
            submitPestControl();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Details are required, while location and image are optional. Once the request is sent, the
     * loading view stays up until the callback calls hideLoading.
     */
    private void submitPestControl() {

        if (detailsEditText.getText().toString() == null ||
                detailsEditText.getText().toString().equals("")){
            Toast.makeText(this, getString(R.string.fillRequiredFields), Toast.LENGTH_SHORT).show();
            return;
        }

        // Hides the form and the map area while the request is in flight.
        showLoading();

        AjaxRequest ajaxRequest = buildRequest();


        AjaxClient.sendRequest(this,
                ajaxRequest,
                String.class,
                new AjaxCallback<String>() {
                    @Override
                    public void callback(String url, String object, AjaxStatus status) {
                        Log.d(TAG, "Response: " + object);
                        if (!ErrorsHelper.parseNetworkError(
                                PestControlDetailsActivity.this,
                                getSupportFragmentManager(),
                                status)) {

                            if (object != null) {
                                // On success the user is sent home and the text from
                                // getSentMessage is shown as a toast, so overriding getSentMessage
                                // changes only that text.
                                ScreenManager.goToHomeScreen(
                                        PestControlDetailsActivity.this);
                                Toast.makeText(PestControlDetailsActivity.this,
                                        getString(getSentMessage()),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }else {
                                DialogsManager.showErrorDialog(
                                        PestControlDetailsActivity.this,
                                        getSupportFragmentManager(),
                                        getString(R.string.error_general));
                            }
                        }

                        // Restores the form after every outcome, including network errors and an
                        // empty response.
                        hideLoading();
                    }
                });
    }

    /**
     * Writes the entered details, location and image into the form and builds its request.
     * WasteCollectionDetailsActivity sends its own form instead.
     */
    AjaxRequest buildRequest() {
        // Values are written into the same form object each time. A retry after a failed send
        // therefore keeps the earlier location and image unless new ones were picked.
        mPestControlForm.details = detailsEditText.getText().toString();

        if (mSelectedLocation != null){
            mPestControlForm.longitude = mSelectedLocation.longitude;
            mPestControlForm.latitude = mSelectedLocation.latitude;
        }


        // The original file is attached, not the thumbnail shown in the preview.
        if (mSelectedImage != null)
            mPestControlForm.file = new File(mSelectedImage.getFilePathOriginal());


        return SharePointRequestFactory.submitPestControl(this,
                mPestControlForm);
    }

    /**
     * The confirmation shown once the request is sent.
     */
    int getSentMessage() {
        return R.string.pestControlSentSuccessfully;
    }

    /**
     * Hides both containers, including the location picker if it is open.
     */
    private void showLoading() {
        detailsContainer.setVisibility(View.GONE);
        imageMapContainer.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        detailsContainer.setVisibility(View.VISIBLE);
        imageMapContainer.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }


    /**
     * A missing intent, missing extras or a missing key leaves mPestControlForm null.
     */
    private void extractBundle(Intent intent){

        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        mPestControlForm = bundle.getParcelable(
                PestControlForm.EXTRA_PEST_CONTROL_FORM);
    }



    // ======================
    //   Image Chooser
    // ======================

    View.OnClickListener requestImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows an existing preview again, since the marker button may have hidden it, before
            // asking where the image should come from.
            if (imageSetter.getDrawable() != null)
                imageSetter.setVisibility(View.VISIBLE);
            // The dialog's answer returns through onPositiveButtonClicked, which takes a picture,
            // or onNegativeButtonClicked, which picks an existing one, each with
            // REQUEST_CODE_PICK_IMAGE.
            SimpleDialogFragment.createBuilder(
                    PestControlDetailsActivity.this,
                    getSupportFragmentManager())
                    .setTitle(R.string.title_image_chooser_dialog_feed_back_details)
                    .setMessage(R.string.message_image_chooser_dialog_feed_back_details)
                    .setPositiveButtonText(R.string.take_picture_message_image_chooser_dialog_feed_back_details)
                    .setNegativeButtonText(R.string.from_device_message_image_chooser_dialog_feed_back_details)
                    .setRequestCode(REQUEST_CODE_PICK_IMAGE)
                    .show();
        }
    };

    /*
     * ISimpleDialogListener methods
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Other request codes are ignored. The case has no break, but it is the only one, so
        // nothing falls through.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                takePicture();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                chooseImage();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /*
     * IMAGE CHOOSING METHODS
     */
    private void chooseImage() {
        // 291: pick an existing picture
        chooserType = 291;
        // A new manager is created for each pick so that it carries the current chooser type. The
        // listener is set before choose() so the result reaches onImageChosen, and exceptions are
        // only logged, leaving the screen unchanged.
        imageChooserManager = new ImageChooserManager(this,
                291, FOLDER_TADWEER_IMAGES, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // choose() returns the path that is kept for rebuilding the manager after recreation.
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        // 294: capture a new picture with the camera
        chooserType = 294;
        // Mirrors chooseImage, differing only in the chooser type given to the manager and stored
        // in chooserType.
        imageChooserManager = new ImageChooserManager(this,
                294, FOLDER_TADWEER_IMAGES, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onImageChosen(final ChosenImage image) {
        // The view updates are posted to the UI thread, because this listener callback may not run
        // on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    mSelectedImage = image;
                    imageSetter.setVisibility(View.VISIBLE);
                    // The preview shows the thumbnail file, while buildRequest attaches the
                    // original.
                    imageSetter.setImageURI(Uri.parse(new File(image.getFileThumbnail()).toString()));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and other request codes are ignored. The two codes checked are the
        // chooser types set in chooseImage and takePicture.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 291 ||
                    requestCode == 294) {
                // If the manager was not restored, it is rebuilt from chooserType and filePath
                // before the result is handed over.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, intent);
            }
        }
    }

    @Override
    public void onError(final String reason) {
        // Chooser errors appear as a toast on the UI thread, and any image already selected is
        // kept.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getBaseContext(), reason, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Relies on chooserType and filePath surviving from chooseImage or takePicture, either in
     * fields or through the saved state.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, FOLDER_TADWEER_IMAGES, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }


    @Override
    public void onMarkerPlaced(LatLng markerLocation) {
        // The point is only stored here. It reaches the form when buildRequest runs.
        mSelectedLocation = markerLocation;
    }
}
