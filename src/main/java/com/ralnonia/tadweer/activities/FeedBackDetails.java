/*
 * Collects a feedback text, an optional photo and an optional map location, and sends them to a
 * server as a Feedback. The Feedback object arrives in the start intent. A dialog lets the user
 * take a camera picture or pick a gallery image through ImageChooserManager.
 * LocationPickerFragment reports the placed marker back through onMarkerPlaced. Choosing Done
 * copies the text, location and image file into the Feedback and sends it through AjaxClient, with
 * a loading view shown until the callback returns. The chooser type and file path are saved across
 * recreation so onActivityResult can rebuild a lost chooser.
 */
package com.ralnonia.tadweer.activities;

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
import com.ralnonia.tadweer.models.Feedback;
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

public class FeedBackDetails extends BaseActivity implements ISimpleDialogListener,
        ImageChooserListener, LocationPickerFragment.LocationPickingHelper {

    /**
     * Tags the image-source dialog so the button callbacks react only to that dialog.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final String TAG = "FeedBackDetails";

    @InjectView(R.id.feedbackDetailsEditText)
    EditText detailsEditText;
    @InjectView(R.id.feedbackDetailsImage)
    ImageView imageSetter;
    @InjectView(R.id.feedbackDetailsPickMarkerButton)
    ImageView markerSetter;
    @InjectView(R.id.feedbackDetailsImageButton)
    ImageButton imageButton;
    @InjectView(R.id.detailsContainer)
    View detailsContainer;
    @InjectView(R.id.imageMapContainer)
    View imageMapContainer;
    @InjectView(R.id.loading)
    View loading;

    /**
     * Stays null until a marker is placed. In that case submitFeedback leaves the Feedback
     * coordinates as they came in the intent.
     */
    private LatLng mSelectedLocation;
    private ChosenImage mSelectedImage;

    /**
     * Stays null when the start intent carries no extras.
     */
    private Feedback mFeedback;
    private ImageChooserManager imageChooserManager;
    /**
     * chooserType and filePath are kept in the instance state so reinitializeImageChooser can
     * rebuild the same kind of chooser for a pending result.
     */
    private int chooserType;
    private String filePath;
    private final String FOLDER_TADWEER_IMAGES = "TadweerImages";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_details);
        ButterKnife.inject(this);

        // Restores the chooser state before any result can arrive. onRestoreInstanceState reads
        // the same keys again later.
        if (savedInstanceState != null){
            filePath = savedInstanceState.getString("filePath");
            chooserType = savedInstanceState.getInt("chooseType");
            imageChooserManager = savedInstanceState.getParcelable("imageChooserManager");
        }

        setupActionBar(true, getString(R.string.feedback));

        extractBundle(getIntent());
        imageButton.setOnClickListener(requestImageListener);

        // Hides the image preview and puts a new LocationPickerFragment in imageMapContainer.
        // Using replace swaps out any picker shown earlier.
        markerSetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSetter.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.imageMapContainer,
                        LocationPickerFragment.newInstance()).commit();
            }
        });

    }

    /**
     * The Feedback goes in as a Parcelable extra, which extractBundle reads back under the same
     * key.
     */
    public static void startActivity(Context context, Feedback feedback){
        Intent intent = new Intent(context, FeedBackDetails.class);
        intent.putExtra(Feedback.EXTRA_FEEDBACK, feedback);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        // These keys must match the ones read in onCreate and onRestoreInstanceState. The type is
        // stored under "chooseType", not under the field's name.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.feed_back_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // After onBackPressed, the home case falls through and returns super's result, not true.
        if (id == android.R.id.home){
            onBackPressed();
        } else if (id == R.id.action_done) {
            submitFeedback();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the text, shows the loading view, fills mFeedback and sends it. Only the callback
     * hides the loading view again.
     */
    private void submitFeedback() {

        // Only an exact empty string blocks sending. Text made only of spaces passes.
        if ( detailsEditText.getText().toString() == null ||
                detailsEditText.getText().toString().equals("")){
            Toast.makeText(FeedBackDetails.this, getString(R.string.fillRequiredFields), Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        mFeedback.details = detailsEditText.getText().toString();
        if (mSelectedLocation != null) {
            mFeedback.longitude = mSelectedLocation.longitude;
            mFeedback.latitude = mSelectedLocation.latitude;
        }

        if (mSelectedImage != null){
            // The upload uses the original image path, while the preview shows the thumbnail.
            mFeedback.file = new File(mSelectedImage.getFilePathOriginal());
        }

        AjaxRequest ajaxRequest = SharePointRequestFactory.submitFeedback(this,
                mFeedback);
        AjaxClient.sendRequest(this, ajaxRequest, String.class, new AjaxCallback<String>(){

            @Override
            public void callback(String url, String object, AjaxStatus status) {
                Log.d("Feedback", "Response: " + object);
                // When parseNetworkError reports no handled error, a non-null body counts as
                // success: the user is sent home and a toast is shown. A null body shows the
                // general error dialog instead.
                if (!ErrorsHelper.parseNetworkError(FeedBackDetails.this,
                        getSupportFragmentManager(), status)) {
                    if (object != null){
                        ScreenManager.goToHomeScreen(FeedBackDetails.this);
                        Toast.makeText(FeedBackDetails.this, getString(R.string.feedbackSentSuccessfully),
                                Toast.LENGTH_LONG).show();
                    } else {
                        DialogsManager.showErrorDialog(FeedBackDetails.this, getSupportFragmentManager(),
                                getString(R.string.error_general));
                    }

                }

                // Runs in every outcome, including after navigating home, so the form is never
                // left hidden behind the loading view.
                hideLoading();
            }
        });

    }

    /**
     * showLoading and hideLoading swap the form and map containers with the loading view.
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

    private void extractBundle(Intent startIntent){
        if(startIntent != null){
            Bundle extras = startIntent.getExtras();

            if(extras != null){
                mFeedback = extras.getParcelable(Feedback.EXTRA_FEEDBACK);
            }
        }
    }
    View.OnClickListener requestImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Shows the preview again if an image was already chosen, since opening the map picker
            // hid it.
            if ( imageSetter.getDrawable() != null){
                imageSetter.setVisibility(View.VISIBLE);
            }

            // The positive button leads to the camera and the negative button to the gallery. Both
            // answers come back through onPositiveButtonClicked and onNegativeButtonClicked with
            // REQUEST_CODE_PICK_IMAGE.
            SimpleDialogFragment.createBuilder(FeedBackDetails.this, getSupportFragmentManager())
                    .setTitle(R.string.title_image_chooser_dialog_feed_back_details)
                    .setMessage(R.string.message_image_chooser_dialog_feed_back_details)
                    .setPositiveButtonText(R.string.take_picture_message_image_chooser_dialog_feed_back_details)
                    .setNegativeButtonText(R.string.from_device_message_image_chooser_dialog_feed_back_details)
                    .setRequestCode(REQUEST_CODE_PICK_IMAGE)
                    .show();


        }
    };

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE ){
            takePicture();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE ){
            chooseImage();
        }
    }

    /**
     * The dialog sets no neutral button, so there is nothing to handle.
     */
    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * The literal 291 here must match the check in onActivityResult and the chooserType later used
     * by reinitializeImageChooser.
     */
    private void chooseImage() {
        // 291: image chooser request for picking an existing picture
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this,
                291, FOLDER_TADWEER_IMAGES, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // choose() returns a path that is stored for a later rebuild. Exceptions are only
            // printed, so a failed launch shows nothing to the user.
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void takePicture() {
        // 294: image chooser request for capturing a new picture
        chooserType = 294;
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
    public void onMarkerPlaced(LatLng markerLocation) {
        // Each new marker overwrites the previous one, so only the last placement is sent.
        mSelectedLocation = markerLocation;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // View updates are wrapped in runOnUiThread so they run on the main thread, whatever
        // thread the chooser calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    mSelectedImage = image;
                    imageSetter.setVisibility(View.VISIBLE);
                    imageSetter.setImageURI(Uri.parse(new File(image
                            .getFileThumbnail()).toString()));

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results carrying one of the two chooser codes reach the chooser.
        // Cancelled results and other codes are ignored.
        if (resultCode == RESULT_OK
                && (requestCode == 291 ||
                requestCode == 294)) {
            // If the chooser was not restored, a new one is built from the saved type and path
            // before submit is called.
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }

            imageChooserManager.submit(requestCode, data);
        }
    }

    @Override
    public void onError(final String reason) {
        // The failure reason from the chooser is shown as a long toast on the main thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getBaseContext(), reason,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rebuilds the chooser with the saved chooserType. reinitialize receives the path that
     * choose() returned, so submit can resolve the pending result.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType,
                FOLDER_TADWEER_IMAGES, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }

}
