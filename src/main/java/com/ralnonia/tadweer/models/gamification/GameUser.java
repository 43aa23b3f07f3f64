package com.ralnonia.tadweer.models.gamification;

import com.google.gson.annotations.SerializedName;

/**
 * Member payload for gamification. The id field goes out under the JSON name "uuid".
 */
public class GameUser {

    public static final String EXTRA_USER_CREATED = "USER_CREATED";

    @SerializedName("isMember")
    protected boolean isMember;

    @SerializedName("uuid")
    protected String id;

    @SerializedName("details")
    protected GameUserDetails userDetails;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("profileUrl")
    protected String profileUrl;

    @SerializedName("facebook")
    protected GameUserFacebookDetails facebookDetails;

    @SerializedName("twitter")
    protected GameUserTwitterDetails twitterDetails;

    /**
     * No-argument constructor for Gson, which fills the fields from JSON.
     */
    public GameUser() {}

    /**
     * Fills every field so none is null: the URLs are empty strings, membership is always true,
     * and the social objects carry empty ids. Gson skips null fields by default, so these keys are
     * always present in its output.
     */
    public GameUser(String id, String name, String email) {
        this.userDetails = new GameUserDetails(name, email);
        this.pictureUrl = "";
        this.profileUrl = "";
        this.isMember = true;
        this.id = id;

        this.facebookDetails = new GameUserFacebookDetails();
        this.twitterDetails = new GameUserTwitterDetails();
    }
}

/*
    PARAMETERS
    NAME	      TYPE	    NOTES
    uuid	        string	  specify the unique user's ID
    details	      object	  an object that contains details of the member
    pictureUrl	  string    the locative URL identifying the location of the picture to attribute to the member
    profileUrl	  string	  the locative URL identifying the location of the profile page for the member
    isMember	    boolean	  true if the user is a member
    facebook	    object	  an object the contains details of the facebook details for the member
    twitter	      object	  an object the contains details of the twitter details for the member
     */
