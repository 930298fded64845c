/*
 * Shows a farewell screen that fades the exit image out and then closes the game. The constructor
 * loads the image and starts a thread. That thread's run loop lowers alphaVal and repaints. Each
 * paint rebuilds a translucent copy of the image from the current alphaVal. When the fade ends, or
 * on any key press, the game is told to exit.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//文件名称：退出界面，使用户退出游戏更友好
public  class ExitScreen extends FullCanvas implements Runnable  {  
    Image backImg;  
    final int WIDTH = 128;    
    final int HEIGHT = 160;  
    int delay = 30;  
    /**
     * Drops by 5 every 30 ms tick, so 255 reaches 0 after 51 ticks, about 1.5 seconds plus
     * painting time.
     */
    int alphaVal = 255;
    boolean isRun = true; 

	public ExitScreen() {
	
		try {
                backImg =  Image.createImage("/Exit.JPG");
        } catch (IOException e) {                 
        }
		new Thread(this).start();
	}
	
    public void run()  {                 
        while(isRun)  {                 
                if (alphaVal > 0)  {  
                	alphaVal -=5;  
                }  

                if (alphaVal <= 0)  {  
                        alphaVal = 0;                
                        isRun = false;  
                }  
                repaint();                 
                try {
                	Thread.sleep(delay);  
                }catch (InterruptedException e){
                }
        	
        }      
        //游戏准备到关闭状态     
        PuzzleGame.getGame().exitGame();
             
    }  
    public void paint(Graphics g)  {                 
          g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));//首先设置字体
          g.setColor(255, 255, 255);
          g.fillRect(0, 0, backImg.getWidth(),backImg.getHeight());
          g.setColor(0,0,255);
          // The pixels are copied again on every paint because blend overwrites their alpha bits
          // in place.
          int[] buffer = new int[backImg.getWidth() * backImg.getHeight()];
          backImg.getRGB(buffer, 0, backImg.getWidth(), 0, 0, backImg.getWidth(), backImg.getHeight());
          ImageEffect.blend(buffer, alphaVal);
          g.drawImage(Image.createRGBImage(buffer, backImg.getWidth(), backImg.getHeight(), true), 0, 0 , Graphics.TOP|Graphics.LEFT);
          g.drawString("See You Soon!", 64, 64, Graphics.TOP|Graphics.HCENTER);          
      }  
	 public void keyPressed(int keyCode) {
		 //游戏退出
		PuzzleGame.getGame().exitGame();
		 }
}
