package unnamed;

/**
 * Contains codes for the most commonly used keys.
 * The codes are phone- (more precisely, manufacturer-) specific.
 */
public final class PhoneKeys {
    
    public int lastCode;
    public int action;
    
    /**
     * Stores the screen width and sets a layout code for known
     * width/height combinations (0 if the size is not known).
     */
    public void mapKey(int keyCode, int gameAction) {
        // The code is cleared first, so a result from an earlier call never survives a call whose
        // pair has no case.
        lastCode = keyCode;
        action = 0;
        if (keyCode==(int)'°') {
            switch(gameAction) {
            case 204:
                action = 1;
                break;
            case 208:
                action = 2;
                break;
            case 220:
                action = 3;
                break;
            }
        }
        else if (keyCode==(int)'Ð') {
            switch(gameAction) {
            case 176:
                action = 6;
                break;
            }
        }
        else if (keyCode==(int)'ð') {
            switch(gameAction) {
            case 309:
            case 320:
                action = 4;
                break;
            }
        }
        else if (keyCode==320) {
            switch(gameAction) {
            case 240:
                action = 7;
                break;
            }
        }
        else if (keyCode==352) {
            switch(gameAction) {
            case 416:
                action = 5;
                break;
            }
        }
        else if (keyCode==416) {
            switch(gameAction) {
            case 352:
                action = 8;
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
