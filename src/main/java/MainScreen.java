/*
 * A tile-matching puzzle screen for a Nokia full-screen canvas. recreate must run first: it reads
 * the difficulty, sets the board size, clock and reshuffle allowance, slices the images into tiles
 * and starts a thread that repaints until checkEndGame ends the round. Keys move a cursor in pixel
 * coordinates and pick two tiles, and findPosition maps a pixel position back to a [row][col]
 * cell. checkRule accepts a pair with equal codes that are joined through cleared cells. paint
 * then plays a fade over the pair and, on higher levels, slides the remaining tiles together. The
 * image, itemCode and visible arrays are shared by all of these and always move together through
 * switchImg.
 */
import GameSound.GameSound_2;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainScreen extends FullCanvas implements Runnable{
    int HEIGHT=160,WIDTH=128;
    int boardWidth=0,boardHeight=0;
    /**
     * Board size in tiles: x is the number of columns and y the number of rows; the 12x12 arrays
     * below only use this top-left part.
     */
    Coordinate imageNums ;
    GameSound_2 sound = new GameSound_2();
    PuzzleGame puzzleGame;
	Image[][] image;
	Image[] fadeOutImage;
	/**
	 * A cell is false once its tile is matched; checkRule also clears it briefly so the path
	 * search can pass through the two picked tiles.
	 */
	boolean[][] visible;
	Coordinate[][] itemCoor;
    /**
     * Tiles with equal codes can be matched; setImage gives each code to four cells.
     */
    int[][] itemCode;
    /**
     * x and y are the cursor's pixel position, which is always a tile origin so that findPosition
     * can resolve it.
     */
    int x,y,itemWidth=0,itemHeight=0;
	Coordinate top = new Coordinate(x, y);
	/**
	 * oneCMP and twoCMP hold the pixel positions of the first and second pick, and the fade frames
	 * are drawn there.
	 */
	Coordinate current,oneCMP,twoCMP;	
	boolean checkSwap=true,next=false,fade=false,choice = false;
	/**
	 * gameTime is the deadline in milliseconds, and wait records when play was paused so that
	 * start can push the deadline back.
	 */
	long gameTime,wait;
    int level = 0,scoreLV=0,delay,swapNumber = 11;
    public long timeRemaining;
    public boolean playing = false;
    Image backImage;
    /**
     * Fade frames left to draw, counting from 5 down to 0; frame 5 - fadeIn is drawn, so the
     * frames run in order 0 to 4.
     */
    private int fadeIn = 5;
    
    public void recreate(boolean soundOn,PuzzleGame puzzlegame){
    	puzzleGame = puzzlegame;
    	x = 10;
    	y = 10;
    	fade = false;
    	fadeIn = 5;
    	oneCMP = new Coordinate(0,0);
    	twoCMP = new Coordinate(0,0);
        current=new Coordinate(10,5);
        next = false;
        checkSwap=true;
        choice=false;
        image = new Image[12][12];
        visible = new boolean[12][12];
        itemCoor = new Coordinate[12][12];
        itemCode = new int[12][12];
        delay=100;
        playing = false;
        setFullScreenMode(true);
        // The difficulty picks the background, board size, time, reshuffles and points per match;
        // for example the default case (level 0) gives a 6x8 board, 120 s, 1 reshuffle and 5
        // points.
        level = puzzleGame.getDifficult();
        String selectImage = "/Pikachu_"+(level+1)+".JPG";
        switch(level){
         	case 1:  
         	    { 
                   imageNums = new Coordinate(8,8);
                   gameTime = System.currentTimeMillis() + 180000;
                   swapNumber=2;
                   scoreLV = 7;
         	    } break;
            case 2:
         		{
                   imageNums = new Coordinate(10,8);
                   gameTime = System.currentTimeMillis() + 180000;
                   swapNumber=3;
                   scoreLV = 10;
         		}break;
            case 3:
            case 4: 
            case 5:
            case 6:
            // Levels 3 to 6 and 9 get 210 s, because each compacts the tiles after every match.
            case 9:
         		{
                   imageNums = new Coordinate(10,8);
                   gameTime = System.currentTimeMillis() + 180000+ 30000;
                   swapNumber=3;
                   scoreLV = 15;
         		}break;     
         	case 7:
         	case 8:
         		{
                   imageNums = new Coordinate(10,8);
                   gameTime = System.currentTimeMillis() + 180000+30000;
                   swapNumber=4;
                   scoreLV = 15;
         		}break; 
         	case 10:
         		{
                   imageNums = new Coordinate(10,8);
                   gameTime = System.currentTimeMillis() + 240000;
                   swapNumber=4;
                   scoreLV = 15;
         		}break; 
         		default: 
         		{
         		  imageNums = new Coordinate(6,8);
         		  gameTime = System.currentTimeMillis()+120000;
                  swapNumber=1;
                  scoreLV = 5;
                }  
         	    
        	}
        	sound.setMute(!soundOn);
        	try {
            backImage = Image.createImage(selectImage);
            Image img = Image.createImage("/25pic12x15.png");
            // The fade strip is cut into 5 frames side by side.
            fadeOutImage = ExtractImage(Image.createImage("/fade.PNG"), 5, 1);
            setImage(img);
        } catch (IOException ex) {
            System.out.print("Can't load Image");
        }
        // Set just before start, so start shifts the deadline only by the few milliseconds spent
        // loading.
        wait = System.currentTimeMillis();
		start();
    }
    
    /**
     * Cuts the tile sheet into 25 images, shuffles them with random pairwise exchanges, then lays
     * out the board row by row. Codes wrap at a quarter of the cell count, so every code appears
     * exactly four times; a 10x8 board uses codes 0 to 19. With tiles 12 wide and 10 columns,
     * boardWidth is 120 and the board starts at x = (128 - 120) / 2 = 4.
     */
    public void setImage(Image in) {
		int i;
		Image[] newImage = ExtractImage(in, 5, 5);
		Random ran = new Random();
		int ran1, ran2;
		for (i = 0; i < newImage.length; i++) {
			ran1 = Math.abs(ran.nextInt()) % 25;
			ran2 = Math.abs(ran.nextInt()) % 25;
			Image tmp = newImage[ran1];
			newImage[ran1] = newImage[ran2];
			newImage[ran2] = tmp;
		}
		itemWidth=newImage[0].getWidth();
		itemHeight=newImage[0].getHeight();
		boardWidth = imageNums.x * itemWidth;
		boardHeight = imageNums.y * itemHeight;
		int left = (WIDTH - boardWidth) / 2;
		x = left;
		top = new Coordinate(left,y);
		int k = 0;
		for (i = 0; i < imageNums.y; i++)
			for (int j = 0; j < imageNums.x; j++) {
				image[i][j] = newImage[k];
				visible[i][j] = true;
				itemCoor[i][j] = new Coordinate(top.x + itemWidth * j, top.y + itemHeight * i);
				itemCode[i][j] = k ;
				k++;
				if(k == (imageNums.x*imageNums.y)/4)
					k = 0;
				}
				// Two shuffle rounds scatter the four copies of each code, since the layout above
				// places them in order.
				swap();swap();
				sound.Swap();
		}
    
    //-------------------------------Sort Algorithm---------------------------------//
    
    
    
    protected void swap(){
		// Performs 0 to 299 random exchanges of visible cells only, so matched holes stay where
		// they are; this serves both the initial deal and a player reshuffle. A flat index r maps
		// to row r / imageNums.x and column r % imageNums.x.
		Random ran = new Random();
		int times = Math.abs(ran.nextInt()) % 300;
		int r1, r2;
		for (int i = 0; i < times; i++) {
			r1 = Math.abs(ran.nextInt()) % (imageNums.x * imageNums.y);
			r2 = Math.abs(ran.nextInt()) % (imageNums.x * imageNums.y);
			// Draws again until both cells hold live tiles.
			while (!visible[r1 / imageNums.x][r1 % imageNums.x] || !visible[r2 / imageNums.x][r2 % imageNums.x]) {
				r1 = Math.abs(ran.nextInt()) % (imageNums.x * imageNums.y);
				r2 = Math.abs(ran.nextInt()) % (imageNums.x * imageNums.y);
			}
			switchImg(r1 / imageNums.x, r1 % imageNums.x, r2 / imageNums.x, r2 % imageNums.x);
		}
	}
	
	/**
	 * Exchanges image, code and visibility together, so a hole travels with its cell contents.
	 */
	protected void switchImg(int x1, int y1, int x2, int y2) {
		Image tmpImage;
		int tmpCode;
		boolean tmpVisible;
		tmpImage = image[x1][y1];
		tmpCode = itemCode[x1][y1];
		tmpVisible = visible[x1][y1];
		image[x1][y1] = image[x2][y2];
		itemCode[x1][y1] = itemCode[x2][y2];
		visible[x1][y1] = visible[x2][y2];
		image[x2][y2] = tmpImage;
		itemCode[x2][y2] = tmpCode;
		visible[x2][y2] = tmpVisible;
	}
	
	/**
	 * For each column it moves live tiles toward the top row: each hole is exchanged with the next
	 * live tile found below it.
	 */
	protected void VsortImg() {
		int i, j,k;
		for (j = 0; j < imageNums.x; j++)
			for (i = 0; i < imageNums.y; i++) {
				if (visible[i][j] == false) {
					k = i;
					if (k < imageNums.y)
						do {
							k++;
						} while (k < imageNums.y && !visible[k][j]);
					switchImg(i, j, k, j);
				}
			}
	}

	/**
	 * The row version of VsortImg: in each row, live tiles slide toward column 0.
	 */
	protected void HsortImg() {
		int i, j,k;
		for (i = 0; i < imageNums.y; i++)
			for (j = 0; j < imageNums.x; j++) {
				if (visible[i][j] == false) {
					k = j;
					if (k <= imageNums.x)
						do {
							k++;
						} while (k < imageNums.x && visible[i][k] == false);
					switchImg(i, j, i, k);
				}
			}
	}
	
	/**
	 * Splits each row at imageNums.x / 2. In the left half, live tiles slide left; in the right
	 * half, the scan runs from the last column inward, so live tiles slide right. The result is
	 * that tiles gather at both side edges.
	 */
	protected void HJsortImg(){
		int i, j,k;
		for (i = 0; i < imageNums.y; i++){
			for (j = 0; j < imageNums.x/2; j++) {
				if (visible[i][j] == false) {
					k = j;
					if (k <= imageNums.x/2)
						do {
							k++;
						} while (k < imageNums.x/2 && visible[i][k] == false);
					if(k < imageNums.x/2)
						switchImg(i, j, i, k);
				}
			}
			for (j = imageNums.x-1; j >= imageNums.x/2; j--) {
				if (visible[i][j] == false) {
					k = j;
					if (k >= imageNums.x/2)
						do {
							k--;
						} while (k >= imageNums.x/2 && visible[i][k] == false);
					if(k >= imageNums.x/2)
						switchImg(i, j, i, k);
				}
			}
		}	
	}
	/**
	 * The column version of HJsortImg: tiles gather at the top and bottom edges, with the split at
	 * imageNums.y / 2.
	 */
	protected void VJsortImg(){
		int i, j,k;
		for (j = 0; j < imageNums.x; j++){
			for (i = 0; i < imageNums.y/2; i++) {
				if (visible[i][j] == false) {
					k = i;
					if (k <= imageNums.y/2)
						do {
							k++;
						} while (k < imageNums.y/2 && visible[k][j] == false);
					if(k < imageNums.y/2)
						switchImg(i,j, k, j);
				}
			}
			for (i = imageNums.y - 1; i >= imageNums.y/2; i--) {
				if (visible[i][j] == false) {
					k = i;
					if (k >= imageNums.y/2)
						do {
							k--;
						} while (k >= imageNums.y/2 && visible[k][j] == false);
					if(k >= imageNums.y/2)
						switchImg(i, j, k, j);
				}
			}
		}	
	}
	
	/**
	 * The opposite of HJsortImg. Each half is scanned from the middle outward, and each hole is
	 * exchanged with a live tile farther out, so tiles gather toward the centre columns.
	 */
	protected void HCsortImg(){
		int i, j,k;
		for (i = 0; i < imageNums.y; i++){
			for (j = imageNums.x/2-1; j >= 0; j--) {
				if (visible[i][j] == false) {
					k = j;
					if (k >= 0)
						do {
							k--;
						} while (k >= 0 && visible[i][k] == false);
					if(k >= 0)
						switchImg(i, j, i, k);
				}
			}
			for (j =  imageNums.x/2; j < imageNums.x; j++) {
				if (visible[i][j] == false) {
					k = j;
					if (k <= imageNums.x)
						do {
							k++;
						} while (k < imageNums.x && visible[i][k] == false);
					if(k < imageNums.x)
						switchImg(i, j, i, k);
				}
			}
		}	
	}
	
	/**
	 * The column version of HCsortImg: tiles gather toward the middle rows.
	 */
	protected void VCsortImg(){
		int i, j,k;
		for (j = 0; j < imageNums.x; j++){
			for (i = imageNums.y/2 -1; i >= 0; i--) {
				if (visible[i][j] == false) {
					k = i;
					if (k >= 0)
						do {
							k--;
						} while (k >= 0 && visible[k][j] == false);
					if(k >= 0)
						switchImg(i, j, k, j);
				}
			}
			for (i = imageNums.y/2 ; i < imageNums.y; i++) {
				if (visible[i][j] == false) {
					k = i;
					if (k <=  imageNums.y)
						do {
							k++;
						} while (k < imageNums.y && visible[k][j] == false);
					if(k < imageNums.y)
						switchImg(i, j, k, j);
				}
			}
		}	
	}
    //-------------------------CheckRule----------------------------------------//
    
    protected boolean checkRule(Coordinate one, Coordinate two) {
    	// Picking the same pixel position twice never matches. Both picks are then resolved to
    	// cells and must be live with equal codes. The pair is hidden only while checkPath runs,
    	// so that the path may start and end in their cells; visibility is restored on both
    	// outcomes, and keyPressed hides them for good.
    	if(one.compare(two)) return false;
		int top = 0,bottom = 0,left = 0,right = 0;
		int r1, r2, c1, c2;
		r1 = findPosition(one.x, one.y).x;
		c1 = findPosition(one.x, one.y).y;
		r2 = findPosition(two.x, two.y).x;
		c2 = findPosition(two.x, two.y).y;
		if (!visible[r1][c1] || !visible[r2][c2] || itemCode[r1][c1] != itemCode[r2][c2]) {
			return false;
		}
		visible[r1][c1] = false;
		visible[r2][c2] = false;				
		if(!checkPath(r1, c1, r2, c2)){
			visible[r1][c1] = true;
			visible[r2][c2] = true;
			return false;
		}
		visible[r1][c1] = true;
		visible[r2][c2] = true;
		return true;
	}
    
    /**
     * Linear search for the cell whose stored origin equals the pixel position exactly; the
     * returned Coordinate holds the row in x and the column in y. It returns (-1, -1) when no
     * origin matches.
     */
    protected Coordinate findPosition(int x, int y) {
    	Coordinate tmp = new Coordinate(x, y);
    	for (int i = 0; i < imageNums.y; i++)
    		for (int j = 0; j < imageNums.x; j++) {
    			if (itemCoor[i][j].compare(tmp))
    				return new Coordinate(i, j);
    		}
    	return new Coordinate(-1, -1);
    }
	
	/**
	 * Tests for a path of up to three straight segments through hidden cells. The first four tests
	 * route both tiles to the same empty cell on one board edge. The loop then tries each row i as
	 * a shared horizontal leg and each column i as a shared vertical leg. When i is a tile's own
	 * row or column, that tile's cell was cleared by checkRule, so one- and two-segment paths pass
	 * too. For example, adjacent tiles in one row pass at i = r1.
	 */
	protected boolean checkPath(int r1, int c1, int r2, int c2){
		if(!visible[r1][0] && isDirect(r1, c1, r1, 0)
			&& (!visible[r2][0])&& isDirect(r2, c2, r2, 0))
			return true;
		if(!visible[r1][imageNums.x-1] && isDirect(r1, c1, r1, imageNums.x-1)
			&& (!visible[r2][imageNums.x-1])&& isDirect(r2, c2, r2, imageNums.x-1))
			return true;
		if(!visible[0][c1] && isDirect(r1, c1, 0, c1)
			&& (!visible[0][c2])&& isDirect(r2, c2, 0, c2))
			return true;
		if(!visible[imageNums.y-1][c1] && isDirect(r1, c1, imageNums.y-1, c1)
			&& (!visible[imageNums.y-1][c2])&& isDirect(r2, c2, imageNums.y-1, c2))
			return true;	
		for(int i = 0; i < 10; i++){
			if(!visible[i][c1] && isDirect(r1, c1, i, c1)
				&& (!visible[i][c2])&& isDirect(r2, c2, i, c2)
				&& isDirect(i, c1, i, c2))
				return true;
			if(!visible[r1][i] && isDirect(r1, c1, r1, i)
				&& (!visible[r2][i])&& isDirect(r2, c2, r2, i)
				&& isDirect(r1, i, r2, i))
				return true;
		}
		return false;
	}
	
	/**
	 * True when two cells share a row or a column and every cell strictly between them is hidden.
	 * A cell compared with itself, or two neighbouring cells, always pass. For example, with c1 =
	 * 5 and c2 = 2 the step is +1, so columns 3 and 4 are checked. Cells in neither the same row
	 * nor the same column return false.
	 */
	protected boolean isDirect(int r1, int c1, int r2, int c2) {
		boolean result = false;
		int k;
		if (r1 == r2 && c1 == c2)
			result = true;
		else {
			if (r1 == r2) {
				if (Math.abs(c1 - c2) == 1)
					result = true;
				else {
					k = 0;
					for (k += (c1 - c2) / Math.abs(c1 - c2), result = true; c2 + k != c1; k += (c1- c2)/ Math.abs(c1 - c2)) {
						if (visible[r1][c2 + k])
						result = false;
					}
				}
			}

			if (c1 == c2) {
				if (Math.abs(r1 - r2) == 1)
					result = true;
				else {
					k = 0;
					for (k += (r1 - r2) / Math.abs(r1 - r2), result = true; r2 + k != r1; k += (r1 - r2) / Math.abs(r1 - r2)) {
						if (visible[r2 + k][c1])
							result = false;
					}
				}
			}
		}
		return result;
	}
	
	public void start() {
		// Moves the deadline later by the paused time, so a pause does not use up the clock.
		gameTime+= (System.currentTimeMillis()-wait);
		playing = true;
		Thread thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Repaints every delay ms (100); when checkEndGame reports the end it calls stop once and
	 * leaves the loop.
	 */
	public void run() {
		while (playing) {
			if (!checkEndGame()) {
				repaint();
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					System.out.print("Unable thread.sleep");
				}
			}else{ stop(); break; }
		}
	}

	/**
	 * Toggles: when playing, it stamps wait and shows the score screen in paused mode; otherwise
	 * it resumes through start.
	 */
	public void pause() {
		if (playing) {
			wait = System.currentTimeMillis( );
			playing = false;
			puzzleGame.showScoreScreen(true,false);
		} else {
			start();
		}
	}

	public void paint(Graphics g) {
		// Draws the background, then the live tiles, with the tile under the cursor raised 2
		// pixels up and to the left.
		Runtime.getRuntime().gc();
		int i,j;
		g.setColor(0, 0, 255);
		g.drawImage(backImage,0,0, Graphics.LEFT | Graphics.TOP);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,
        Font.SIZE_SMALL));
		if (!choice) {
			current = new Coordinate(x, y);
		}
		for(i=0;i<imageNums.y;i++)
			for(j=0;j<imageNums.x;j++){
				if (visible[i][j]) {
					if(findPosition(x, y).compare(i, j))
						g.drawImage(image[i][j], itemCoor[i][j].x-2, itemCoor[i][j].y-2, Graphics.LEFT | Graphics.TOP);
					else g.drawImage(image[i][j], itemCoor[i][j].x, itemCoor[i][j].y, Graphics.LEFT | Graphics.TOP);
				}
			}
			if (fade && fadeIn!=0) {
				int[] rgb =new int[fadeOutImage[5 - fadeIn].getHeight() * fadeOutImage[5 - fadeIn].getWidth()];
				fadeOutImage[5 - fadeIn].getRGB(rgb, 0, fadeOutImage[5 - fadeIn].getWidth(), 0, 0, fadeOutImage[5 - fadeIn].getWidth(), fadeOutImage[5 - fadeIn].getHeight());
				for (int k = 0; k < rgb.length; k++) {
					int color = rgb[k] & 0xffffff;
					// The whole 24-bit value is compared as a single number; near-white pixels
					// lose their alpha byte, so they turn transparent in the RGB image created
					// below.
					if (color >= 0xf5f5f5) {
						rgb[k] = color;
					}
				}
				Image fade1 = Image.createRGBImage(rgb, fadeOutImage[5 - fadeIn].getWidth(), fadeOutImage[5 - fadeIn].getHeight(), true);
				g.drawImage(fade1, oneCMP.x, oneCMP.y, Graphics.TOP | Graphics.LEFT);
				g.drawImage(fade1, twoCMP.x, twoCMP.y, Graphics.TOP | Graphics.LEFT);
				fadeIn--;
			}
			// Runs once, on the paint after the last fade frame; the compaction for the level is
			// applied only then, so the fade is drawn over the matched cells before tiles move.
			if(fadeIn ==0){
				fadeIn=5;
				fade=false;
				if(level == 3) VsortImg();
 		   	 	if(level == 4) HsortImg();
 		   	 	if(level == 5) VJsortImg();
 		   	 	if(level == 6) HJsortImg();
 		   	 	if(level == 7) VCsortImg();
 		   	 	if(level == 8) HCsortImg();
 		   	 	if(level == 9) {VsortImg();HsortImg();}
 		   	 	if(level == 10) {VCsortImg();HCsortImg();}
			}
			
			// Over a cleared cell the cursor frame sits flat; over a live tile it shifts by 2
			// pixels to match the raised tile.
			if (!visible[findPosition(x, y).x][findPosition(x, y).y]) {
				g.setColor(255, 100, 0);
				g.drawRect(x, y, itemWidth, itemHeight);
				g.setColor(100, 255, 100);
				g.drawRect(x + 1, y + 1, itemWidth - 2, itemHeight - 2);
			}else{
				g.setColor(255, 100, 0);
				g.drawRect(x - 2, y - 2, itemWidth, itemHeight);
				g.setColor(100, 255, 100);
				g.drawRect(x - 1, y - 1, itemWidth - 2, itemHeight - 2);
			}
			if (choice) {
				// Blinks the selection overlay: on for 200 ms of every 400 ms.
				if(System.currentTimeMillis()/100%4==0 || System.currentTimeMillis()/100%4==1){
				int  color=0xf5f5f5;
				int[] rgb =new int[itemWidth * itemHeight];
				for (int k = 0; k < rgb.length; k++) {
					// Fills a semi-transparent whitish overlay the size of one tile.
					rgb[k] = 0x7c000000 + color;
				}
				Image select = Image.createRGBImage(rgb, itemWidth, itemHeight, true);
				 if (current.compare(x, y)) {
                        g.setColor(255, 100, 0);
						g.drawRect(current.x - 2, current.y - 2, itemWidth, itemHeight);
						g.setColor(100, 255, 100);
						g.drawRect(current.x - 1, current.y - 1, itemWidth - 2, itemHeight - 2);
						g.drawImage(select,  current.x - 2, current.y - 2, Graphics.LEFT | Graphics.TOP);
					} else {
						g.setColor(255, 100, 0);
						g.drawRect(current.x, current.y, itemWidth, itemHeight);
						g.setColor(100, 255, 100);
						g.drawRect(current.x + 1, current.y + 1, itemWidth - 2, itemHeight - 2);
						g.drawImage(select,  current.x, current.y, Graphics.LEFT | Graphics.TOP);
					}
				}
			}
			
			switch(level){
			   case 0: g.setColor(0,255,100);break;
			   case 1: g.setColor(255,255,0);break;
			   case 2: g.setColor(255,255,0);break;
			   case 3: g.setColor(255,255,0);break;
			   case 4: g.setColor(255,255,0);break;
			   case 5: g.setColor(0,0,255);break;
			   case 6: g.setColor(0,255,0);
			   case 7: g.setColor(255,255,100);break;
			   case 8: g.setColor(100,255,0);break;
			   case 9: g.setColor(0,255,0);break;
			   default: g.setColor(255,255,255);
			}
			
			// The "Can't swap!" warning lasts one frame, because the flag is reset here.
			if(!checkSwap){
				g.setColor(255,0,0);
				g.drawString("Can't swap!",0,HEIGHT-15,Graphics.LEFT|Graphics.BOTTOM);
				checkSwap=true;
			}else g.drawString("Swap: "+swapNumber,0,HEIGHT-15,Graphics.LEFT|Graphics.BOTTOM);
			
			g.drawString("Score: "+puzzleGame.getScore(),WIDTH,HEIGHT-15,Graphics.RIGHT|Graphics.BOTTOM);
			// Seconds left, truncated by integer division.
			timeRemaining = (gameTime - System.currentTimeMillis())/1000 ;
			g.drawString("Time: "+timeRemaining,0,HEIGHT-2,Graphics.LEFT|Graphics.BOTTOM);
		    g.drawString("Level "+(puzzleGame.getDifficult()+1),WIDTH,HEIGHT-2,Graphics.RIGHT|Graphics.BOTTOM);
	}
	
	/**
	 * Besides the number keys, the negative codes are the Nokia full-canvas arrow keys (-1 to -4)
	 * and soft keys (-5 to -7). Vertical moves wrap; for example, with tiles 15 high and 8 rows,
	 * pressing up from y = 10 jumps to 10 + 7 * 15 = 115.
	 */
	public void keyPressed(int key){
			switch(key){
				case Canvas.KEY_NUM2:
				case -1: 
					{ if (y > itemHeight) {y -= itemHeight;sound.Move();} 
					  else { y += (imageNums.y-1) * itemHeight;sound.Move();	} 
					} break;
				case Canvas.KEY_NUM8: 
				case -2: 
				    { if (y < boardHeight - itemHeight) {y += itemHeight;sound.Move();}
					  else { y -= (imageNums.y-1) * itemHeight;}
					} break;
				case Canvas.KEY_STAR: {
					sound.toggle();
				}break;
				case Canvas.KEY_NUM6:
				case -4: 
					{ 
				     // The right edge is the origin of the last column: board width minus one
				     // tile, plus the left margin.
				     if (x < (boardWidth - itemWidth + (WIDTH - boardWidth) / 2)){
				     x += itemWidth;sound.Move();}
					else {  x -= (imageNums.x-1) * itemWidth;sound.Move();} 
					} break;
				case Canvas.KEY_NUM4:
				case -3: 
				    { if (x > (WIDTH - boardWidth) / 2) {x -= itemWidth;sound.Move();}
					else {x += (imageNums.x-1) * itemWidth;sound.Move(); }
					} break;
				
				case -5:
			    // With nothing chosen, a live tile becomes the first pick. With a pick held, any
			    // press clears it; a second live tile at another position is then tested. Pressing
			    // the same tile again only cancels.
			    case Canvas.KEY_NUM5: {
					if (choice) {
						choice = false;
						if(visible[findPosition(x, y).x][findPosition(x, y).y])
						{
							if(!oneCMP.compare(x,y)){
								twoCMP = new Coordinate(x,y);
								if  (checkRule(oneCMP,twoCMP)) {
									fade = true;
									puzzleGame.addScore(scoreLV);
									visible[findPosition(oneCMP.x, oneCMP.y).x][findPosition(oneCMP.x, oneCMP.y).y] = false;
									visible[findPosition(twoCMP.x, twoCMP.y).x][findPosition(twoCMP.x, twoCMP.y).y] = false;
									sound.CanMove();
								}else{
									sound.CantMove();
								}
							}
						}
					} else {
						if(visible[findPosition(x, y).x][findPosition(x, y).y]){
							choice = true;
							oneCMP = new Coordinate(x,y);
						}
					}
				}break;
			    // A reshuffle costs one swap and four times the match points; when none are left,
			    // the next paint shows the warning.
			    case Canvas.KEY_NUM1:{
			    if(swapNumber>0){
			     swap();
			     swapNumber--;
			     puzzleGame.addScore(-scoreLV*4);
			     sound.Swap();
			    }else checkSwap=false;
				}break; 
				case -7:
				case -6:{
			 	pause();
				}break;
			}
			repaint();
	}
	
	public boolean checkEndGame(){
		// While time remains, any live cell keeps the game going. When time runs out during play,
		// next stays false; clearing the board sets next so the score screen can advance.
		timeRemaining = (gameTime - System.currentTimeMillis())/1000 ;
		for(int i=0;i<10;i++)
		  for(int j=0;j<10;j++)
			if(timeRemaining > 0) 
				if(visible[i][j]) return false;
		if( timeRemaining <= 0 && playing) return true;
		next = true;
		return true;
	}

	public void stop(){
		// Time bonus in whole tens of seconds; for example, 95 s left at 10 points per match gives
		// 9 * 10 = 90.
		puzzleGame.addScore((int)((timeRemaining/10) * scoreLV) );
		playing = false;
		puzzleGame.showScoreScreen(false,next);
		Runtime.getRuntime().gc();
	}

	/**
	 * Cuts a sheet into per_row by per_column equal pieces, stored row by row. Integer division
	 * drops any leftover pixels at the right and bottom edges.
	 */
	public final Image[] ExtractImage(Image image, int per_row, int per_column) {
		int index = 0, itemWidth = image.getWidth() / per_row, itemHeight = image.getHeight() / per_column;
		Image[] newImage = new Image[per_column * per_row];
		for (int j = 0; j < per_column; j++)
			for (int i = 0; i < per_row; i++) {
				newImage[index] = Image.createImage(itemWidth, itemHeight);
				newImage[index].getGraphics().drawImage(image, -i * itemWidth, -j* itemHeight, Graphics.LEFT | Graphics.TOP);
				index++;
			}
		return newImage;
	}
	
	/**
	 * Used both for pixel positions and, from findPosition, for row and column pairs.
	 */
	protected class Coordinate {
		public int x, y;
		public Coordinate(int X,int Y){
			x = X;
			y = Y;
		}
		public boolean compare(int i, int j) {
			if (x == i && y == j)
					return true;
			return false;
		}

		public boolean compare(Coordinate another) {
			if (x == another.x &&y == another.y) 
				return true;
			return false;
		}
	}
}
