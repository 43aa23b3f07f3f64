/*
 * Covers vehicle inquiry and its map, invoice lists and details, and the payment gateway round
 * trip. pay loads the gateway page, fetches the URL the WebView was asked to load and takes the
 * server's redirect by hand. It then passes the Location to the WebViewClient as if the page had
 * navigated there, and waits for the gateway to finish. Tests that read server.recorded take the
 * count before acting, so only the entry the action added is inspected.
 */
package com.ralnonia.tadweer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnonia.tadweer.BackendTestCase;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.AccountInfo;
import com.ralnonia.tadweer.models.Invoice;
import com.ralnonia.tadweer.models.User;
import com.ralnonia.tadweer.models.Vehicle;
import com.raltaren.superlistview.SuperListview;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PaymentsTest extends BackendTestCase {

    /**
     * SuperListview wraps an AbsListView, and the adapter checks go through that inner list.
     */
    private static AbsListView listIn(Activity activity, int id) {
        return ((SuperListview) activity.findViewById(id)).getList();
    }

    /**
     * Returns only once the invoices adapter is set.
     */
    private static InvoicesListActivity invoicesOf(String tradeLicenseNo, String accountNo) throws Exception {
        Intent intent = new Intent(app(), InvoicesListActivity.class)
                .putExtra(AccountInfo.EXTRA_TRADE_LICENSE_NUMBER, tradeLicenseNo).putExtra(AccountInfo.EXTRA_ACCOUNT_NO, accountNo);
        final InvoicesListActivity activity = Robolectric.buildActivity(InvoicesListActivity.class, intent).setup().visible().get();
        waitUntil(() -> listIn(activity, R.id.InvoicesListView).getAdapter() != null);
        return activity;
    }

    /** Opens the gateway for the invoice and comes back as the gateway would send the customer. */
    private static PaymentGatewayActivity pay(Invoice invoice) throws Exception {
        Intent intent = new Intent(app(), PaymentGatewayActivity.class).putExtra(Invoice.EXTRA_INVOICE, invoice);
        final PaymentGatewayActivity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, intent).setup().visible().get();
        final WebView page = (WebView) gateway.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable: that
        // header is where the gateway would send the browser.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String answer = connection.getHeaderField("Location");
        // shouldOverrideUrlLoading must return true for the return URL, meaning the client handles
        // it instead of the WebView loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, answer));
        waitUntil(() -> gateway.isFinishing());
        return gateway;
    }

    @Test
    public void vehiclesAreListedWithTheirPositionsOnTheMap() throws Exception {
        Intent intent = new Intent(app(), VehicleInquiryActivity.class)
                .putExtra("com.ralnonia.tadweer.models.Vehicle", "AD 1").putExtra(AccountInfo.EXTRA_ACCOUNT_NO, "A-1001");
        final VehicleInquiryActivity inquiry = Robolectric.buildActivity(VehicleInquiryActivity.class, intent).setup().visible().get();
        waitUntil(() -> inquiry.findViewById(R.id.listContainer).getVisibility() == View.VISIBLE);
        AbsListView list = listIn(inquiry, R.id.vehicleListView);
        // Two vehicles; the second row shows its reason.
        assertEquals(2, list.getAdapter().getCount());
        View suspended = list.getAdapter().getView(1, null, list);
        assertEquals("Inspection due", ((TextView) suspended.findViewById(R.id.vehicleReason)).getText().toString());

        MenuItem map = shadowOf(inquiry).getOptionsMenu().findItem(R.id.mapViewer);
        // With positions loaded the map item is visible; the next test expects it hidden for a
        // search without fixes.
        assertTrue(map.isVisible());
        shadowOf(inquiry).clickMenuItem(R.id.mapViewer);
        VehicleViewerActivity viewer = Robolectric.buildActivity(VehicleViewerActivity.class, shadowOf(inquiry).getNextStartedActivity()).setup().visible().get();
        waitUntil(() -> true);
        View marker = null;
        // Markers are matched by content description, plate then number; if several match, the
        // last one wins.
        for (View view : views(viewer.getWindow().getDecorView())) {
            if ("AD 1 12346".equals(view.getContentDescription())) {
                marker = view;
            }
        }
        marker.performClick();
        ViewGroup mapArea = (ViewGroup) marker.getParent();
        // Clicking the marker adds a third child to its parent: an info view whose subtitle shows
        // the vehicle's waste type.
        assertEquals(3, mapArea.getChildCount());
        assertEquals("Construction waste", ((TextView) mapArea.getChildAt(2).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void aNewSearchLeavesOutTheLocationsOfTheLastOne() throws Exception {
        // Requests to assetLastPosition are held until the latch counts down, so the first
        // search's fixes arrive after the second search has run.
        CountDownLatch release = holdRequests("assetLastPosition");
        Intent intent = new Intent(app(), VehicleInquiryActivity.class)
                .putExtra("com.ralnonia.tadweer.models.Vehicle", "AD 1").putExtra(AccountInfo.EXTRA_ACCOUNT_NO, "A-1001");
        final VehicleInquiryActivity inquiry = Robolectric.buildActivity(VehicleInquiryActivity.class, intent).setup().visible().get();
        waitUntil(() -> listIn(inquiry, R.id.vehicleListView).getAdapter() != null);

        // The plate of a vehicle whose tracker has no fix, searched while the last search's fixes are on their way.
        ((EditText) inquiry.findViewById(R.id.searchEditBox)).setText("AD 2");
        inquiry.findViewById(R.id.searchButton).performClick();
        waitUntil(() -> listIn(inquiry, R.id.vehicleListView).getAdapter() != null);
        // Releasing the held requests lets the stale fixes land; the single-row list and the
        // hidden map item below show that they were not applied to the new results.
        release.countDown();
        waitForRequests();
        waitUntil(() -> inquiry.findViewById(R.id.listContainer).getVisibility() == View.VISIBLE);
        assertEquals(1, listIn(inquiry, R.id.vehicleListView).getAdapter().getCount());
        assertFalse(shadowOf(inquiry).getOptionsMenu().findItem(R.id.mapViewer).isVisible());
    }

    @Test
    public void invoicesOpenTheirDetailsWhichPayOnlyWhatCanBePaid() throws Exception {
        InvoicesListActivity list = invoicesOf("CN-100200", "1001");
        AbsListView invoices = listIn(list, R.id.InvoicesListView);
        assertEquals(2, invoices.getAdapter().getCount());
        // Row 1 is the second invoice; its click starts InvoiceDetailsActivity, built from that
        // intent below.
        invoices.getAdapter().getView(1, null, invoices).performClick();

        final InvoiceDetailsActivity details = Robolectric.buildActivity(InvoiceDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The type label is awaited as a suffix because it carries a prefix before the type.
        waitUntil(() -> ((TextView) details.findViewById(R.id.lbl_invoice_type)).getText().toString().endsWith("Inspection fee"));
        assertEquals("Voucher no.: V-9003", ((TextView) details.findViewById(R.id.lbl_invoice_no)).getText().toString());
        details.findViewById(R.id.btn_pay_now).performClick();
        // Pressing pay on this invoice shows the invoice_cannot_be_paid dialog.
        assertTrue(dialogText(details).contains(details.getString(R.string.invoice_cannot_be_paid)));
    }

    @Test
    public void anUnpaidGatewayAnswerGivesNoResultAndNoConfirmation() throws Exception {
        // Item 0 of the first account's invoices is the one logged as INV-3001.
        Invoice invoice = (Invoice) listIn(invoicesOf("CN-100200", "1001"), R.id.InvoicesListView).getAdapter().getItem(0);
        int logs = server.recorded("paymentLogs").size();
        PaymentGatewayActivity gateway = pay(invoice);

        // Without an accepted payment the gateway finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).getResultCode());
        JsonObject log = server.recorded("paymentLogs").get(logs).getAsJsonObject();
        assertEquals("INV-3001", log.getAsJsonObject("input").get("InvoiceId").getAsString());
        // The payment log entry sent for this answer records status id "2".
        assertEquals("2", log.getAsJsonObject("input").get("StatusId").getAsString());
    }

    @Test
    public void anAcceptedPaymentIsConfirmedOnTheInvoice() throws Exception {
        // A corporate user for the second account, whose unpaid vouchers the landing screen lists.
        User.setActiveUser(new Gson().fromJson("{\"UserId\":99,\"AccountTypeID\":\"2\",\"TradeLicenseNo\":\"CN-100300\",\"AccountID\":\"1002\"}", User.class));
        // The title also shows when the screen is made again, as on rotation.
        final PaymentLandingActivity landing = Robolectric.buildActivity(PaymentLandingActivity.class).setup().visible().recreate().get();
        assertEquals(landing.getString(R.string.my_unpaid_vouchers), landing.getSupportActionBar().getTitle().toString());
        waitUntil(() -> listIn(landing, R.id.InvoicesListView).getAdapter() != null);
        listIn(landing, R.id.InvoicesListView).getAdapter().getView(0, null, null).performClick();
        final InvoiceDetailsActivity details = Robolectric.buildActivity(InvoiceDetailsActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.btn_pay_now).performClick();
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();

        // Must run before pay, so the redirect the server sends for INV-3101 reports an accepted
        // payment.
        server.acceptPaymentsFor("INV-3101");
        PaymentGatewayActivity gateway = pay((Invoice) started.intent.getSerializableExtra(Invoice.EXTRA_INVOICE));
        // An accepted payment finishes with result code 1000 and the invoice in the result intent.
        assertEquals(1000, shadowOf(gateway).getResultCode());
        assertEquals("INV-3101", ((Invoice) shadowOf(gateway).getResultIntent().getSerializableExtra(Invoice.EXTRA_INVOICE)).getInvoiceId());

        // The gateway's result is handed back to the details screen, which confirms the invoice id
        // in a dialog and hides the pay button.
        shadowOf(details).receiveResult(started.intent, 1000, shadowOf(gateway).getResultIntent());
        assertTrue(dialogText(details).contains("INV-3101"));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.btn_pay_now).getVisibility());
    }
}
