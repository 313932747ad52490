package unnamed;

/**
 * Helper to format distances for presentation on screen.
 */
public final class DistanceFormat {

    /**
     * Values below 1000 are shown as value/10 with one decimal,
     * larger values as value/1000 with one decimal.
     */
    public static String format(double millimeters) {
        // Digits beyond the one decimal are cut off, not rounded: 537 gives "53.7" and 12345 gives
        // "12.3".
        if (millimeters < 1000.) {
            return formatCentimeters(millimeters);
        }
        else {
            return formatMeters(millimeters);
        }
    }
    
    public static String formatMeters(double millimeters) {
        int x = (int)(millimeters / 100.); // truncate off remainder
        int y = x/10;
        return String.valueOf(y) + '.' + String.valueOf(x-y*10);
    }
    
    public static String formatCentimeters(double millimeters) {
        int x = (int)millimeters;
        int y = x / 10;
        return String.valueOf(y) + '.' + String.valueOf(x-y*10);
    }
}
