/*
 * Holds the app's JPush message permission name as a compile-time string constant for code to
 * reference.
 */
package com.alsalin.totalwar.DK;

/** Permission definitions go here */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.alsalin.totalwar.hqfy.permission.JPUSH_MESSAGE";
    }
}
