/*
 * Represents a user read by Gson and keeps one active user as static state backed by a file named
 * User. getActiveUser loads that file through SerializationService on first use and caches the
 * result. setActiveUser replaces the cached user and writes it back. Both share activeUser and
 * activeUserLoaded, so once a user is set, later reads return it without touching the file.
 */
package com.ralnonia.tadweer.models;

import android.text.TextUtils;

import com.ralnonia.tadweer.services.SerializationService;
import com.ralnonia.tadweer.utils.AccountType;
import com.ralnonia.tadweer.utils.TadweerApplication;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixed, so copies written by SerializationService stay readable while the class shape stays
     * compatible.
     */
    static final long serialVersionUID = 1L;
    protected static final String FILE_USER = "User";
    protected static User activeUser = null;
    /**
     * Set only after a successful load. If the file is empty or holds a non-User, it stays false
     * and each later call reads the file again.
     */
    protected static boolean activeUserLoaded = false;

    @SerializedName("Email")
    protected String email;

    @SerializedName("Name")
    protected String name;

    @SerializedName("Mobile")
    protected String mobile;

    @SerializedName("ProfilePicture")
    protected String profilePicture;

    @SerializedName("UserId")
    protected long userId;

    @SerializedName("Token")
    protected String token;

    @SerializedName("AccountTypeID")
    protected AccountType accountType;

    @SerializedName("Status")
    protected int status;
    @SerializedName("TradeLicenseNo")
    protected String licenseNumber;
    @SerializedName("AccountID")
    protected String accountNumber;

    public String getEmail() {
        return email;
    }

    /**
     * Falls back to N/A for a null or empty name, so this getter never returns null.
     */
    public String getName() {
        if(TextUtils.isEmpty(this.name))
            return "N/A";
        else
            return this.name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public int getStatus() {
        return status;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Reads the file only while nothing is cached and no load has succeeded. After
     * setActiveUser(null) following a successful load, it returns null without reading.
     */
    public static User getActiveUser() {
        if(activeUser == null && !activeUserLoaded) {
            String data = SerializationService.readFromFile(TadweerApplication.getContext(), FILE_USER);
            if (data != null && !data.equalsIgnoreCase("")) {
                Object obj = SerializationService.stringToObject(data);
                if (obj instanceof User) {
                    activeUser = (User) obj;
                    activeUserLoaded = true;
                }
            }
        }
        return activeUser;
    }

    /**
     * The cached user changes even when writing fails, because serialization and write errors are
     * swallowed. The file can then keep the previous user.
     */
    public static void setActiveUser(User activeUser) {
        User.activeUser = activeUser;
        try {
            String sUser = SerializationService.objectToString(activeUser);
            if (sUser != null && !sUser.equalsIgnoreCase("")) {
                SerializationService.writeToFile(TadweerApplication.getContext(), sUser, FILE_USER);
            }
        }
        catch (Exception e){

        }
    }
}
