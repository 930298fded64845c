/*
 * Wraps the menu cursor back to its last choice, picks it, then waits for the exit screen and for
 * the MIDlet's context to vanish.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitShowsExitScreenThenEndsMidlet() {
		final PuzzleGame game = Harness.start();
		MenuScreen menu = Harness.skipSplash();
		menu.keyPressed(-1);
		menu.keyPressed(-5);
		Harness.waitFor(ExitScreen.class);
		Harness.waitUntil("the host to destroy the MIDlet", () -> MIDletBridge.getMIDletContext(game) == null);
	}
}
