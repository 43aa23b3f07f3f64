/*
 * Plain holder of url, uuid, verb and a string-to-string metadata map.
 */
package com.ralnonia.tadweer.models.gamification;

import java.util.HashMap;

public class GameEvent {
    public String url;
    public String uuid;
    public String verb;
    public HashMap<String, String> metadata;
}
