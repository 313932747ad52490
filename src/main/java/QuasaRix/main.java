package QuasaRix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CameraDatabase;
import unnamed.CameraSelectionCanvas;
import unnamed.DepthOfFieldCanvas;
import unnamed.DofHeader;
import unnamed.PhoneKeys;
import unnamed.SettingsStore;

/**
 * Fields initialize in declaration order, so phoneKeys must stay above banner, which receives it.
 * The canvases get this MIDlet before its constructor has finished.
 */
public class main extends MIDlet {

    /**
     * Key codes for all the different phones.
     */
    private PhoneKeys phoneKeys = new PhoneKeys();
    
    /**
     * Main application display.
     */
    private Display display = Display.getDisplay(this);
    
    /**
     * Persistent user settings.
     */
    private SettingsStore settingsStore = new SettingsStore();
        
    /**
     * Camera database, including brands and models.
     */
    private CameraDatabase cameraDatabase = new CameraDatabase();

    /**
     * Draws the header at the top of the screen.
     */
    private DofHeader banner = new DofHeader(phoneKeys);

    /**
     * Main canvas.
     */
    private DepthOfFieldCanvas mainCanvas = new DepthOfFieldCanvas(this);

    /**
     * Allows the user to select the camera from a list.
     */
    private CameraSelectionCanvas cameraCanvas = new CameraSelectionCanvas(this);
    
    /**
     * Runs on first start and on every resume, each time recalculating and showing the main
     * canvas.
     */
    public void startApp() {
        activateMainCanvas();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * Activates the main canvas.
     */
    public void activateMainCanvas() {
        // Recalculating before setCurrent means the canvas is up to date when it appears.
        mainCanvas.recalculate();
        display.setCurrent(mainCanvas);
    }
    
    /**
     * Activates the camera selection canvas.
     */
    public void activateCameraSelectionCanvas() {
        // The first read may load the camera from the record store, and the list opens positioned
        // on it.
        cameraCanvas.select(settingsStore.getSelectedCamera());
        display.setCurrent(cameraCanvas);
    }
    
    /**
     * Gets the key codes for the different types of phones.
     */
    public PhoneKeys Phone() {
        return phoneKeys;
    }
    
    /**
     * Gets control for persistently storing user settings.
     */
    public SettingsStore Settings() {
        return settingsStore;
    }
    
    /**
     * Gets access to the camera database.
     */
    public CameraDatabase Cameras() {
        return cameraDatabase;
    }
    
    public DofHeader Banner() {
        return banner;
    }
}
