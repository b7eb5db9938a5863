/*
 * Plain JUnit tests of StrictModeChecker, whose compute fails whatever require was given, and of
 * Bounds. In LOG mode compute logs the tag and the message with the value and returns null. In
 * STRICT mode it throws WindowStrictModeException with the same text and logs nothing.
 */
package app.window.bounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StrictModeCheckerTest {

    @Test
    public void failedCheckLogsInLogModeAndThrowsInStrictMode() {
        List<String> logged = new ArrayList<>();
        StrictModeLogger logger = (tag, message) -> logged.add(tag + ": " + message);

        StrictModeChecker logging = new StrictModeChecker(5, "Window", "too small", logger,
                SpecificationComputer.VerificationMode.LOG);
        // require returns the same checker, and its condition is ignored: a predicate that passes
        // still leads to a failed compute.
        assertSame(logging, logging.require("ignored", value -> true));
        assertNull(logging.compute());
        // The logged line is the tag, a colon, then the message followed by "value:" and the held
        // 5.
        assertEquals(List.of("Window: too small value: 5"), logged);

        StrictModeChecker strict = new StrictModeChecker(5, "Window", "too small", logger,
                SpecificationComputer.VerificationMode.STRICT);
        WindowStrictModeException thrown = assertThrows(WindowStrictModeException.class, strict::compute);
        assertEquals("too small value: 5", thrown.getMessage());
        // The logger is shared, so a size still of 1 shows that strict mode did not log.
        assertEquals(1, logged.size());
    }

    @Test
    public void boundsMeasureTheirEdgesAndCompareByThem() {
        Bounds bounds = new Bounds(10, 20, 30, 60);
        // Width is 30 - 10 = 20 and height 60 - 20 = 40, reading the constructor as left, top,
        // right, bottom.
        assertEquals(20, bounds.getWidth());
        assertEquals(40, bounds.getHeight());
        assertEquals(new Bounds(10, 20, 30, 60), bounds);
        assertEquals(new Bounds(10, 20, 30, 60).hashCode(), bounds.hashCode());
        // Equal edges (5, 5, 5, 5) give zero width and height, so the bounds count as empty.
        assertEquals(true, new Bounds(5, 5, 5, 5).isEmpty());
    }
}
