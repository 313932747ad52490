/*
 * Runs the main MIDlet in a headless emulator through the Phone helper. The tests press keys and
 * then check the '|'-joined strings that the current screen draws. Each test starts a fresh Phone.
 * Tests started with "--rms", "file" share record stores on disk, so one start can save a choice
 * that the next start reads. The platform test changes a system property and puts it back in a
 * finally block.
 */
package QuasaRix;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.PhoneKeys;

/**
 * The jobs of shared/JOBS.md, each through QuasaRix.main as the emulator runs it. Values are those
 * of the default camera, Canon 10D.
 */
public class JobsTest {

    @Test
    public void startShowsDepthOfFieldWithDefaults() throws Exception {
        // The whole screen text is compared with contains, so any header text drawn before "Фокал"
        // does not matter.
        String screen = new Phone().screen();
        assertTrue(screen, screen.contains("Фокал|мм|35|Ф/стоп|2.8|Фокус|м|2.0|Изображение будет...|от:|до:|м|м|1.8|2.1|<DoF>|Камера|"));
    }

    @Test
    public void arrowsSetValuesWithinTheirLimits() throws Exception {
        Phone phone = new Phone();
        // The expected text shows that RIGHT steps the focal length from 35 to 55 mm, DOWN moves
        // to the aperture row and LEFT steps f/2.8 down to f/2.5.
        phone.press(phone.RIGHT, phone.DOWN, phone.LEFT);
        assertTrue(phone.screen(), phone.screen().contains("|мм|55|Ф/стоп|2.5|Фокус|м|2.0|"));
        // At 55 mm, f/2.5 and a focus of 2 m, the near and far limits are 1.9 m and 2.0 m.
        assertTrue(phone.screen(), phone.screen().contains("|м|м|1.9|2.0|"));
        // Focus 10 cm: 100 mm would reach the focus distance, so the focal length stops at 85.
        phone.press(phone.DOWN, phone.LEFT, phone.LEFT, phone.LEFT, phone.LEFT, phone.LEFT, phone.LEFT);
        // Two UPs go back from the focus row to the focal row, and three RIGHTs then try to step
        // past 85 mm.
        phone.press(phone.UP, phone.UP, phone.RIGHT, phone.RIGHT, phone.RIGHT);
        assertTrue(phone.screen(), phone.screen().contains("|мм|85|Ф/стоп|2.5|Фокус|см|10.0|"));
        // Focus wraps from 10 cm to 500 m; a held RIGHT then steps to 400 mm, and one more wraps.
        phone.press(phone.DOWN, phone.DOWN, phone.LEFT, phone.UP, phone.UP);
        // repeat sends keyRepeated, so this covers the held-key path, which press does not use.
        for (int i = 0; i < 7; i++) {
            phone.repeat(phone.RIGHT);
        }
        assertTrue(phone.screen(), phone.screen().contains("|мм|400|Ф/стоп|2.5|Фокус|м|500.0|"));
        // One RIGHT past 400 mm wraps to 10 mm, the lowest focal length.
        phone.press(phone.RIGHT);
        assertTrue(phone.screen(), phone.screen().contains("|мм|10|"));
    }

    @Test
    public void depthOfFieldInCentimetresAndToInfinity() throws Exception {
        Phone phone = new Phone();
        // Three LEFTs bring the focus down from 2.0 m to 50 cm, and both the focus and the limits
        // then switch to centimetres.
        phone.press(phone.DOWN, phone.DOWN, phone.LEFT, phone.LEFT, phone.LEFT);
        assertTrue(phone.screen(), phone.screen().contains("|Фокус|см|50.0|Изображение будет...|от:|до:|см|см|49.0|51.0|"));
        // Nine RIGHTs raise the focus to 50 m. That is beyond the 23 m hyperfocal distance at 35
        // mm and f/2.8, so the far limit shows as infinite.
        for (int i = 0; i < 9; i++) {
            phone.press(phone.RIGHT);
        }
        assertTrue(phone.screen(), phone.screen().contains("|Фокус|м|50.0|Изображение будет...|от:|до:|м|15.7|бесконеч.|"));
    }

    @Test
    public void hyperfocalModeShowsHalfToInfinity() throws Exception {
        // SOFT_LEFT switches to the <HyF> mode, where the focus row becomes the hyperfocal
        // distance and the near limit is half of it.
        Phone phone = new Phone().press(Phone.SOFT_LEFT);
        assertTrue(phone.screen(), phone.screen().contains("|Гиперфок.|м|23.0|Изображение будет...|от:|до:|м|11.5|бесконеч.|<HyF>|"));
        // H = f * f / (N * c) + f: at 400 mm the added f shows in the last digit.
        for (int i = 0; i < 8; i++) {
            // Going down from 35 mm, eight LEFTs pass 10 mm and wrap round to 400 mm.
            phone.press(phone.LEFT);
        }
        // The near limit 1503.9 is half of 3007.9, rounded down.
        assertTrue(phone.screen(), phone.screen().contains("|мм|400|Ф/стоп|2.8|Гиперфок.|м|3007.9|Изображение будет...|от:|до:|м|1503.9|"));
    }

    @Test
    public void fieldOfViewModeSkipsApertureAndCyclesBack() throws Exception {
        Phone phone = new Phone().press('1', '1');
        assertTrue(phone.screen(), phone.screen().contains("|Область вида|высота:|ширина:|см|см|84.7|127.4|<FoV>|"));
        // In FoV, DOWN skips the aperture row and lands on focus, and LEFT lowers the focus from
        // 2.0 m to 1.0 m. The aperture stays at 2.8.
        phone.press(phone.DOWN, phone.LEFT);
        assertTrue(phone.screen(), phone.screen().contains("|Ф/стоп|2.8|Фокус|м|1.0|"));
        phone.press('1');
        assertTrue(phone.screen(), phone.screen().contains("|<DoF>|"));
    }

    @Test
    public void cameraListChoosesOrCancels() throws Exception {
        Phone phone = new Phone().press(Phone.SOFT_RIGHT);
        assertTrue(phone.screen(), phone.screen().startsWith("Выбор камеры|Canon - 10D|"));
        // Cancel and the select key return with the old camera, Canon 10D.
        phone.press(phone.UP, '3');
        assertTrue(phone.screen(), phone.screen().contains("|1.8|2.1|<DoF>|"));
        // '3' opens the list from the main screen and cancels inside it, so here SELECT leaves the
        // list without a change.
        phone.press('3', phone.UP, Phone.SELECT);
        assertTrue(phone.screen(), phone.screen().contains("|1.8|2.1|<DoF>|"));
        // Six UPs from Canon 10D reach Canon 1D, and OK then widens the far limit to 2.2.
        phone.press('3', phone.UP, phone.UP, phone.UP, phone.UP, phone.UP, phone.UP);
        assertTrue(phone.screen(), phone.screen().startsWith("Выбор камеры|Canon - 1D|"));
        phone.press(Phone.SOFT_LEFT);
        assertTrue(phone.screen(), phone.screen().contains("|1.8|2.2|<DoF>|"));
        // Fire is OK too: Canon 5D.
        phone.press('3', phone.DOWN, phone.DOWN, phone.DOWN, phone.DOWN, phone.DOWN, phone.FIRE);
        assertTrue(phone.screen(), phone.screen().contains("|1.7|2.3|<DoF>|"));
    }

    @Test
    public void chosenCameraIsReadAtNextStart() throws Exception {
        // Wiping first means the only record store left is the one this start writes.
        Phone.wipeRecordStores();
        Phone phone = new Phone("--rms", "file");
        // With no saved settings, the selected index is 6, the default Canon 10D.
        assertEquals(6, phone.midlet.Settings().getSelectedCamera());
        // One UP from 10D chooses Canon 5D, and OK saves it in a single store named QuasaRix.
        phone.press(Phone.SOFT_RIGHT, phone.UP, Phone.SOFT_LEFT);
        assertArrayEquals(new String[] {"QuasaRix"}, RecordStore.listRecordStores());
        phone = new Phone("--rms", "file");
        assertTrue(phone.screen(), phone.screen().contains("|1.7|2.3|<DoF>|"));
        // The message argument runs first, so '3' is pressed before the condition repaints and
        // reads the list.
        assertTrue(phone.press('3').screen(), phone.screen().contains("Выбор камеры|Canon - 5D|"));
    }

    @Test
    public void cameraListOpensOnTheLastSavedCamera() throws Exception {
        // One start saves index 46 directly, and the next start reads it when the list opens.
        new Phone("--rms", "file").midlet.Settings().setSelectedCamera(46);
        Phone phone = new Phone("--rms", "file").press(Phone.SOFT_RIGHT);
        assertTrue(phone.screen(), phone.screen().contains("|Sony - A700|ОК|Отмена|"));
    }

    @Test
    public void selectKeyQuits() throws Exception {
        Phone phone = new Phone();
        // The MIDlet has a context while it runs, and SELECT on the main screen ends it.
        assertNotNull(MIDletBridge.getMIDletContext(phone.midlet));
        phone.press(Phone.SELECT);
        assertNull(MIDletBridge.getMIDletContext(phone.midlet));
    }

    @Test
    public void headerFitsTheScreen() throws Exception {
        Phone phone = new Phone();
        phone.screen();
        // On the default device the header is drawn as a 176 by 30 image, matching Banner's header
        // height.
        assertEquals(176, phone.image.getWidth());
        assertEquals(30, phone.image.getHeight());
        assertEquals(30, phone.midlet.Banner().getHeaderHeight());
        // On a resized 200 by 200 device no image is drawn, and the header appears as text.
        phone = new Phone("--resizableDevice", "200", "200");
        assertTrue(phone.screen(), phone.screen().startsWith("DOF Calculator|Фокал|"));
        assertNull(phone.image);
    }

    @Test
    public void phoneKeysMapScreenSizesAndPlatforms() throws Exception {
        PhoneKeys keys = new Phone().midlet.Phone();
        // Each triple is width, height and expected layout. Sizes not in the table, such as
        // 200x200, give 0.
        int[][] sizes = {{176, 204, 1}, {176, 208, 2}, {176, 220, 3}, {240, 309, 4}, {240, 320, 4},
                {352, 416, 5}, {208, 176, 6}, {320, 240, 7}, {416, 352, 8}, {200, 200, 0}, {176, 176, 0}};
        for (int[] size : sizes) {
            keys.mapScreenSize(size[0], size[1]);
            assertEquals(size[0] + "x" + size[1], size[2], keys.layout);
        }
        String platform = System.getProperty("microedition.platform");
        try {
            // PhoneKeys reads the platform in its constructor: "j2me" gives -21, -22 and -99,
            // while the Nokia name and an unset property both give the same codes as Phone's
            // constants.
            System.setProperty("microedition.platform", "j2me");
            keys = new PhoneKeys();
            assertArrayEquals(new int[] {-21, -22, -99}, new int[] {keys.softLeftKey, keys.softRightKey, keys.selectKey});
            System.setProperty("microedition.platform", "Nokia6230i");
            keys = new PhoneKeys();
            assertArrayEquals(new int[] {-6, -7, -11}, new int[] {keys.softLeftKey, keys.softRightKey, keys.selectKey});
            System.clearProperty("microedition.platform");
            keys = new PhoneKeys();
            assertArrayEquals(new int[] {-6, -7, -11}, new int[] {keys.softLeftKey, keys.softRightKey, keys.selectKey});
        } finally {
            System.setProperty("microedition.platform", platform);
        }
    }
}
