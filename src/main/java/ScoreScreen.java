/*
 * Shows the pause or end-of-round screen with level and score, and decides where a key press
 * leads. recreate stores the flags and total passed by PuzzleGame and reads the current
 * difficulty; paint and keyPressed branch on isPause and next.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreScreen extends FullCanvas{

	PuzzleGame puzzleGame;
	boolean isPause;
	boolean next;
	int totalScore;
	int level;
	Image backImg;
	final int WIDTH = 128;
	final int HEIGHT = 160;

	public ScoreScreen(){}
	
	public void recreate(int totalScore, boolean isPause, boolean next, PuzzleGame puzzleGame){
		this.puzzleGame = puzzleGame;
		this.isPause = isPause;
		this.totalScore = totalScore;
		this.next = next;
		try{
			// If the image fails to load, the exception is ignored and backImg keeps its previous
			// value.
			backImg = Image.createImage("/Score.JPG");
		} catch(IOException e){}
		level = PuzzleGame.getGame().getDifficult();
	}
	
	public void paint(Graphics g){
		g.drawImage(backImg, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0,0,255);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		if( isPause ){
			g.drawString("Pause!", WIDTH/2, HEIGHT/5, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Back", 0, 158, Graphics.LEFT | Graphics.BOTTOM);
			g.drawString("Exit Game", WIDTH, 158, Graphics.RIGHT | Graphics.BOTTOM);
		}
		else{
			g.drawString("End!", WIDTH/2, HEIGHT/5, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Press any key!", WIDTH/2, 158, Graphics.HCENTER | Graphics.BOTTOM);
		}
		// Difficulty is zero-based, so it is shown plus one.
		g.drawString("Level: " + (level+1), WIDTH/2, HEIGHT/5+15, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Score: " + totalScore, WIDTH/2, HEIGHT/5+30, Graphics.TOP | Graphics.HCENTER);
	}
	
	public void keyPressed( int keyCode )
	{
		// While paused, only the two soft keys act and all other keys are ignored.
		if( isPause ){
			// right soft key
			if( keyCode == -7 ){
				puzzleGame.showMenu();
				Runtime.getRuntime().gc();
			}
			// left soft key
			if( keyCode == -6 ){
				puzzleGame.resume();
			}
		}
		else {
			// After a finished round any key continues. With next set and level below 10,
			// difficulty rises by one and a new round starts (level 3 becomes 4); otherwise the
			// menu is shown, which resets score and difficulty.
			if(next){
				if(level < 10){
					puzzleGame.setDifficult(level+1);
					puzzleGame.showMainScreen();
				}
				else{
					puzzleGame.showMenu();
					Runtime.getRuntime().gc();
				}
			}
			else{
				puzzleGame.showMenu();
				Runtime.getRuntime().gc();
			}
		}
	}
}
