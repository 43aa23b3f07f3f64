package com.ralnonia.tadweer.net;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the inquiry requests: an account with its permits, an application, a voucher and the
 * account's vehicles, each looked up by its numbers in the query string.
 */
public class InqueryServicesFactory extends BaseRequestFactory {

	public static final String KEY_GET_ACCOUNT_INFO = "GetAccountInfo";
	public static final String KEY_GET_PERMIT_INFO = "GetPermitInfo";
	public static final String KEY_GET_APPLICATION_INFO = "GetApplicationInfo";
	public static final String KEY_GET_VOUCHER_INFO = "GetVoucherInfo";
	public static final String KEY_GET_VEHICLE_INFO = "GetVehicleInfo";

	public static AjaxRequest getAccountInfo(String tradeLicenseNo, String accountNo, final Context context) {
		return newInquiry(context, KEY_GET_ACCOUNT_INFO, "TradeLicenseNo", tradeLicenseNo, "AccountNo", accountNo);
	}

	public static AjaxRequest getPermitInfo(String accountId, final Context context) {
		return newInquiry(context, KEY_GET_PERMIT_INFO, "AccountId", accountId);
	}

	/**
	 * accountId is the account's Id, which the account screen hands on as its account number.
	 */
	public static AjaxRequest getApplicationInfo(String accountId, String applicationNo, final Context context) {
		return newInquiry(context, KEY_GET_APPLICATION_INFO, "AccountId", accountId, "ApplicationNo", applicationNo);
	}

	public static AjaxRequest getVoucherInfo(String accountNo, String voucherNo, final Context context) {
		return newInquiry(context, KEY_GET_VOUCHER_INFO, "AccountNo", accountNo, "VoucherNo", voucherNo);
	}

	public static AjaxRequest getVehicleInfo(String accountId, String plateNo, final Context context) {
		return newInquiry(context, KEY_GET_VEHICLE_INFO, "AccountId", accountId, "PlateNo", plateNo);
	}

	/**
	 * A GET of the key with the given name and value pairs as its query.
	 */
	private static AjaxRequest newInquiry(final Context context, String key, String... namesAndValues) {
		Uri.Builder url = Uri.parse(generateUrl(key)).buildUpon();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			url.appendQueryParameter(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
		}
		AjaxRequest request = AjaxRequest.newGetRequest(url.build().toString());
		setGeneralSettings(context, request);
		return request;
	}
}
