/*
 * Walks the two-step request forms, feedback, pest control and waste collection, from the contact
 * step to the details step, and checks what the backend stored. contact fills the shared contact
 * fields. submit types a message, presses the done menu item, waits for HomeActivity to be started
 * and returns the single record the backend gained under the given kind. Each details activity is
 * built from the intent the first step started.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RequestFormsTest extends BackendTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void contact(Activity activity, String email) {
        type(activity, R.id.nameEditBox, "Yousef Ali");
        type(activity, R.id.emailEditBox, email);
        type(activity, R.id.mobileEditBox, "0507778889");
    }

    /** Sends the details step and waits until it goes home; gives what the backend stored. */
    private static JsonObject submit(final FragmentActivity details, int detailsId, String kind) throws Exception {
        // The count is taken before sending, so the record returned is the new one and not one
        // from an earlier test.
        int before = server.recorded(kind).size();
        type(details, detailsId, "Please come on Sunday morning.");
        shadowOf(details).clickMenuItem(R.id.action_done);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // sees it.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("com.ralnonia.tadweer.activities.HomeActivity", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before + 1, server.recorded(kind).size());
        return server.recorded(kind).get(before).getAsJsonObject();
    }

    @Test
    public void feedbackIsSentWithItsPhoto() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        waitUntil(() -> home.findViewById(R.id.services) != null);
        ((GridView) home.findViewById(R.id.services)).performItemClick(null, 7, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        contact(contact, "yousef@mail.example");
        // The suggestion toggle is why the stored FeedbackType is "Suggestion".
        contact.findViewById(R.id.suggestionToggleButton).performClick();
        contact.findViewById(R.id.nextButton).performClick();

        final FeedBackDetails details = Robolectric.buildActivity(FeedBackDetails.class, shadowOf(contact).getNextStartedActivity()).setup().visible().get();
        details.findViewById(R.id.feedbackDetailsImageButton).performClick();
        clickDialogButton(details, details.getString(R.string.from_device_message_image_chooser_dialog_feed_back_details));
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        // The same request is seen through both queries: once as a request for a result and once
        // as a started activity with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(details).getNextStartedActivity().getAction());
        File photo = File.createTempFile("litter", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 30 by 30 JPEG is written, so the picked file can be decoded and shown.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> details.findViewById(R.id.feedbackDetailsImage).getVisibility() == View.VISIBLE);

        JsonObject stored = submit(details, R.id.feedbackDetailsEditText, "feedback");
        assertEquals("Yousef Ali", stored.get("Name").getAsString());
        assertEquals("Suggestion", stored.get("FeedbackType").getAsString());
        // A stored file with a positive size shows the photo was sent with the feedback.
        assertTrue(stored.getAsJsonObject("file").get("size").getAsInt() > 0);
        assertEquals(details.getString(R.string.feedbackSentSuccessfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pestControlIsSentWithItsPointOnTheMap() throws Exception {
        PestControlActivity form = Robolectric.buildActivity(PestControlActivity.class).setup().visible().get();
        contact(form, "yousef@mail.example");
        type(form, R.id.areaEditBox, "Al Bateen");
        ViewGroup types = (ViewGroup) ((ViewGroup) form.findViewById(R.id.hListView1)).getChildAt(0);
        // The first child of hListView1 holds the type icons; clicking the second one selects
        // "Stray animals".
        types.getChildAt(1).findViewById(R.id.icon).performClick();
        form.findViewById(R.id.nextButton).performClick();

        final PestControlDetailsActivity details = Robolectric.buildActivity(PestControlDetailsActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        details.findViewById(R.id.pestControlDetailsPickMarkerButton).performClick();
        waitUntil(() -> true);
        // The map is the second child of imageMapContainer; an ACTION_UP at half its width and a
        // quarter of its height places the point.
        ViewGroup map = (ViewGroup) ((ViewGroup) details.findViewById(R.id.imageMapContainer)).getChildAt(1);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 4f, 0));

        JsonObject stored = submit(details, R.id.pestControlDetailsEditText, "pestControl");
        assertEquals("Stray animals", stored.get("PestType").getAsString());
        assertEquals("Capital", stored.get("Region").getAsString());
        // A placed point gives a latitude other than zero.
        assertNotEquals(0.0, stored.get("Latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void wasteCollectionIsSentFromItsDetailsStep() throws Exception {
        WasteCollectionActivity form = Robolectric.buildActivity(WasteCollectionActivity.class).setup().visible().get();
        contact(form, "yousef@mail.example");
        type(form, R.id.areaEditBox, "Al Bateen");
        form.findViewById(R.id.nextButton).performClick();

        WasteCollectionDetailsActivity details = Robolectric.buildActivity(WasteCollectionDetailsActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        // The waste details step uses the same text-box id as the pest-control one.
        JsonObject stored = submit(details, R.id.pestControlDetailsEditText, "wasteCollection");
        assertEquals("Green waste", stored.get("WasteType").getAsString());
        assertEquals("Al Bateen", stored.get("Area").getAsString());
        // No point is picked in this flow, so the stored latitude is "0.0".
        assertEquals("0.0", stored.get("Latitude").getAsString());
    }

    @Test
    public void eachStepChecksItsFields() throws Exception {
        WasteCollectionActivity form = Robolectric.setupActivity(WasteCollectionActivity.class);
        contact(form, "yousef@mail.example");
        form.findViewById(R.id.nextButton).performClick();
        // Without an area the first step shows fillRequiredFields.
        assertEquals(form.getString(R.string.fillRequiredFields), ShadowToast.getTextOfLatestToast());

        type(form, R.id.areaEditBox, "Al Bateen");
        type(form, R.id.emailEditBox, "yousef@");
        form.findViewById(R.id.nextButton).performClick();
        assertEquals(form.getString(R.string.emailWrong), ShadowToast.getTextOfLatestToast());
        // With a malformed email the step shows emailWrong and starts nothing.
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        type(form, R.id.emailEditBox, "yousef@mail.example");
        form.findViewById(R.id.nextButton).performClick();
        WasteCollectionDetailsActivity details = Robolectric.buildActivity(WasteCollectionDetailsActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_done);
        // The details step also requires its text; done with it empty shows fillRequiredFields.
        assertEquals(details.getString(R.string.fillRequiredFields), ShadowToast.getTextOfLatestToast());
    }
}
