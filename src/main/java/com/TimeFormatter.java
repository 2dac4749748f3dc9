package com;

import java.util.Locale;

public class TimeFormatter {

    /** Milliseconds as minutes and seconds, e.g. 185000 → "03:05". */
    public static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
