/*
 * Start-up: MISP shows the splash, then the home grid (MainCanvas), whose highlight follows the
 * arrow keys over cells 1-9, the search field (10) and the search button (11).
 */
import static org.junit.Assert.*;


import org.junit.Test;

public class HomeStartTest {


    @Test
    public void splashThenHomeWhereArrowsMoveTheHighlight() throws Exception {
        MidletHarness.start();
        assertTrue("first screen: " + MidletHarness.current(), MidletHarness.current() instanceof SplashCanvas);
        // Full-screen before its first paint, or the window keeps its top strip for every later screen.
        assertEquals(320, new SplashCanvas(null).getHeight());
        Object home = PageSteps.home();
        assertEquals(5, MidletHarness.field(home, "menuIndex"));
        int[] keys = {MidletHarness.RIGHT, MidletHarness.DOWN, MidletHarness.DOWN, MidletHarness.RIGHT,
                MidletHarness.UP, MidletHarness.LEFT, MidletHarness.UP, MidletHarness.UP, MidletHarness.LEFT};
        int[] cells = {6, 9, 10, 11, 8, 7, 4, 1, 1};
        for (int i = 0; i < keys.length; i++) {
            MidletHarness.press(keys[i]);
            assertEquals("after key " + i, cells[i], MidletHarness.field(home, "menuIndex"));
        }
    }
}
