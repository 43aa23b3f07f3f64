/*
 * Serializable pair of a Date and a message string, with no logic.
 */
package com.ralnonia.tadweer.models.gamification;

import java.io.Serializable;
import java.util.Date;

public class GameActivity implements Serializable{

    public Date date;
    public String message;
}
