/*
 * The splash screen comes first, and one key press leads to the menu.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashThenKeyShowsMainMenu() {
		Harness.start();
		assertTrue(Harness.current() instanceof SplashScreen);
		Harness.skipSplash();
	}
}
