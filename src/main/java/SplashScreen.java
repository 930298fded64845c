/*
 * Plays the startup animation on a thread started by the constructor, then hands over to the menu.
 * Each 30 ms frame of run advances a chain of phases through flags: the image fades in, the title
 * block slides down, a second line slides in from the left, the title blinks and drifts right, and
 * after a short hold the image fades out. paint only draws the current positions and alpha. Any
 * key clears running, so the loop ends early and the menu appears.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends FullCanvas implements Runnable
{
    private boolean running = true;
    private Font font;
    /**
     * Sleep between frames, in milliseconds.
     */
    private int delay = 30;
    
    /**
     * Positions of the three-line title block (x1, y1) and the large second line (x2, y2); x1 is
     * centred in the constructor.
     */
    private int x1 = 0;
    private int y1 = -60;
    private int x2 = -50;
    private int y2 = 100;
    
    /**
     * Replaced by the loaded image's size; the 128x160 defaults remain if loading fails.
     */
    private int WIDTH = 128;
    private int HEIGHT = 160;
    
    /**
     * Phase flags set and cleared by run to chain the animation steps.
     */
    private boolean text = false;
    private boolean nextText = false;
    private boolean runText = false;
    private boolean supText = false;

    // The image
    private int[] imageData;
    /**
     * Alpha handed to ImageEffect.blend; it rises by 5 per frame, so the fade-in takes 51 frames
     * to reach 255.
     */
    private int AlphaVal = 0;
    private boolean fadeIn = true;
    
    /**
     * Frame counter shared by the blink phase and the hold before fade-out; it is reset when the
     * second line reaches the centre.
     */
    private int count = 0;
    
    public SplashScreen()
    {
        x1 = WIDTH/2;
        initResources();
        
        // Start the main loop
        Thread mainThread = new Thread(this);
        mainThread.start();
    }

    private void initResources()
    {
    	try
        {
        	Image image = Image.createImage("/Pikachu128x160.JPG");
        	imageData = new int[image.getWidth() * image.getHeight()];	
        	image.getRGB(imageData, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        	WIDTH = image.getWidth();
	        HEIGHT = image.getHeight();
        } catch(IOException e){}
        
        // Small bold system font
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }
    
    public void run()
    {
        try {
            while (running)
            {
                // Start with a fade in effect
                if (fadeIn)
                {
                    AlphaVal += 5;
                    if (AlphaVal >= 255)
                    {
                        fadeIn = false;
                        AlphaVal = 255;
                        text = true;
                    }
                }
                
                if(text) 
                 {
                     // The title drops 1 px per frame from -60 until it reaches half the height,
                     // 140 frames for a 160 px image; only then does the second line start moving.
                     y1++;
                     if(y1 == HEIGHT/2)
                     {
                         nextText = true;
                         text = false;
                     }
                 }
                
                 if(nextText)
                 {
                     x2 ++;
                     // Starting from -50, the second line reaches -20 after 30 frames, which
                     // starts the blinking.
                     if(x2 == -20)
                     {
                        supText = true;   
                     }
                 }
                 // At the centre the line stops: x2 is stepped past WIDTH/2 so this branch runs
                 // only once, and count restarts for the hold.
                 if(x2 == WIDTH/2)
                 {
                     nextText = false;
                     count = 0;
                     x2 ++;
                 }
                 // Once count passes 10, alpha falls by 5 per frame, and the loop ends when it
                 // reaches 0.
                 if(!nextText && x2 > WIDTH/2)
                 {
                     count ++;
                     if(count > 10)
                     {
                        AlphaVal -= 5;
                        if (AlphaVal <= 0)
                        {
                             // End splash
                             running = false;
                        }
                     }
                 }
                 
                 if(supText)
                 {
                     // Switches the font each frame by the parity of count for ten frames; then
                     // runText moves the title 2 px right per frame.
                     if(count%2 == 0)
                        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
                     else 
                        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                     count ++;
                     if(count == 10)
                     {
                         supText = false;
                         runText = true;
                     }
                 }
                 if(runText)
                 {
                     x1 += 2;
                 }
                // Force a repaint
                repaint();

                // Sleep before repainting
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {}
            }
            // Runs once the loop ends, whether by the animation or by a key; any exception here or
            // in the loop is swallowed.
            PuzzleGame.getGame().showMenu();
            Runtime.getRuntime().gc();
        } catch (Exception e)
        	{}
    }

    private void renderSplash(Graphics g)
    {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setFont(font);
        ImageEffect.blend(imageData, AlphaVal);
        g.drawRGB(imageData, 0, WIDTH, 0, 0, WIDTH, HEIGHT, true);
        
        g.setFont(font);
        g.setColor(50, 150, 50);
        g.drawString("Pikachu v1.0", x1, y1, Graphics.HCENTER | Graphics.TOP);
        g.drawString("By", x1, y1+20, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Hoang Duc Khoa", x1, y1+40, Graphics.HCENTER | Graphics.TOP);
        g.setColor(100,100,255);
        // The large font is used only for the second line; the field is then set back to small
        // bold, so the next frame starts in small bold unless run changes it in between.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(font);
        g.drawString("Have Fun!", x2, y2, Graphics.HCENTER | Graphics.TOP);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
    }

    protected void paint(Graphics g)
    {
        renderSplash(g);
    }

    protected void keyPressed(int keyCode)
    {
        // Skips the rest of the animation: run leaves its loop after the current frame and shows
        // the menu.
        running = false;
    }
}
