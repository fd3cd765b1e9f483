/*
 * Turns LRC text into LrcLine entries through one shared instance. Each line's leading time stamps
 * are read in turn, each stamp gives one entry with the rest of the line as its text, and all
 * entries are sorted by time at the end.
 */
package com.talmeria.lrcview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads lyrics of "[mm:ss.xx]text" lines; a line may carry several stamps, a line without one is
 * skipped.
 */
public class LrcParser {

    private static final Pattern STAMP = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    private static final LrcParser instance = new LrcParser();

    public static LrcParser getInstance() {
        return instance;
    }

    /** The lines sorted by time. */
    public List<LrcLine> parse(String lrc) {
        List<LrcLine> lines = new ArrayList<LrcLine>();
        for (String line : lrc.split("\r?\n")) {
            Matcher matcher = STAMP.matcher(line);
            List<Integer> times = new ArrayList<Integer>();
            int end = 0;
            // Only stamps that follow each other from the start of the line count. For
            // "[00:12.50][01:02]Hi" the times are 12500 and 62000, both with the text "Hi".
            while (matcher.find() && matcher.start() == end) {
                times.add(Integer.parseInt(matcher.group(1)) * 60000
                        + (int) Math.round(Double.parseDouble(matcher.group(2)) * 1000));
                end = matcher.end();
            }
            String text = line.substring(end).trim();
            for (int time : times) {
                lines.add(new LrcLine(time, text));
            }
        }
        Collections.sort(lines);
        return lines;
    }
}
