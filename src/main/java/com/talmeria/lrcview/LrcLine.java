package com.talmeria.lrcview;

/**
 * One line of lyrics and the time (ms) it is sung at.
 */
public class LrcLine implements Comparable<LrcLine> {

    public final int time;
    public final String text;

    public LrcLine(int time, String text) {
        this.time = time;
        this.text = text;
    }

    @Override
    public int compareTo(LrcLine other) {
        return time < other.time ? -1 : (time == other.time ? 0 : 1);
    }
}
