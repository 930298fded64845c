/*
 * Builds MainScreen boards straight from rows of letters, without a deal by the game, and checks
 * the pair rule, the six ways tiles fall and the level-end check on them. Only the host is
 * started, and the boards are never shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// The board's rules on boards laid out by hand: which pairs join, where the tiles fall, when a level ends.
public class RulesTest {
	@BeforeClass
	public static void startHost() {
		Harness.start();
	}

	// rows of picture letters, '.' for no tile
	static MainScreen board(String... rows) {
		// Arrays are always 12 by 12, so rows must be equally long and at most 12 letters; '.'
		// marks a hidden cell.
		MainScreen board = new MainScreen();
		board.imageNums = board.new Coordinate(rows[0].length(), rows.length);
		board.image = new Image[12][12];
		board.visible = new boolean[12][12];
		board.itemCode = new int[12][12];
		board.itemCoor = new MainScreen.Coordinate[12][12];
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows[i].length(); j++) {
				// Cells sit 12 pixels apart across and 15 down, so column 2 of row 1 lies at (24,
				// 15).
				board.itemCoor[i][j] = board.new Coordinate(j * 12, i * 15);
				board.visible[i][j] = rows[i].charAt(j) != '.';
				board.itemCode[i][j] = rows[i].charAt(j) - 'A';
			}
		return board;
	}

	/**
	 * checkRule takes the two cells by their pixel coordinates.
	 */
	static boolean joined(MainScreen board, int r1, int c1, int r2, int c2) {
		return board.checkRule(board.itemCoor[r1][c1], board.itemCoor[r2][c2]);
	}

	@Test
	public void checkRuleJoinsSamePicturesByAPathOfAtMostTwoTurns() {
		MainScreen board = board(
				"A.AB",
				"C...",
				"FB.C",
				"EFGE");
		// The C pair runs along row 1 and then down; the B pair goes down, left along row 1 and
		// down; the E pair meets outside the bottom edge.
		assertTrue("straight", joined(board, 0, 0, 0, 2));
		assertTrue("one turn", joined(board, 1, 0, 2, 3));
		assertTrue("two turns", joined(board, 0, 3, 2, 1));
		assertTrue("round the outside", joined(board, 3, 0, 3, 3));
		// The F pair's paths all need three turns or more.
		assertFalse("blocked", joined(board, 2, 0, 3, 1));
		assertFalse("other picture", joined(board, 0, 0, 1, 0));
		assertFalse("same tile", joined(board, 0, 0, 0, 0));
		// The board prints back unchanged, so checkRule moved no tile.
		assertEquals("A.AB\nC...\nFB.C\nEFGE\n", Harness.layout(board));
	}

	static void assertFall(String where, Consumer<MainScreen> sort, String expected) {
		// Each sort gets a fresh board: column 0 holds A and E, column 1 C, column 2 D and column
		// 3 B and F.
		MainScreen board = board("A..B", ".C..", "..D.", "E..F");
		sort.accept(board);
		assertEquals(where, expected, Harness.layout(board));
	}

	@Test
	public void tilesFallTowardsEachLevelsSide() {
		assertFall("up", MainScreen::VsortImg, "ACDB\nE..F\n....\n....\n");
		assertFall("left", MainScreen::HsortImg, "AB..\nC...\nD...\nEF..\n");
		// Four cells split two and two, so the away sorts push each half to its edge and the
		// to-the-middle sorts pull it onto rows or columns 1 and 2.
		assertFall("away from the middle row", MainScreen::VJsortImg, "AC.B\n....\n....\nE.DF\n");
		assertFall("away from the middle column", MainScreen::HJsortImg, "A..B\nC...\n...D\nE..F\n");
		assertFall("to the middle row", MainScreen::VCsortImg, "....\nAC.B\nE.DF\n....\n");
		assertFall("to the middle column", MainScreen::HCsortImg, ".AB.\n.C..\n..D.\n.EF.\n");
	}

	@Test
	public void checkEndGameOnClearedBoardOrTimeUp() {
		MainScreen board = board("AA");
		board.playing = true;
		// A gameTime a minute ahead leaves time, while setting it to now ends the time.
		board.gameTime = System.currentTimeMillis() + 60000;
		assertFalse("tiles and time left", board.checkEndGame());
		// A cleared board ends the level with next set, and running out of time ends it with next
		// unset.
		board.visible[0][0] = board.visible[0][1] = false;
		assertTrue(board.checkEndGame());
		assertTrue("cleared: next level", board.next);
		board = board("AA");
		board.playing = true;
		board.gameTime = System.currentTimeMillis();
		assertTrue(board.checkEndGame());
		assertFalse("time up: no next level", board.next);
	}
}
