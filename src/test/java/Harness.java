/*
 * Tests reach the game only through these statics. start boots the emulator, and waitFor polls the
 * display's current screen every 10 ms for up to ten seconds until it has the asked class. Private
 * screen fields are read by name through reflection, and layout turns a board into a comparable
 * string.
 */
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

// Starts PuzzleGame in MicroEmulator without a window, in this JVM, and waits on its screens.
class Harness {
	static PuzzleGame start() {
		// With the system class loader, the emulator runs the same PuzzleGame class the tests see.
		Headless.main(new String[] { "--usesystemclassloader", "PuzzleGame" });
		waitFor(SplashScreen.class);
		return PuzzleGame.getGame();
	}

	static MenuScreen skipSplash() {
		((SplashScreen) current()).keyPressed(-5);
		return waitFor(MenuScreen.class);
	}

	static Displayable current() {
		return Display.getDisplay(PuzzleGame.getGame()).getCurrent();
	}

	static <T> T waitFor(final Class<T> screen) {
		waitUntil(screen.getName(), () -> screen.isInstance(current()));
		// The screen is read again after the wait, so a change in between makes the cast throw.
		return screen.cast(current());
	}

	static void waitUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// Failing gives the awaited thing and the screen then shown.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited in vain for " + what + "; the screen is " + current());
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	// The board as rows of picture letters, '.' where no tile stands.
	static String layout(MainScreen board) {
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < board.imageNums.y; i++) {
			for (int j = 0; j < board.imageNums.x; j++)
				rows.append(board.visible[i][j] ? (char) ('A' + board.itemCode[i][j]) : '.');
			rows.append('\n');
		}
		return rows.toString();
	}

	static Object get(Object screen, String name) throws Exception {
		Field field = screen.getClass().getDeclaredField(name);
		// setAccessible lets tests read private fields.
		field.setAccessible(true);
		return field.get(screen);
	}
}
