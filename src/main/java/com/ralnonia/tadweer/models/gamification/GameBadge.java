/*
 * Serializable plain record of a badge's id, name, hint, message, award flag and achievement
 * counts, with no logic.
 */
package com.ralnonia.tadweer.models.gamification;

import java.io.Serializable;

public class GameBadge implements Serializable{

    public String id;
    public String name;
    public String hint;
    public int achievementsCompleted;
    public int achievementsCount;
    public boolean awarded;
    public String message;
}
