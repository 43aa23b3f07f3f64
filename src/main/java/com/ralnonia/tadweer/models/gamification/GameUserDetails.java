package com.ralnonia.tadweer.models.gamification;

import com.google.gson.annotations.SerializedName;

public class GameUserDetails {

    @SerializedName("email")
    protected String email;

    @SerializedName("displayName")
    protected String displayName;

    @SerializedName("gender")
    protected String gender;

    @SerializedName("birthday")
    protected String birthday;

    @SerializedName("firstName")
    protected String firstName;

    @SerializedName("lastName")
    protected String lastName;

    public GameUserDetails() {}

    /**
     * Only name and email come from the caller. Gender, birthday and last name are fixed
     * placeholders, and the full name is reused as the first name.
     */
    public GameUserDetails(String name, String email) {
        this.displayName = name;
        this.email = email;
        this.gender = "U";
        this.birthday = "2011-01-01T00:00:00.00000Z";
        this.firstName = name;
        this.lastName = "N/A";
    }


    /*
    NAME	       TYPE	    NOTES
    displayName	 string		the display name of the user
    email	       string		the user's email address
    gender	     string		the user's gender (U here)
    birthday	   string		the ISO 8601 date
    firstName	   string		the user's first name
    lastName	   string		the user's last name
    */

}
