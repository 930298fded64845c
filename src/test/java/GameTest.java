/*
 * Drives one running game through its menu, options, board, pause and end screens by calling their
 * key handlers directly and reading their fields. The game is started once for the class. The
 * board from the latest new game stays in a static field, so the next test's setup can pause it.
 * Before each test, the setup returns to the main menu and waits until no thread runs MainScreen
 * code, so a board left by an earlier test cannot act during a later one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

// The game's jobs after the start, driven by the screens' own keys.
public class GameTest {
	/**
	 * One game for the whole class, shared by every test through the same started host.
	 */
	static PuzzleGame game;
	/**
	 * Set by newGame and kept across tests so the next setup can pause it while it is still
	 * playing.
	 */
	static MainScreen board;
	MenuScreen menu;

	@BeforeClass
	public static void startGame() {
		game = Harness.start();
		Harness.skipSplash();
	}

	@Before
	public void toMainMenu() {
		// A board still in play is paused first, and the wait below then checks that its thread
		// has stopped.
		if (board != null && board.playing)
			board.pause();
		game.showMenu();
		menu = Harness.waitFor(MenuScreen.class);
		// Looks through every live thread's stack for a MainScreen frame and polls until none has
		// one.
		Harness.waitUntil("the board's thread to end", () -> Thread.getAllStackTraces().values().stream()
				.noneMatch(frames -> Arrays.stream(frames).anyMatch(frame -> frame.getClassName().equals("MainScreen"))));
	}

	/**
	 * Sends each key in order to the menu's own handler.
	 */
	void press(int... keys) {
		for (int key : keys)
			menu.keyPressed(key);
	}

	/**
	 * Presses -5 on the menu and keeps the board that comes up, both as the result and for the
	 * next setup.
	 */
	MainScreen newGame() {
		press(-5);
		return board = Harness.waitFor(MainScreen.class);
	}

	@Test
	public void mainMenuWrapsAndOpensHelpAndAbout() throws Exception {
		// From choice 0, -1 wraps round to choice 4 and -2 steps forward again to 0.
		press(-1);
		assertEquals(4, Harness.get(menu, "currentChoice"));
		press(-2);
		assertEquals(0, Harness.get(menu, "currentChoice"));
		// Two steps on and a pick open menu 2, the help page, and another pick returns to menu 0.
		press(-2, -2, -5);
		assertEquals("help", 2, Harness.get(menu, "currentMenu"));
		press(-5);
		assertEquals(0, Harness.get(menu, "currentMenu"));
		// Two steps back and a pick open menu 3, the about page.
		press(-1, -1, -5);
		assertEquals("about", 3, Harness.get(menu, "currentMenu"));
		press(-5);
		assertEquals(0, Harness.get(menu, "currentMenu"));
	}

	@Test
	public void optionsSaveLevelAndSoundForNewGameAndBackKeepsThem() throws Exception {
		// One -3 in the options gives difficultChoice 10, so the level choice wraps from 0 round
		// to the top.
		press(-2, -5, -3);
		assertEquals(10, Harness.get(menu, "difficultChoice"));
		// These moves end on a pick that leaves the game's saved level and sound as they were.
		press(-4, -4, -2, -4, -1, -1, -5);
		assertEquals("back leaves the level", 0, game.getDifficult());
		assertFalse("back leaves the sound", game.getSound());
		// This sequence ends on the saving pick, giving level 1 with sound on.
		press(-2, -5, -4, -2, -3, -2, -5);
		assertEquals(1, game.getDifficult());
		assertTrue(game.getSound());
		// Level 1 deals an 8 by 8 board, with four tiles per picture.
		assertFourOfEach(newGame(), 8, 8);
		// Sound goes back off so later tests do not start with it on.
		game.setSound(false);
	}

	// Each picture stands on four tiles, the same image on each.
	static void assertFourOfEach(MainScreen board, int columns, int rows) {
		// imageNums holds columns in x and rows in y, while itemCode and image are indexed row
		// first.
		assertEquals(columns, board.imageNums.x);
		assertEquals(rows, board.imageNums.y);
		// Picture codes run from 0 to 24 here, which covers boards of up to 100 tiles.
		int[] count = new int[25];
		Image[] picture = new Image[25];
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < columns; j++) {
				int code = board.itemCode[i][j];
				count[code]++;
				if (picture[code] == null)
					picture[code] = board.image[i][j];
				assertSame(picture[code], board.image[i][j]);
			}
		// Every code below columns * rows / 4 must have exactly four tiles and every other code
		// none; for 6 by 8 that is codes 0 to 11.
		for (int code = 0; code < 25; code++)
			assertEquals(code < columns * rows / 4 ? 4 : 0, count[code]);
	}

	// Moves the cursor with the down and right keys, then picks the tile under it.
	static void pick(int row, int column) {
		// The found cell's x is compared with the row and its y with the column.
		while (board.findPosition(board.x, board.y).x != row)
			board.keyPressed(-2);
		while (board.findPosition(board.x, board.y).y != column)
			board.keyPressed(-4);
		board.keyPressed(-5);
	}

	@Test
	public void pairWithSamePictureGoesOtherPictureStays() {
		assertFourOfEach(newGame(), 6, 8);
		// A tile a lies at row a / 6, column a % 6; the search stops at the first pair checkRule
		// joins.
		int[] pair = null;
		for (int a = 0; a < 48 && pair == null; a++)
			for (int b = 0; b < 48 && pair == null; b++)
				if (board.checkRule(board.itemCoor[a / 6][a % 6], board.itemCoor[b / 6][b % 6]))
					pair = new int[] { a / 6, a % 6, b / 6, b % 6 };
		assertNotNull("a joined pair on a new board", pair);
		// other is the first tile in reading order whose picture differs from the pair's.
		int other = 0;
		while (board.itemCode[other / 6][other % 6] == board.itemCode[pair[0]][pair[1]])
			other++;
		// A tile picked with one of another picture leaves both on the board and the score at 0,
		// while the joined pair goes and scores 5.
		pick(pair[0], pair[1]);
		pick(other / 6, other % 6);
		assertTrue(board.visible[pair[0]][pair[1]] && board.visible[other / 6][other % 6]);
		assertEquals(0, game.getScore());
		pick(pair[0], pair[1]);
		pick(pair[2], pair[3]);
		assertFalse(board.visible[pair[0]][pair[1]] || board.visible[pair[2]][pair[3]]);
		assertEquals(5, game.getScore());
	}

	@Test
	public void swapReshufflesRemainingTilesUntilNoSwapIsLeft() {
		// Level 1 gives the 8 by 8 board; two corners are emptied by hand to check that the swaps
		// keep the gaps.
		game.setDifficult(1);
		newGame();
		board.visible[0][0] = board.visible[7][7] = false;
		String before = Harness.layout(board);
		board.keyPressed(Canvas.KEY_NUM1);
		board.keyPressed(Canvas.KEY_NUM1);
		String after = Harness.layout(board);
		assertNotEquals(before, after);
		// Sorting the letters, with '.' and newlines, compares which tiles and gaps there are,
		// apart from where they lie.
		assertEquals(sorted(before), sorted(after));
		assertFalse(board.visible[0][0] || board.visible[7][7]);
		// Two presses of key 1 use up the swaps and leave the score at -2 * 4 * 7, that is -56.
		assertEquals(0, board.swapNumber);
		assertEquals(-2 * 4 * 7, game.getScore());
		// A third press with swapNumber at 0 leaves checkSwap false and changes neither the layout
		// nor the score.
		board.keyPressed(Canvas.KEY_NUM1);
		assertFalse("Can't swap! is shown", board.checkSwap);
		assertEquals(after, Harness.layout(board));
		assertEquals(-2 * 4 * 7, game.getScore());
	}

	static String sorted(String tiles) {
		char[] letters = tiles.toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	@Test
	public void softKeysPauseResumeAndQuitAndHostPauseAndResumeKeepTheGame() throws Exception {
		newGame();
		board.keyPressed(Canvas.KEY_NUM1);
		String tiles = Harness.layout(board);
		// -6 opens a pause ScoreScreen, and -6 there brings back the same board with the same
		// tiles.
		board.keyPressed(-6);
		ScoreScreen pause = Harness.waitFor(ScoreScreen.class);
		assertTrue(pause.isPause);
		pause.keyPressed(-6);
		assertSame(board, Harness.waitFor(MainScreen.class));
		assertTrue(board.playing);
		assertEquals(tiles, Harness.layout(board));
		// -7 on the board and again on the score screen leads to the menu with the score back at
		// 0.
		board.keyPressed(-7);
		Harness.waitFor(ScoreScreen.class).keyPressed(-7);
		Harness.waitFor(MenuScreen.class);
		assertEquals(0, game.getScore());
		newGame();
		MIDletBridge.getMIDletAccess(game).pauseApp();
		pause = Harness.waitFor(ScoreScreen.class);
		assertTrue(pause.isPause);
		// Waiting for a callSerially runnable to run gives the screen changes requested before it
		// time to take effect.
		MIDletBridge.getMIDletAccess(game).startApp();
		final boolean[] shown = { false };
		Display.getDisplay(game).callSerially(() -> shown[0] = true);
		Harness.waitUntil("the screens set before", () -> shown[0]);
		assertSame("the host's resume keeps the paused game", pause, Harness.current());
	}

	static void clear(MainScreen board) {
		// Empties all 12 rows, so the game itself finds the board cleared and shows its end
		// screen.
		for (int i = 0; i < 12; i++)
			Arrays.fill(board.visible[i], false);
	}

	@Test
	public void clearedBoardAddsTimeBonusAndKeyStartsNextLevel() {
		clear(newGame());
		ScoreScreen end = Harness.waitFor(ScoreScreen.class);
		assertFalse(end.isPause);
		// Whole tens of the remaining seconds count: 119 / 10 = 11, and 11 * 5 = 55.
		assertEquals("(119 s / 10) * 5 points", 55, game.getScore());
		// A pick on the end screen raises the level to 1 and reuses the same MainScreen, now 8
		// columns wide.
		end.keyPressed(-5);
		assertEquals(1, game.getDifficult());
		assertSame(board, Harness.waitFor(MainScreen.class));
		assertEquals(8, board.imageNums.x);
	}

	@Test
	public void lastLevelClearedOrTimeUpKeyReturnsToMenu() {
		// From level 10, a cleared board's pick leads to the menu instead of a next level.
		game.setDifficult(10);
		clear(newGame());
		Harness.waitFor(ScoreScreen.class).keyPressed(-5);
		Harness.waitFor(MenuScreen.class);
		// Setting gameTime to now runs the time out at once, so the end screen offers no next
		// level and its pick resets the level to 0.
		newGame().gameTime = System.currentTimeMillis();
		ScoreScreen end = Harness.waitFor(ScoreScreen.class);
		assertFalse(end.next);
		end.keyPressed(-5);
		Harness.waitFor(MenuScreen.class);
		assertEquals(0, game.getDifficult());
	}
}
