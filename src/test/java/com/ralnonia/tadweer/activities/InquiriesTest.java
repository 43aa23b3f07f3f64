/*
 * Drives the inquiry screens under Robolectric against the test backend: the search form, account
 * details, permits, application details and payment vouchers. Each test builds an activity with
 * the extras that screen reads. It then waits for the load to show a container or a dialog, and
 * checks the rendered views by id through the two text helpers. In the corporate-user case the
 * active user is set before the form is created, because the form reads it during setup.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Application;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.Voucher;
import com.ralnonia.tadweer.net.AjaxClient;
import com.ralnonia.tadweer.utils.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InquiriesTest extends BackendTestCase {

    /**
     * Casts whatever the id finds under root to TextView, so the id must name a TextView or a
     * subclass such as EditText; an id missing from root makes findViewById return null and
     * getText throw a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so any id in the activity's window can be read.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Builds the details screen with the licence and account extras and returns only once
     * R.id.body is visible, so callers can read the loaded fields straight away.
     */
    private static AccountDetailsActivity account(String tradeLicenseNo, String accountNo) throws Exception {
        Intent intent = new Intent(app(), AccountDetailsActivity.class)
                .putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, tradeLicenseNo).putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountNo);
        final AccountDetailsActivity activity = Robolectric.buildActivity(AccountDetailsActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.body).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theInquiryFormOpensTheAccountAndIsFilledForACorporateUser() throws Exception {
        InquiryServicesActivity form = Robolectric.setupActivity(InquiryServicesActivity.class);
        // With both fields empty the click only shows the empty_fields toast; it must not start an
        // activity, or the getNextStartedActivity call below would return that intent instead.
        form.findViewById(R.id.searchButton).performClick();
        assertEquals(form.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.tradeLicenseNo)).setText("CN-100200");
        ((EditText) form.findViewById(R.id.accountNo)).setText("1001");
        form.findViewById(R.id.searchButton).performClick();
        // getNextStartedActivity consumes the oldest started intent, which here is the one from
        // the filled-in search.
        Intent details = shadowOf(form).getNextStartedActivity();
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra(AccountInfo.EXTRA_ACCOUNT_NO));

        // A user with AccountTypeID "2" makes a new form prefill the account number from AccountID
        // and disable the licence field; the form must be created after this call.
        User.setActiveUser(new Gson().fromJson("{\"AccountTypeID\":\"2\",\"TradeLicenseNo\":\"CN-100300\",\"AccountID\":\"1002\"}", User.class));
        InquiryServicesActivity corporate = Robolectric.setupActivity(InquiryServicesActivity.class);
        assertEquals("1002", text(corporate, R.id.accountNo));
        assertFalse(corporate.findViewById(R.id.tradeLicenseNo).isEnabled());
    }

    @Test
    public void accountDetailsShowTheAccountWithItsCountsInOrder() throws Exception {
        AccountDetailsActivity activity = account("CN-100200", "1001");
        assertEquals("Green Valley Trading", text(activity, R.id.companyName));
        // The yearly estimate is expected with two decimals, while the voucher screen below
        // expects "1250.5" for a similar amount.
        assertEquals("1250.50", text(activity, R.id.estimatedYearlyWasteGenerationNumber));
        // The status badge's background is a GradientDrawable whose colour for this account's
        // status is green.
        assertEquals(Color.GREEN, ((GradientDrawable) activity.findViewById(R.id.accountStatus).getBackground()).getColor().getDefaultColor());
        ViewGroup applications = (ViewGroup) activity.findViewById(R.id.openedApplicationsContainer);
        // Two opened-application rows; the second row's count is shown zero-padded as "02".
        assertEquals(2, applications.getChildCount());
        assertEquals("Approved", text(applications.getChildAt(0), R.id.description));
        assertEquals("02", text(applications.getChildAt(1), R.id.count));

        activity.findViewById(R.id.phone).performClick();
        // The phone click starts an intent whose URI carries the account phone number as its
        // scheme-specific part.
        assertEquals("024441001", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());

        // Status 12 lies past the badge colours: the account still shows.
        assertEquals("Under review", text(account("CN-100300", "1002"), R.id.accountStatus));
    }

    @Test
    public void permitsListPermanentThenTemporaryAndExpandTheirActivities() throws Exception {
        Intent intent = new Intent(app(), AccountPermitsActivity.class).putExtra(AccountInfo.EXTRA_ACCONT_ID, "A-1001");
        final AccountPermitsActivity activity = Robolectric.buildActivity(AccountPermitsActivity.class, intent).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.permitsList);
        // Four rows: a permanent permit at 0, the "Temporary permits" separator at 2 and a
        // temporary permit at 3.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.permitProgressBar).getVisibility());

        // A null convertView makes the adapter inflate a fresh row, so the clicks below act on
        // that row alone.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("PRM-5001", text(first, R.id.permitNo));
        assertEquals("30/06/2027", text(first, R.id.expiryDate));
        // Clicking the expander shows the row's activity container, filled with that permit's two
        // activities.
        first.findViewById(R.id.permitActivatesRelttan).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.activityContainer).getVisibility());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.activityContainer)).getChildCount());
        assertEquals("Temporary permits", text(list.getAdapter().getView(2, null, list), R.id.permitListSeparator));
        assertEquals("PRM-5002", text(list.getAdapter().getView(3, null, list), R.id.permitNo));
    }

    @Test
    public void aFailedPermitsLoadStopsTheSpinner() throws Exception {
        // Pointing the backend root at port 1 on the loopback address makes the permits request
        // fail; the preference applies to every later request in this test.
        SharedPreferencesManager.putString(app(), AjaxClient.KEY_BACKEND_ROOT, "http://127.0.0.1:1");
        Intent intent = new Intent(app(), AccountPermitsActivity.class).putExtra(AccountInfo.EXTRA_ACCONT_ID, "A-1001");
        final AccountPermitsActivity activity = Robolectric.buildActivity(AccountPermitsActivity.class, intent).setup().get();
        waitUntil(() -> !dialogs(activity).isEmpty());
        // The failure path must also hide the progress bar, not only show the error dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.permitProgressBar).getVisibility());
    }

    @Test
    public void applicationsAreFoundByNumberAndAnUnknownOneClosesAfterItsDialog() throws Exception {
        Intent intent = new Intent(app(), ApplicationDetailsActivity.class)
                .putExtra(Application.EXTRA_APPLICATION_NO, "APP-7001").putExtra(AccountInfo.EXTRA_ACCOUNT_NO, "A-1001");
        final ApplicationDetailsActivity found = Robolectric.buildActivity(ApplicationDetailsActivity.class, intent).setup().get();
        waitUntil(() -> found.findViewById(R.id.applicationDetailsContainer).getVisibility() == View.VISIBLE);
        assertEquals("Under review", text(found, R.id.status));
        assertEquals("500 AED", text(found, R.id.amountDue));

        // The same intent is reused: putExtra replaces the application number and keeps the
        // account extra.
        intent.putExtra(Application.EXTRA_APPLICATION_NO, "APP-0000");
        final ApplicationDetailsActivity missing = Robolectric.buildActivity(ApplicationDetailsActivity.class, intent).setup().get();
        waitUntil(() -> dialogText(missing).contains(missing.getString(R.string.noApplicationWithThisNumber)));
        clickDialogButton(missing, missing.getString(android.R.string.ok));
        // Pressing OK on the not-found dialog finishes the screen.
        assertTrue(missing.isFinishing());
    }

    @Test
    public void aVoucherFoundAfterAnUnknownOneShowsItsFields() throws Exception {
        Intent intent = new Intent(app(), PaymentVoucherActivity.class)
                .putExtra(Voucher.EXTRA_VOUCHER_NO, "V-0000").putExtra(AccountInfo.EXTRA_ACCOUNT_NO, "1001");
        final PaymentVoucherActivity activity = Robolectric.buildActivity(PaymentVoucherActivity.class, intent).setup().get();
        waitUntil(() -> dialogText(activity).contains(activity.getString(R.string.noVoucherWithThisNumber)));
        // The first dialog is dismissed directly, which leaves the activity open for a second
        // search from its own box.
        dialogs(activity).get(0).dismiss();

        ((EditText) activity.findViewById(R.id.voucherNoEditBox)).setText("V-9001");
        activity.findViewById(R.id.voucherInquirySearchButton).performClick();
        // A non-empty payment status is the sign that the second load has been bound to the views.
        waitUntil(() -> text(activity, R.id.voucherPaymentStatus).length() > 0);
        assertEquals("1250.5", text(activity, R.id.voucherAmountDue));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voucherInfoContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.voucherProgressBar).getVisibility());
    }
}
