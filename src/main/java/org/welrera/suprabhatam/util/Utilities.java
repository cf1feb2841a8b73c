/*
 * Helpers for null-or-empty checks and for converting playback milliseconds to a clock string and
 * to and from a 0–100 progress value.
 */
package org.welrera.suprabhatam.util;

public class Utilities {

    private static final String EMPTY_STRING = "";

    public static boolean isEmpty(final String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     */
    public static String milliSecondsToTimer(final long milliSeconds) {
        String finalTimerString = EMPTY_STRING;
        // For 3725000 ms: 1 hour, remainder 125000 gives 2 minutes, then 5000 gives 5 seconds, so
        // the result is "1:2:05"; minutes are never zero-padded, and 65000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        long remainder = milliSeconds % (1000 * 60 * 60);
        // The cast applies to the remainder before dividing; it is below 3600000, so it fits in an
        // int.
        int minutes = (int) remainder / (1000 * 60);
        remainder = remainder % (1000 * 60);
        int seconds = (int) (remainder / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            finalTimerString = finalTimerString + minutes + ":" + "0" + seconds;
        } else {
            finalTimerString = finalTimerString + minutes + ":" + seconds;
        }

        return finalTimerString;
    }

    public static int getProgressPercentage(final long currentDuration, final long totalDuration) {
        long currentSeconds = (int) (currentDuration / 1000.0F);
        long totalSeconds = (int) (totalDuration / 1000.0F);
        // Both times are truncated to whole seconds, so 30000 of 120000 ms gives 25. A total under
        // 1000 ms becomes 0 seconds, and the double division yields NaN or infinity, which the
        // cast turns into 0 or Integer.MAX_VALUE.
        double percentage = ((double) currentSeconds / totalSeconds) * 100;
        return (int) percentage;
    }

    public static int progressToTimer(final int progress, final int totalDuration) {
        int totalDurationSec = (int) (totalDuration / 1000.0F);
        // Progress 25 of 120000 ms gives 120 s, then 30 s, then 30000 ms; the result is always a
        // whole number of seconds.
        int currentDuration = (int) ((progress / 100.0) * totalDurationSec);
        return currentDuration * 1000;
    }
}
