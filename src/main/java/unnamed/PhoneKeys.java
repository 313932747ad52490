package unnamed;

/**
 * Contains codes for the most commonly used keys.
 * The codes are phone- (more precisely, manufacturer-) specific.
 */
public final class PhoneKeys {
    
    public int screenWidth;
    public int layout;
    
    /**
     * Stores the screen width and sets a layout code for known
     * width/height combinations (0 if the size is not known).
     */
    public void mapScreenSize(int width, int height) {
        // The code is cleared first, so a result from an earlier call never survives a call whose
        // pair has no case.
        screenWidth = width;
        layout = 0;
        if (width==176) {
            switch(height) {
            case 204:
                layout = 1;
                break;
            case 208:
                layout = 2;
                break;
            case 220:
                layout = 3;
                break;
            }
        }
        else if (width==208) {
            switch(height) {
            case 176:
                layout = 6;
                break;
            }
        }
        else if (width==240) {
            switch(height) {
            case 309:
            case 320:
                layout = 4;
                break;
            }
        }
        else if (width==320) {
            switch(height) {
            case 240:
                layout = 7;
                break;
            }
        }
        else if (width==352) {
            switch(height) {
            case 416:
                layout = 5;
                break;
            }
        }
        else if (width==416) {
            switch(height) {
            case 352:
                layout = 8;
                break;
            }
        }
    }
    
    /**
     * These are compared directly with raw key codes. Every value set here is negative.
     */
    public int softLeftKey;
    public int softRightKey;
    public int selectKey;
    
    /**
     * Only a platform string equal to "j2me" takes the second set of codes. Every other value,
     * including those starting with Nokia or SonyEricsson, and a missing one, takes the first.
     */
    public PhoneKeys() {
        String platform = System.getProperty("microedition.platform");
        if (platform == null || platform.startsWith("Nokia") || platform.startsWith("SonyEricsson") || !platform.equals("j2me")) {
            softLeftKey = -6;
            softRightKey = -7;
            selectKey = -11;
        }
        else {
            softLeftKey = -21;
            softRightKey = -22;
            selectKey = -99;
        }
    }
}
