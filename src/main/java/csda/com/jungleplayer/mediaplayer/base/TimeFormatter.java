/*
 * Turns a millisecond count into clock text for the player.
 */
package csda.com.jungleplayer.mediaplayer.base;

import java.util.Locale;

public class TimeFormatter {
    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String format(int millis) {
        // Integer division drops partial seconds. For example, 3,725,400 ms gives 3725 s, then
        // "1:02:05", and 125,000 ms gives "02:05".
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
