/*
 * Draws the game's menu canvas and handles its key input across four pages: the main list,
 * options, help text and about text, chosen by currentMenu. PuzzleGame calls recreate before
 * showing the canvas, which resets it to the first main-menu item and builds a translucent
 * background image. paint clears the screen, draws that image and hands off to exactly one page
 * renderer. keyPressed moves currentChoice, edits option values or switches pages, and then
 * repaints. The option page edits local copies of difficulty and sound, which are loaded from
 * PuzzleGame on entering it and written back only by its save item.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen extends FullCanvas {
	PuzzleGame puzzleGame;
	
	/**
	 * Fixed screen size in pixels; paint clears only this area before drawing a page.
	 */
	private final int HEIGHT = 160;

	private final int WIDTH = 128;

	/**
	 * Height of one menu row; main-menu row i spans y = 35 + 25*i, so the fifth row (i = 4) covers
	 * 135 to 160, ending at the screen bottom.
	 */
	private final int CELL_HEIGHT = 25;

	private final int CELL_WIDTH = 128;

	/**
	 * Page identifiers stored in currentMenu and compared by both paint and keyPressed.
	 */
	private final int MAIN_MENU = 0;

	private final int OPTION_MENU = 1;

	private final int HELP_MENU = 2;

	private final int ABOUT_MENU = 3;

	private static final String[] mainMenuElement = { "New Game", "Option",
			"Help", "About", "Exit" };

	private static final String[] optionMenuElement = { "Level", "Sound",
			"Save Changed", "Back" };

	private int currentMenu;

	/**
	 * On the main and option pages this is the highlighted row; on the help and about pages it is
	 * a scroll step that shifts all text upward.
	 */
	private int currentChoice;

	/**
	 * Difficulty being edited on the option page, kept in 0..10 by wrap-around and shown to the
	 * player as 1..11.
	 */
	private int difficultChoice;

	private boolean sound;

	Image img;

	private String title;

	public MenuScreen() {
	}

	/**
	 * Called each time PuzzleGame shows the menu; difficultChoice is not reset here because
	 * entering the option page reloads it from PuzzleGame.
	 */
	public void recreate(PuzzleGame puzzleGame) {
		this.puzzleGame = puzzleGame;
		this.setFullScreenMode(true);
		this.currentChoice = 0;
		this.currentMenu = MAIN_MENU;
		sound = false;
		try{
			// Re-encodes the background with a uniform alpha so paint draws it see-through over
			// the white fill; if loading fails, the message is printed and img keeps its previous
			// value.
			Image temp = Image.createImage("/Exit.JPG");
			int[] imageData = new int[temp.getWidth()*temp.getHeight()];
			temp.getRGB(imageData, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
			
			for(int i = 0; i<imageData.length;i++){
				// Keeps the RGB bits of each pixel and replaces only its alpha byte with one fixed
				// value.
				imageData[i] = (imageData[i] & 0x00FFFFFF) + 0x7c000000;
			}
			img = Image.createRGBImage(imageData, temp.getWidth(), temp.getHeight(), true);
		}catch(Exception e){
			System.out.print(e.getMessage());
		}
		
	}

	private void toMainMenu(Graphics g) {
		String title = "Pikachu";
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString(title, WIDTH / 2, 5, Graphics.TOP | Graphics.HCENTER);
		g.drawLine(0, 30, WIDTH, 30);
		int startX;
		int startY;
		int x;
		int y;
		x = WIDTH;
		y = CELL_HEIGHT;
		startX = 0;
		startY = 35;
		// One row-sized block of translucent ARGB pixels, drawn behind the selected row as a
		// highlight band.
		int[] mH = new int[x * y];
		for (int i = 0; i < mH.length; i++) {
			mH[i] = 0x64FF64C8;
		}
		for (int i = 0; i < 5; i++) {
			// The selected row gets the band, then its text twice: a light copy and a black copy 2
			// px right and 2 px higher, giving a shadow effect. The other rows are drawn once in
			// blue.
			if (currentChoice == i) {
				g.drawRGB(mH, 0, x, startX, startY + i * y, x, y, true);
				g.setColor(150, 200, 255);
				g.drawString(mainMenuElement[i], WIDTH / 2, 40 + i * CELL_HEIGHT,
						Graphics.TOP | Graphics.HCENTER);
				g.setColor(0, 0, 0);
				g.drawString(mainMenuElement[i], WIDTH / 2 + 2, 38 + i * CELL_HEIGHT,
						Graphics.TOP | Graphics.HCENTER);
			} else {
				g.setColor(0, 0, 255);
				g.drawString(mainMenuElement[i], WIDTH / 2, 40 + i * CELL_HEIGHT,
						Graphics.TOP | Graphics.HCENTER);
			}
		}
		
	}

	/**
	 * Lays out four rows by hand with bands at y = 25, 50, 75 and 100 and text 5 px lower; each
	 * row is highlighted like the main menu when currentChoice equals its index.
	 */
	private void toOptionMenu(Graphics g) {
		String title = "Option Menu";
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString(title, WIDTH / 2, 2, Graphics.TOP | Graphics.HCENTER);
		g.drawLine(0, 20, WIDTH, 20);
		
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		
		int[] mH = new int[WIDTH * CELL_HEIGHT];
		for (int i = 0; i < mH.length; i++) {
			mH[i] = 0x64FF64C8;
		}
		
		// Shows the zero-based difficulty as a one-based level; for example, difficultChoice 0
		// prints "< 1 >".
		String level = "< " + (1 + difficultChoice) + " >";
		g.setFont(font);
		if (currentChoice == 0) {
			g.drawRGB(mH, 0, WIDTH, 0, 25, WIDTH, CELL_HEIGHT, true);
			g.setColor(150, 200, 255);
			g.drawString(optionMenuElement[0] + ": " + level, WIDTH / 2,
					30, Graphics.TOP | Graphics.HCENTER);
	
			g.setColor(0, 0, 0);
			g.drawString(optionMenuElement[0] + ": " + level, WIDTH / 2 + 2,
					28, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.setColor(0, 0, 255);
			g.drawString(optionMenuElement[0] + ": " + level, WIDTH / 2,
					30, Graphics.TOP | Graphics.HCENTER);
		}
		
		if (currentChoice == 1) {
			g.drawRGB(mH, 0, WIDTH, 0, 50, WIDTH, CELL_HEIGHT, true);
			g.setColor(150, 200, 255);
			// The sound row's text follows the sound flag that left and right toggle, padded so On
			// and Off have the same length.
			if (sound)
				g.drawString(optionMenuElement[1] + ": < On  >", WIDTH / 2,
						55, Graphics.TOP | Graphics.HCENTER);
			else
				g.drawString(optionMenuElement[1] + ": < Off >", WIDTH / 2,
						55, Graphics.TOP | Graphics.HCENTER);
	
			g.setColor(0, 0, 0);
			if (sound)
				g.drawString(optionMenuElement[1] + ": < On  >", WIDTH / 2 + 2,
						53, Graphics.TOP | Graphics.HCENTER);
			else
				g.drawString(optionMenuElement[1] + ": < Off >", WIDTH / 2 + 2,
						53, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.setColor(0, 0, 255);
			if (sound)
				g.drawString(optionMenuElement[1] + ": < On  >", WIDTH / 2,
						55, Graphics.TOP | Graphics.HCENTER);
			else
				g.drawString(optionMenuElement[1] + ": < Off >", WIDTH / 2,
						55, Graphics.TOP | Graphics.HCENTER);
		}
		
		if (currentChoice == 2) {
			g.drawRGB(mH, 0, WIDTH, 0, 75, WIDTH, CELL_HEIGHT, true);
			g.setColor(150, 200, 255);
			g.drawString(optionMenuElement[2], WIDTH / 2, 80, Graphics.TOP
					| Graphics.HCENTER);
	
			g.setColor(0, 0, 0);
			g.drawString(optionMenuElement[2], WIDTH / 2 + 2, 78, Graphics.TOP
					| Graphics.HCENTER);
		} else {
			g.setColor(0, 0, 255);
			g.drawString(optionMenuElement[2], WIDTH / 2, 80, Graphics.TOP
					| Graphics.HCENTER);
		}

		if (currentChoice == 3) {
			g.drawRGB(mH, 0, WIDTH, 0, 100, WIDTH, CELL_HEIGHT, true);
			g.setColor(150, 200, 255);
			g.drawString(optionMenuElement[3], WIDTH / 2, 105, Graphics.TOP
					| Graphics.HCENTER);

			g.setColor(0, 0, 0);
			g.drawString(optionMenuElement[3], WIDTH / 2 + 2, 103, Graphics.TOP
					| Graphics.HCENTER);
		} else {
			g.setColor(0, 0, 255);
			g.drawString(optionMenuElement[3], WIDTH / 2, 105, Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	/**
	 * Scrolls rather than selects: every element is drawn 80 px higher per step of currentChoice.
	 * keyPressed lets that range over 0..5, so at step 5 the closing lines placed at 465 land at
	 * 65.
	 */
	private void toHelpMenu(Graphics g) {
		String title = "Help";
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString(title, WIDTH / 2, 2 - 80 * currentChoice, Graphics.TOP
				| Graphics.HCENTER);
		g.drawLine(0, 20 - 80 * currentChoice, WIDTH, 20 - 80 * currentChoice);
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		int deltaY;
		deltaY = 25 - 80 * currentChoice;
		g.drawString("Ban phim:", 5, deltaY, Graphics.TOP
				| Graphics.LEFT);
		deltaY += 15;
		g.drawString("Di Chuyen: 2, 4, 6, 8", 5, deltaY, Graphics.TOP
				| Graphics.LEFT);
		deltaY += 15;
		g.drawString("Chon: Select", 5, deltaY, Graphics.TOP
				| Graphics.LEFT);
		deltaY += 15;
		g.drawString("Swap: 1", 5, deltaY, Graphics.TOP
				| Graphics.LEFT);
		
		deltaY += 15;
		g.drawString("Luat choi: ", 5, deltaY, Graphics.TOP
				| Graphics.LEFT);
		deltaY += 15;
		try {
			// The image is loaded from resources on every paint; if loading fails, the message is
			// printed and the closing lines are still drawn.
			Image image = Image.createImage("/HelpSmall.JPG");
			g.drawImage(image, WIDTH / 2, deltaY, Graphics.TOP
							| Graphics.HCENTER);
		} catch (IOException e) {
			System.out.print(e.getMessage() + " Can't load image /HelpSmall.JPG");
		}
		// The closing lines sit at a fixed position below the help image
		deltaY = 465 - 80 * currentChoice;
		g.drawString("An select", WIDTH / 2, deltaY, Graphics.TOP
				| Graphics.HCENTER);
		deltaY +=15;
		g.drawString("de quay lai!", WIDTH / 2, deltaY, Graphics.TOP
				| Graphics.HCENTER);
	}

	/**
	 * Same scrolling scheme as the help page, with 30 px per step and currentChoice in 0..2; at
	 * step 2 the last line moves from 165 to 105, inside the 160 px screen.
	 */
	private void toAboutMenu(Graphics g) {
		String title = "About";
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		g.drawString(title, WIDTH / 2, 2 - 30 * currentChoice, Graphics.TOP
				| Graphics.HCENTER);
		g.drawLine(0, 20 - 30 * currentChoice, WIDTH, 20 - 30 * currentChoice);
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		g.drawString("Pikachu v1.0", 5, 25 - 30 * currentChoice, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("Phat trien boi:", 5, 45 - 30 * currentChoice, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("Hoang Duc Khoa", 5, 65 - 30 * currentChoice, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("K49 MTT", 5, 85 - 30 * currentChoice, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("Dai Hoc Cong Nghe", 5, 105 - 30 * currentChoice, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("DHQGHN", 5, 125 - 30 * currentChoice, Graphics.TOP
				| Graphics.LEFT);
		
		
		g.drawString("An select", WIDTH / 2, 145 - 30 * currentChoice, Graphics.TOP
				| Graphics.HCENTER);
		g.drawString("de quay lai!", WIDTH / 2, 165 - 30 * currentChoice, Graphics.TOP
				| Graphics.HCENTER);
	}

	public void paint(Graphics g) {
		// Drawing order matters: the white fill, then the translucent image, then the page text on
		// top. Blue is set as the default colour for the help and about pages, which do not set
		// their own.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.drawImage(img, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0, 0, 255);
		if (currentMenu == MAIN_MENU)
			this.toMainMenu(g);
		if (currentMenu == OPTION_MENU)
			this.toOptionMenu(g);
		if (currentMenu == HELP_MENU)
			this.toHelpMenu(g);
		if(currentMenu == ABOUT_MENU)
			this.toAboutMenu(g);
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1: // up
			// Up wraps from the first row to the last only on the main page (to 4) and the option
			// page (to 3); on the help and about pages it stops at 0.
			if (currentChoice > 0)
				currentChoice--;
			else if(currentChoice == 0 && currentMenu == MAIN_MENU)
				currentChoice = 4;
			else if(currentChoice == 0 && currentMenu == OPTION_MENU)
				currentChoice = 3;
			break;
		case -2: // down
			// Each page has its own down limit (4, 3, 5 and 2); one step past the limit wraps to
			// 0, which on the help and about pages scrolls back to the top.
			if ((currentMenu == MAIN_MENU) && (currentChoice < 4))
				currentChoice++;
			else if ((currentMenu == OPTION_MENU) && (currentChoice < 3))
				currentChoice++;
			else if ((currentMenu == HELP_MENU) && (currentChoice < 5))
				currentChoice++;
			else if ((currentMenu == ABOUT_MENU) && (currentChoice < 2))
				currentChoice++;
			else
				currentChoice = 0;
			break;
		// Right and left act only on the option page. Row 0 steps difficulty with wrap-around
		// (right on 10 gives 0, left on 0 gives 10), and row 1 toggles sound in either direction.
		case -4: // right
			if ((currentMenu == OPTION_MENU) && (currentChoice == 0)) {
				if (difficultChoice < 10)
					difficultChoice++;
				else
					difficultChoice = 0;
			}
			if (currentMenu == OPTION_MENU && currentChoice == 1)
				sound = !sound;
			break;
		case -3: // left
			if ((currentMenu == OPTION_MENU) && (currentChoice == 0)) {
				if (difficultChoice > 0)
					difficultChoice--;
				else {
					difficultChoice = 10;
				}
			}
			if (currentMenu == OPTION_MENU && currentChoice == 1)
				sound = !sound;
			break;
		case -5: // select
			// On the main page, select starts a game, opens a page, or shows the exit screen (item
			// 4, via default). The option, help and about pages return to main-menu row 0.
			if (currentMenu == MAIN_MENU) {
				switch (currentChoice) {
				case 0:
					PuzzleGame.getGame().showMainScreen();
					break;
				case 1:
					currentMenu = OPTION_MENU;
					// Starts the option page from the values PuzzleGame currently holds,
					// discarding any earlier unsaved edits.
					this.difficultChoice = puzzleGame.getDifficult();
					this.sound = puzzleGame.getSound();
					currentChoice = 0;
					break;
				case 2:
					currentMenu = HELP_MENU;
					currentChoice = 0;
					break;
				case 3:
					currentMenu = ABOUT_MENU;
					currentChoice = 0;
					break;
				default:
					puzzleGame.showExitScreen();
					break;
				}
			} else if (currentMenu == OPTION_MENU) {
				// Item 2 writes the edited values into PuzzleGame before returning; item 3 returns
				// and discards them; rows 0 and 1 ignore select.
				if (this.currentChoice == 2) {
					currentMenu = MAIN_MENU;
					currentChoice = 0;
					puzzleGame.setDifficult(this.difficultChoice);
					puzzleGame.setSound(this.sound);
				}
				if (this.currentChoice == 3) {
					currentMenu = MAIN_MENU;
					currentChoice = 0;
				}
			} else if(currentMenu == HELP_MENU){
				currentMenu = MAIN_MENU;
				currentChoice = 0;
			} else if(currentMenu == ABOUT_MENU){
				currentMenu = MAIN_MENU;
				currentChoice = 0;
			}
			break;
			
		default:
			break;
		}
		// Repaints after every key, including unhandled ones.
		this.repaint();
	}
}
