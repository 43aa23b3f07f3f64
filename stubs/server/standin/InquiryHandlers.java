/*
 * Stand-in backend: the inquiries (accounts with their permits, applications, vouchers and
 * vehicles), the vehicle tracking host's last positions, the invoices, and a stand-in of the
 * payment gateway, a billing host: it declines every payment unless a test's own call has
 * accepted the invoice's payments.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class InquiryHandlers {
    private static final String SERVICE = "/MobileAPIService.svc/";

    private final StandInServer server;
    private final Set<String> acceptedInvoices = new HashSet<>();
    private int transactions;

    private InquiryHandlers(StandInServer server) {
        this.server = server;
    }

    static InquiryHandlers register(StandInServer server) {
        InquiryHandlers h = new InquiryHandlers(server);
        JsonObject data = server.data;
        server.route("GET", SERVICE + "GetAccountInfo", h::account);
        server.route("GET", SERVICE + "GetPermitInfo", r -> r.json(200, strip(DirectoryHandlers.where(data.getAsJsonArray("permits"), "AccountId", r.query().get("AccountId")), "AccountId")));
        server.route("GET", SERVICE + "GetApplicationInfo", r -> answerOne(r, data.getAsJsonArray("applications"), "AccountId", r.query().get("AccountId"), "ApplicationNo", r.query().get("ApplicationNo")));
        server.route("GET", SERVICE + "GetVoucherInfo", r -> answerOne(r, data.getAsJsonArray("vouchers"), "AccountNo", r.query().get("AccountNo"), "VoucherNo", r.query().get("VoucherNo")));
        server.route("GET", SERVICE + "GetVehicleInfo", h::vehicles);
        server.route("GET", "/prod/service/mobile2/assetLastPosition", h::position);
        server.route("GET", SERVICE + "GetInvoices", h::invoices);
        server.route("GET", SERVICE + "GetInvoiceDetails/", r -> answerOne(r, data.getAsJsonArray("invoices"), "InvoiceId", r.pathArgument, null, null));
        server.route("GET", SERVICE + "GetPaymentConfigurations", r -> {
            JsonObject answer = new JsonObject();
            answer.add("Result", data.get("paymentConfiguration"));
            r.json(200, answer);
        });
        server.route("POST", SERVICE + "LogPayment", r -> {
            server.record("paymentLogs", JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8)));
            r.json(200, new JsonObject());
        });
        server.route("GET", "/gateway/vpcpay", h::pay);
        return h;
    }

    /** Lets the gateway accept the payments of this invoice; only a test calls it. */
    synchronized void accept(String invoiceId) {
        acceptedInvoices.add(invoiceId);
    }

    private static JsonArray strip(JsonArray records, String field) {
        JsonArray copies = new JsonArray();
        for (JsonElement record : records) {
            JsonObject copy = record.getAsJsonObject().deepCopy();
            copy.remove(field);
            copies.add(copy);
        }
        return copies;
    }

    /** The record matching both fields (the second may be null), or null when none. */
    private static void answerOne(StandInServer.Request r, JsonArray records, String field, String value, String field2, String value2) throws IOException {
        JsonArray matches = DirectoryHandlers.where(records, field, value);
        if (field2 != null) {
            matches = DirectoryHandlers.where(matches, field2, value2);
        }
        r.json(200, matches.size() == 0 ? JsonNull.INSTANCE : matches.get(0));
    }

    /** The account of that licence and number, with its applications and vehicles counted by status. */
    private void account(StandInServer.Request r) throws IOException {
        JsonArray accounts = DirectoryHandlers.where(DirectoryHandlers.where(server.data.getAsJsonArray("accounts"),
                "TradeLicenseNo", r.query().get("TradeLicenseNo")), "AccountNo", r.query().get("AccountNo"));
        if (accounts.size() == 0) {
            r.json(200, JsonNull.INSTANCE);
            return;
        }
        JsonObject account = accounts.get(0).getAsJsonObject().deepCopy();
        String id = account.get("Id").getAsString();
        account.add("OpenedApplicationsCount", countBy(DirectoryHandlers.where(server.data.getAsJsonArray("applications"), "AccountId", id), "Status"));
        account.add("RegisteredVehiclesCount", countBy(DirectoryHandlers.where(server.data.getAsJsonArray("vehicles"), "AccountId", id), "VehicleStatus"));
        r.json(200, account);
    }

    private static JsonArray countBy(JsonArray records, String field) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonElement record : records) {
            counts.merge(record.getAsJsonObject().get(field).getAsString(), 1, Integer::sum);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("Description", count.getKey());
            row.addProperty("Count", String.valueOf(count.getValue()));
            rows.add(row);
        }
        return rows;
    }

    /** The account's vehicles whose plate contains the text, any case. */
    private void vehicles(StandInServer.Request r) throws IOException {
        String plate = r.query().getOrDefault("PlateNo", "").toLowerCase();
        JsonArray matches = new JsonArray();
        for (JsonElement vehicle : DirectoryHandlers.where(server.data.getAsJsonArray("vehicles"), "AccountId", r.query().get("AccountId"))) {
            if (vehicle.getAsJsonObject().get("PlateNo").getAsString().toLowerCase().contains(plate)) {
                matches.add(vehicle);
            }
        }
        r.json(200, matches);
    }

    /** The chassis's last position; -10000000 for both when the tracker has no fix. */
    private void position(StandInServer.Request r) throws IOException {
        String chassis = r.query().get("chassisNumber");
        JsonArray fixes = DirectoryHandlers.where(server.data.getAsJsonArray("vehiclePositions"), "chassisNumber", chassis);
        JsonObject position = new JsonObject();
        position.addProperty("chassisNumber", chassis);
        position.addProperty("latitude", fixes.size() == 0 ? -10000000 : fixes.get(0).getAsJsonObject().get("latitude").getAsDouble());
        position.addProperty("longitude", fixes.size() == 0 ? -10000000 : fixes.get(0).getAsJsonObject().get("longitude").getAsDouble());
        r.json(200, position);
    }

    private void invoices(StandInServer.Request r) throws IOException {
        JsonArray unpaid = new JsonArray();
        for (JsonElement invoice : DirectoryHandlers.where(DirectoryHandlers.where(server.data.getAsJsonArray("invoices"),
                "TradeLicenseNo", r.query().get("TradeLicenseNo")), "AccountNo", r.query().get("AccountNo"))) {
            if (!invoice.getAsJsonObject().get("Paid").getAsBoolean()) {
                unpaid.add(invoice);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Result", unpaid);
        r.json(200, answer);
    }

    /**
     * The gateway's page: sends the customer back to the return URL with the answer. Code 0
     * (accepted, and the invoice is paid) only for an invoice a test accepted; otherwise 2 (declined).
     */
    private synchronized void pay(StandInServer.Request r) throws IOException {
        // Unlike a real hosted payment page, which first asks the customer for card details, this
        // redirects at once; a vpc_SecureHash sent with the order is never checked.
        Map<String, String> order = r.query();
        String invoiceId = order.get("vpc_OrderInfo");
        boolean accepted = acceptedInvoices.contains(invoiceId);
        Map<String, String> answer = new TreeMap<>();
        // The reply copies these order fields and adds the code, the message and, when accepted,
        // the numbers; it carries no vpc_SecureHash, which the real gateway's replies include for
        // the merchant to verify.
        for (String field : new String[] {"vpc_Amount", "vpc_Command", "vpc_Locale", "vpc_MerchTxnRef", "vpc_Merchant", "vpc_OrderInfo", "vpc_Version"}) {
            answer.put(field, order.get(field));
        }
        answer.put("vpc_TxnResponseCode", accepted ? "0" : "2");
        answer.put("vpc_Message", accepted ? "Approved" : "Declined");
        if (accepted) {
            // Transaction and receipt numbers come from one counter per server, kept only in
            // memory: the first accepted payment gets 1 and RCPT1, the next 2 and RCPT2.
            transactions++;
            answer.put("vpc_TransactionNo", String.valueOf(transactions));
            answer.put("vpc_ReceiptNo", "RCPT" + transactions);
            for (JsonElement invoice : DirectoryHandlers.where(server.data.getAsJsonArray("invoices"), "InvoiceId", invoiceId)) {
                invoice.getAsJsonObject().addProperty("Paid", true);
            }
        }
        StringBuilder location = new StringBuilder(order.getOrDefault("vpc_ReturnURL", "")).append('?');
        for (Map.Entry<String, String> field : answer.entrySet()) {
            location.append(location.charAt(location.length() - 1) == '?' ? "" : "&")
                    .append(field.getKey()).append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), StandardCharsets.UTF_8));
        }
        r.redirect(location.toString());
    }
}
