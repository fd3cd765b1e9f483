// Replacement for the outside library com.hike.libary: its global switch.
package com.hike.libary.util;

public class LibConfig {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LibConfig.enabled = enabled;
    }
}
