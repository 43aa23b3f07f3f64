/*
 * Plain holder of payment result values, each a public string. With no SerializedName annotations,
 * any Gson mapping uses these field names as the JSON keys.
 */
package com.ralnonia.tadweer.models;

public class PaymentDetails {
    public String vpcAcqAVSRespCode;
    public String vpcAcqResponseCode;
    public String vpcAmount;
    public String vpcAuthorizeId;
    public String vpcBatchNo;
    public String vpcCard;
    public String vpcCommand;
    public String vpcCurrency;
    public String vpcLocale;
    public String vpcMerchTxnRef;
    public String vpcMerchant;
    public String vpcOrderInfo;
    public String vpcRiskOverallResult;
    public String vpcTransactionNo;
    public String vpcVerSecurityLevel;
    public String vpcVerStatus;
    public String vpcVerType;
    public String vpcVersion;
    public String vpc3DSenrolled;
    public String vpc3DSXID;
    public String vpcAcqCSCRespCode;
    public String vpcTxnResponseCode;
    /**
     * The hash and its type are kept as received; nothing here computes or checks them.
     */
    public String vpcSecureHash;
    public String vpcSecureHashType;
    public String vpcMessage;
    public String vpcCSCResultCode;
    public String vpcReceiptNo;
    public String vpcAVSResultCode;
}
