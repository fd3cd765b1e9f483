package com.talmeria.player.util;

/**
 * Formats a play time for the player screen.
 */
public class TimeFormatter {

    /** "mm:ss" of a time in ms: 215000 gives "03:35". */
    public static String format(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
