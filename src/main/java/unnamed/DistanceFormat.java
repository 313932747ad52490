package unnamed;

/**
 * Helper to format distances for presentation on screen.
 */
public final class DistanceFormat {

    /**
     * Values below 1000 are shown as value/10 with one decimal,
     * larger values as value/1000 with one decimal.
     */
    public static String format(double t) {
        // Digits beyond the one decimal are cut off, not rounded: 537 gives "53.7" and 12345 gives
        // "12.3".
        if (t < 1000.) {
            return formatMeters(t);
        }
        else {
            return formatKilometers(t);
        }
    }
    
    public static String formatKilometers(double kilometers) {
        int x = (int)(kilometers / 100.); // truncate off remainder
        int y = x/10;
        return String.valueOf(y) + '.' + String.valueOf(x-y*10);
    }
    
    public static String formatMeters(double meters) {
        int x = (int)meters;
        int y = x / 10;
        return String.valueOf(y) + '.' + String.valueOf(x-y*10);
    }
}
