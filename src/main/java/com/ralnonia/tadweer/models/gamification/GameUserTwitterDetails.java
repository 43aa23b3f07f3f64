package com.ralnonia.tadweer.models.gamification;

/**
 * Empty-string defaults keep all three keys in the JSON Gson produces, since it leaves out null
 * fields.
 */
public class GameUserTwitterDetails {

        /*
        NAME	        TYPE	    NOTES
        twitterId	  string	  the twitter id of the member
        twitterUser	  string	  the twitter username of the member
        twitterUrl	  string	  the locative URL identifying the member's twitter page
        */

    protected String twitterId = "";
    protected String twitterUser = "";
    protected String twitterUrl = "";
}
