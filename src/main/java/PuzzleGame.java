/*
 * Runs the MIDlet and switches the display between the splash, menu, game, score and exit screens.
 * The menu, game and score screens are created once in the constructor, each kept in its own
 * ArrayPoolManager. Each show method takes its screen out, reinitialises it with recreate,
 * displays it and puts it back. Difficulty, score and sound are static and reached by the screens
 * through the instance from getGame. isPlaying records whether the game screen is current, so a
 * system pause reaches it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class PuzzleGame extends MIDlet{
	/**
	 * Set in the constructor; screens without a stored reference reach the game through getGame.
	 */
	private static PuzzleGame theGame;
	private static int currentDifficult = 0;
	private static int score = 0;
	private static boolean sound = false;
	/**
	 * Set by showMainScreen and resume, and cleared by showScoreScreen.
	 */
	private boolean isPlaying = false; 

	private ArrayPoolManager pool = new ArrayPoolManager(1);
	private ArrayPoolManager menuPool = new ArrayPoolManager(1);
	private ArrayPoolManager scorePool = new ArrayPoolManager(1);
	
	public PuzzleGame() {
		theGame = this;
		pool.putObject(new MainScreen());
		menuPool.putObject(new MenuScreen());
		scorePool.putObject(new ScoreScreen());
	}

	public void startApp() {
		// Shows the splash only on first start; when the platform calls startApp again after
		// pauseApp, a screen is already current and stays.
		if(Display.getDisplay(this).getCurrent() == null)
			setDisplay(new SplashScreen());
	}

	public void pauseApp() {
		if(isPlaying){
			MainScreen mainScreen = (MainScreen)pool.getObject();
			mainScreen.pause();
			pool.putObject(mainScreen);
		}
	}

	public void destroyApp(boolean unconditional) {
	}

	public void setDisplay(Displayable displayable) {
		Display.getDisplay(this).setCurrent(displayable);
	}
	
	public void showMenu(){
		// Returning to the menu starts a fresh session, with score and difficulty back at 0.
		score = 0;
		currentDifficult = 0;
		MenuScreen menuScreen = (MenuScreen)menuPool.getObject();
		menuScreen.recreate(this);
		setDisplay(menuScreen);
		menuPool.putObject(menuScreen);
	}
	
	public void showMainScreen(){
		MainScreen mainScreen = (MainScreen)pool.getObject();
		mainScreen.recreate(sound, this);
		pool.putObject(mainScreen);
		setDisplay(mainScreen);
		isPlaying = true;
	}
	
	public void showScoreScreen(boolean isPause, boolean next){
		ScoreScreen scoreScreen = (ScoreScreen)scorePool.getObject();
		scoreScreen.recreate(score, isPause, next, this);
		setDisplay(scoreScreen);
		scorePool.putObject(scoreScreen);
		isPlaying = false;
	}
	
	public void showExitScreen(){
		setDisplay(new ExitScreen());
	}

    public static PuzzleGame getGame()
    {
        return theGame;
    }
    
    public int getDifficult(){
    	return currentDifficult;
    }
    
    public void setDifficult(int difficult){
    	PuzzleGame.currentDifficult = difficult;
    }

    public void setSound(boolean aSound){
    	PuzzleGame.sound = aSound;
    }

    public boolean getSound(){
    	return sound;
    }
    
    /**
     * Adds to the running score that showScoreScreen hands to the score screen.
     */
    public void addScore(int plus){
    	score += plus;
    }
    
    public int getScore(){
    	return score;
    }

    /**
     * Shows the game screen again and calls its pause method, the same call pauseApp makes.
     */
    public void resume(){
    	MainScreen mainScreen = (MainScreen)pool.getObject();
    	setDisplay(mainScreen);
    	mainScreen.pause();
		pool.putObject(mainScreen);
		isPlaying = true;
    }
    
    public void exitGame(){
		this.destroyApp(true);
		this.notifyDestroyed();
    }
}
