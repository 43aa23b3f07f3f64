/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.ralnonia.tadweer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralnonia.tadweer.permission.C2D_MESSAGE";
    }
}
