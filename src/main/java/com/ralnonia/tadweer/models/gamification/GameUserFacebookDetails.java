package com.ralnonia.tadweer.models.gamification;

/**
 * Fields start as empty strings so Gson writes them instead of leaving out null keys.
 */
public class GameUserFacebookDetails {

        /*
        NAME	          TYPE	      NOTES
        facebookId	    string	    the facebook id of the member
        facebookUrl	    string	    the locative URL identifying the member's facebook page
        */

    protected String facebookId = "";
    protected String facebookUrl = "";

}
