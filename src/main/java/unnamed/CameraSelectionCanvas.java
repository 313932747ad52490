/*
 * Shows a scrolling full-screen list of cameras as "brand - model" rows, with a selection frame, a
 * proportional scroll bar and a bottom bar holding OK, up and down arrows, and Cancel. Two indices
 * drive it: selectedIndex, and firstVisible, the top of a window visibleCount rows tall that
 * ensureVisible and the paging code keep around the selection. The app calls select() before
 * showing the canvas; confirming on key release saves the index through the settings store, and
 * every exit returns to the main canvas.
 */
package unnamed;

import QuasaRix.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Allows the user to view the list of cameras and select one.
 */
public final class CameraSelectionCanvas extends Canvas {
    
    private main app;
    
    /**
     * Set by the first paint, which captures the screen size, the PhoneKeys layout code and the
     * line height once and keeps them for later paints.
     */
    private boolean initialized = false;
    
    private int canvasWidth = 0;
    private int canvasHeight = 0;

    private Font titleFont;
    private Font listFont;
    private Font normalFont;
    private Font boldFont;
    
    private int lineHeight = 0;
    private int rowHeight = 0;
    
    /**
     * Index of the first visible line. Need visibleCount lines starting with this.
     * Used to implement scrolling when there are more lines than fits the screen.
     */
    private int firstVisible;
    
    /**
     * Number of visible rows in the screen.
     */
    private int visibleCount;
    
    /**
     * Current selection.
     */
    private int selectedIndex;
    
    /**
     * Paint-only state between a key press and its release: a lit button is drawn filled, with
     * black bold text.
     */
    private boolean okPressed;
    private boolean cancelPressed;
    
    public CameraSelectionCanvas(main app) {
        this.app = app;
        setFullScreenMode(true);
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        listFont = Font.getDefaultFont();
        normalFont = Font.getDefaultFont();
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        firstVisible = 0;
        selectedIndex = 0;
        okPressed = false;
        cancelPressed = false;
    }
    
    /**
     * Initializes the canvas, selecting given camera.
     */
    public final void select(int cameraIndex) {
        // On the first call visibleCount is still 0, so ensureVisible leaves firstVisible equal to
        // selectedIndex and the selection lands on the top row; later calls scroll only as far as
        // needed.
        selectedIndex = cameraIndex;
        ensureVisible();
        okPressed = false;
        cancelPressed = false;
    }
    
    public final void paint(Graphics g) {
        if (!initialized) {
            canvasWidth = getWidth();
            canvasHeight = getHeight();
            app.Phone().mapScreenSize(canvasWidth, canvasHeight);
            lineHeight = listFont.getHeight();
            rowHeight = lineHeight;
            initialized = true;
        }
        
        int hdrh = app.Banner().getHeaderHeight();
        int titleH = titleFont.getHeight(); // title height
        // The bar is the bold font height plus 4 but never under 24 pixels; the arrows are centred
        // at half that height.
        int okButtonH = boldFont.getHeight() + 4;
        if (okButtonH < 24) okButtonH = 24;
        int arrowH = okButtonH / 2;
        if (visibleCount==0) {
            visibleCount = (canvasHeight-hdrh-titleH-okButtonH-4)/lineHeight; // height reserved for the two buttons
            // select() ran with no rows yet, so the window is pinned to end at the last camera.
            if (firstVisible+visibleCount>app.Cameras().getCount()) firstVisible=app.Cameras().getCount()-visibleCount;
        }
        
        g.setColor(0x0f0f0f);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        
        app.Banner().paint(g);
        
        g.setColor(0xffffff);
        g.setFont(titleFont);
        g.drawString("Выбор камеры", canvasWidth/2, hdrh+titleH, Graphics.BOTTOM|Graphics.HCENTER);
        g.setFont(listFont);
        for (int i=0; i<visibleCount; ++i) {
            g.drawString(app.Cameras().getBrand(firstVisible+i) + " - " + app.Cameras().getModel(firstVisible+i), 10, hdrh+titleH+4+lineHeight*i, Graphics.TOP|Graphics.LEFT);
        }
        // scroll bar
        double shade_height = (double)lineHeight*visibleCount/app.Cameras().getCount();
        g.drawRect(canvasWidth-10, hdrh+titleH, 5, lineHeight*visibleCount+3);
        // Four nested fills, each inset one pixel per side and alternating dark and white, draw
        // the thumb as concentric outlines.
        g.setColor(0x0f0f0f);
        g.fillRect(canvasWidth-10-4, hdrh+titleH+1+(int)(firstVisible*shade_height+0.5), 14, (int)(visibleCount*shade_height+0.5+2));
        g.setColor(0xffffff);
        g.fillRect(canvasWidth-10-3, hdrh+titleH+2+(int)(firstVisible*shade_height+0.5), 12, (int)(visibleCount*shade_height+0.5));
        g.setColor(0x0f0f0f);
        g.fillRect(canvasWidth-10-2, hdrh+titleH+3+(int)(firstVisible*shade_height+0.5), 10, (int)(visibleCount*shade_height+0.5-2));
        g.setColor(0xffffff);
        g.fillRect(canvasWidth-10-1, hdrh+titleH+4+(int)(firstVisible*shade_height+0.5), 8, (int)(visibleCount*shade_height+0.5-4));
        // selection frame
        g.drawRect(5, hdrh+titleH+4+lineHeight*(selectedIndex-firstVisible), canvasWidth-28, rowHeight);
        // buttons
        g.setColor(0xffffff);
        g.drawLine(0, canvasHeight-okButtonH, canvasWidth, canvasHeight-okButtonH);
        g.drawLine(canvasWidth/2-12, canvasHeight-okButtonH, canvasWidth/2-12, canvasHeight);
        g.drawLine(canvasWidth/2+12, canvasHeight-okButtonH, canvasWidth/2+12, canvasHeight);
        // arrows
        if (selectedIndex>0) {
            g.setColor(0xffffff);
        }
        else {
            g.setColor(0x808080);
        }
        g.fillTriangle(canvasWidth/2, canvasHeight-arrowH-9, canvasWidth/2-7, canvasHeight-arrowH-2, canvasWidth/2+7, canvasHeight-arrowH-2);
        if (selectedIndex<app.Cameras().getCount()-1) {
            g.setColor(0xffffff);
        }
        else {
            g.setColor(0x808080);
        }
        g.fillTriangle(canvasWidth/2, canvasHeight-arrowH+9, canvasWidth/2-6, canvasHeight-arrowH+3, canvasWidth/2+6, canvasHeight-arrowH+3);
        // OK
        if (okPressed) {
            g.setColor(0xffffff);
            g.fillRect(1, canvasHeight-okButtonH+2, canvasWidth/2-14, okButtonH-3);
            g.setColor(0x000000);
            g.setFont(boldFont);
            g.drawString("ОК", canvasWidth/4, canvasHeight-2, Graphics.BOTTOM|Graphics.HCENTER);
        }
        else {
            g.setColor(0xffffff);
            g.setFont(normalFont);
            g.drawString("ОК", canvasWidth/4, canvasHeight-2, Graphics.BOTTOM|Graphics.HCENTER);
        }
        // Cancel
        if (cancelPressed) {
            g.setColor(0xffffff);
            g.fillRect(canvasWidth/2+14, canvasHeight-okButtonH+2, canvasWidth/2-15, okButtonH-3);
            g.setColor(0x000000);
            g.setFont(boldFont);
            // Cancel is centred at (canvasWidth-24)/4*3+24: a width of 240 gives 186, inside the
            // right cell, which starts at 134.
            g.drawString("Отмена", (canvasWidth-24)/4*3+24, canvasHeight-2, Graphics.BOTTOM|Graphics.HCENTER);
        }
        else
        {
            g.setColor(0xffffff);
            g.setFont(normalFont);
            g.drawString("Отмена", (canvasWidth-24)/4*3+24, canvasHeight-2, Graphics.BOTTOM|Graphics.HCENTER);
        }
    }
    
    /**
     * Handles key presses and releases.
     * In general, all presses change state to "button pressed", while all releases
     * execute actions according to button and current state.
     */
    public final void keyPressed(int keyCode) {
        // DOWN steps forward and undoes the step at the last camera, while UP stops at 0.
        if (getGameAction(keyCode) == Canvas.DOWN) {
            ++selectedIndex;
            if (selectedIndex>=app.Cameras().getCount()) --selectedIndex;
            ensureVisible();
        }
        else if (getGameAction(keyCode) == Canvas.UP) {
            --selectedIndex;
            if (selectedIndex<0) selectedIndex = 0;
            ensureVisible();
        }
        else if (getGameAction(keyCode) == Canvas.LEFT) {
            // Paging back keeps the selection at the same row offset; past the top the window
            // snaps to 0 with the offset kept. First 3, selected 5 and 10 rows give -7 and -5, an
            // offset of 2, so first becomes 0 and selected 2.
            firstVisible -= visibleCount;
            selectedIndex -= visibleCount;
            if (firstVisible<0) {
                int di = selectedIndex-firstVisible; firstVisible=0; selectedIndex=di;
            }
        }
        else if (getGameAction(keyCode) == Canvas.RIGHT) {
            // Paging forward pins the window to end on the last camera: with 47 cameras, first 30,
            // selected 32 and 10 rows give 40 and 42, and since 50 > 47 first becomes 37 and
            // selected 39.
            firstVisible += visibleCount;
            selectedIndex += visibleCount;
            if (firstVisible+visibleCount>app.Cameras().getCount()) {
                int di = selectedIndex-firstVisible; firstVisible=app.Cameras().getCount()-visibleCount; selectedIndex=firstVisible+di;
            }
        }
        else if (getGameAction(keyCode) == Canvas.FIRE) {
            okPressed = true; cancelPressed = false;
        }
        else {
            if (keyCode == app.Phone().softLeftKey || keyCode==Canvas.KEY_NUM1) {
                okPressed = true; cancelPressed = false;
            }
            else if (keyCode == app.Phone().softRightKey || keyCode==Canvas.KEY_NUM3) {
                okPressed = false; cancelPressed = true;
            }
        }
        repaint();
    }
    
    public final void keyRepeated(int keyCode) {
        // Held keys repeat only up and down moves, and only on devices that report repeat events.
        if (hasRepeatEvents()) {
            if (getGameAction(keyCode) == Canvas.DOWN) {
                ++selectedIndex;
                if (selectedIndex>=app.Cameras().getCount()) --selectedIndex;
                ensureVisible();
            }
            else if (getGameAction(keyCode) == Canvas.UP) {
                --selectedIndex;
                if (selectedIndex<0) selectedIndex = 0;
                ensureVisible();
            }
            repaint();
        }
    }
    
    public final void keyReleased(int keyCode)
    {
        // The left soft key, 1 and FIRE store the index, which saveSelected also writes to the
        // record store, before going back; the right soft key, 3 and the select key go back
        // without storing.
        if (keyCode == app.Phone().softLeftKey || keyCode == Canvas.KEY_NUM1) {
            // confirm the selection
            app.Settings().setSelectedCamera(selectedIndex);
            app.activateMainCanvas();
        }
        else if (getGameAction(keyCode) == Canvas.FIRE) {
            app.Settings().setSelectedCamera(selectedIndex);
            app.activateMainCanvas();
        }
        else if (keyCode == app.Phone().softLeftKey || keyCode == Canvas.KEY_NUM1) {
            app.Settings().setSelectedCamera(selectedIndex);
            app.activateMainCanvas();
        }
        else if (keyCode == app.Phone().softRightKey || keyCode == Canvas.KEY_NUM3) {
            app.activateMainCanvas();
        }
        else if (keyCode == app.Phone().selectKey) {
            app.activateMainCanvas();
        }
        okPressed = false;
        cancelPressed = false;
        repaint();
    }
    
    /**
     * Slides firstVisible one row at a time until selectedIndex lies within the window; because
     * the upward loop runs last, a visibleCount of 0 leaves firstVisible equal to selectedIndex.
     */
    private void ensureVisible() {
        while (selectedIndex>firstVisible+visibleCount-1) ++firstVisible;
        while (selectedIndex<firstVisible) --firstVisible;
    }
}
