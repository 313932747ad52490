package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DofHeader {
    private PhoneKeys model = null;
    private Font font = null;
    private boolean iconReady = false;
    
    private Image currentIcon;
    
    // icons
    private Image
        icon240,
        icon176,
        icon176s;
           
    // constructor
    public DofHeader(PhoneKeys model) {
    	this.model = model;  
    	this.font = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_BOLD, Font.SIZE_LARGE);
    	
    	// iconlari yukle, yuklenemezse isim yazilir
		try {
			// A failed load leaves this and every later icon null; any layout that picks a null
			// icon falls back to the text header.
			icon240 = Image.createImage("/icons/dofc240.PNG");
			icon176 = Image.createImage("/icons/dofc176.PNG");
			icon176s = Image.createImage("/icons/dofc176s.PNG");
		} catch (final Exception e) {}
    }
 
    // secili ekrana gore icon sec
    private void selectIcon() {
    	
    	switch (model.layout) {
    	case 1:
    		currentIcon = icon176s;
    		break;
    	case 2:
    		currentIcon = icon176s;
    		break;   		
    	case 3:
    		currentIcon = icon176;
    		break;
    	case 4:
    		currentIcon = icon240;
    		break;  		    		  		
    	case 5:
    		currentIcon = icon240;
    		break;
    	case 6:
    		currentIcon = icon176s;
    		break; 		    		  
    	case 7:
    		currentIcon = icon176s;
    		break;
    	case 8:
    		currentIcon = icon240;
    		break; 
    	default:
    		// Actions outside 1-8 get no icon and draw the text header instead.
    		currentIcon = null;
    	}
    	
    	// Selection runs only once, so a later change of model.layout changes neither the icon nor
    	// the header height.
    	iconReady = true;
    }
   
    // header boyutu
    public final int getHeaderHeight() {
    	
    	// daha secim yapilmamis
    	if (!iconReady) {
    		this.selectIcon(); 
    	}
    	
    	// This height must match what paint draws: the icon height, or else one font line.
    	if (null != currentIcon) {
    		return currentIcon.getHeight();
    	}
    	else { 
    		return font.getHeight();
    	}
    }
   	    	
    public final void paint(final Graphics g) {
    	
    	// daha secim yapilmamis
    	if (!iconReady) {
    		this.selectIcon(); 
    	}
    	 	
        // resim varsa ciz yoksa isim yaz 
    	if (null != currentIcon) {
    		g.setColor(0xFFFFFF);
    		g.fillRect(0, 0, model.screenWidth, currentIcon.getHeight());
    		g.drawImage(currentIcon, 0, 0, Graphics.LEFT|Graphics.TOP);
    	}
    	else {
    		g.setColor(0xFFFFFF);
    		g.setFont(font);
    		// The BOTTOM anchor at y = font height keeps the text inside the band that
    		// getHeaderHeight reports.
    		g.drawString("DOF Calculator", model.screenWidth / 2, font.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
    	} 	
    }
}
