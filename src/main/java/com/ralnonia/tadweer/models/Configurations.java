/*
 * Holds payment client settings: version, command, endpoint url, hash type, order info, merchant,
 * locale, access code and secure hash secret, each exposed by a getter. The fields are protected
 * and have no setters, so values come from deserialization or a subclass.
 */
package com.ralnonia.tadweer.models;

public class Configurations {

    protected String vpc_Version;
    protected String vpc_Command;
    protected String virtualPaymentClientURL;
    protected String vpc_SecureHashType;
    protected String vpc_OrderInfo;
    protected String vpc_ReturnURL;
    protected String vpc_Merchant;
    protected String vpc_Locale;
    protected String vpc_AccessCode;
    protected String SecureHashSecret;

    public String getVpc_Version() {
        return vpc_Version ;
    }

    public String getVpc_Command() {
        return vpc_Command ;
    }

    public String getVirtualPaymentClientURL() {
        return virtualPaymentClientURL;
    }

    public String getVpc_OrderInfo() {
        return vpc_OrderInfo;
    }

    /**
     * Ignores the vpc_ReturnURL field and always returns a fixed constant url, whatever was
     * deserialized.
     */
    public String getVpc_ReturnURL() {
        return "https://com.ralnonia.tadweer";
    }

    public String getVpc_SecureHashType() {
        return vpc_SecureHashType;
    }

    public String getVpc_Merchant() {
        return vpc_Merchant;
    }

    public String getVpc_Locale() {
        return vpc_Locale;
    }

    public String getVpc_AccessCode() {
        return vpc_AccessCode;
    }

    public String getSecureHashSecret() {
        return SecureHashSecret;
    }
}
