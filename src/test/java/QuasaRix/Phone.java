package QuasaRix;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts QuasaRix.main as the emulator does with no window, presses its keys and reads what its
 * current screen draws: the text of every drawString, and the last image.
 */
final class Phone extends Graphics {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, SELECT = -11;

    final int UP, DOWN, LEFT, RIGHT, FIRE;
    final main midlet;
    final DisplayAccess display;
    Image image;
    private final StringBuilder text = new StringBuilder();

    /**
     * Emulator options such as "--rms", "file" go before the MIDlet's class name. The default device
     * is named, or the emulator would keep a device that an earlier start resized.
     */
    Phone(String... options) throws Exception {
        String[] args = new String[options.length + 5];
        args[0] = "--device";
        args[1] = "org/microemu/device/default/device.xml";
        System.arraycopy(options, 0, args, 2, options.length);
        args[options.length + 2] = "--appclassloader";
        args[options.length + 3] = "system";
        args[options.length + 4] = "QuasaRix.main";
        Headless.main(args);
        midlet = (main) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        settle();
        Canvas canvas = (Canvas) display.getCurrent();
        UP = canvas.getKeyCode(Canvas.UP);
        DOWN = canvas.getKeyCode(Canvas.DOWN);
        LEFT = canvas.getKeyCode(Canvas.LEFT);
        RIGHT = canvas.getKeyCode(Canvas.RIGHT);
        FIRE = canvas.getKeyCode(Canvas.FIRE);
    }

    /** Deletes the record stores that "--rms file" keeps under user.home. */
    static void wipeRecordStores() throws Exception {
        Path home = new File(System.getProperty("user.home"), ".microemulator").toPath();
        if (Files.exists(home)) {
            Files.walk(home).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /**
     * Waits until the events queued so far have been handled, and then those that they queued: a
     * key's handler queues the change of screen that it asks for.
     */
    void settle() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            display.getDisplay().callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    Phone press(int... keys) throws InterruptedException {
        for (int key : keys) {
            display.keyPressed(key);
            display.keyReleased(key);
            settle();
        }
        return this;
    }

    Phone repeat(int key) throws InterruptedException {
        display.keyRepeated(key);
        settle();
        return this;
    }

    /** The current screen's strings in drawing order, each followed by '|'. */
    String screen() {
        text.setLength(0);
        image = null;
        display.paint(this);
        return text.toString();
    }

    public void drawString(String s, int x, int y, int anchor) {
        text.append(s).append('|');
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        image = img;
    }

    public void setColor(int rgb) {
    }

    public void setColor(int r, int g, int b) {
    }

    public void setFont(Font font) {
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
    }

    public void drawRect(int x, int y, int w, int h) {
    }

    public void fillRect(int x, int y, int w, int h) {
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
    }
}
