/*
 * Plain JUnit checks on Utilities' time label format, its conversion between progress and time in
 * whole seconds, and its empty-string test.
 */
package org.welrera.suprabhatam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void timerPadsSecondsToTwoDigits() {
        // Milliseconds are cut down to whole seconds, so 5,999 ms gives 0:05; 1,230,000 ms is
        // 1,230 s, which is 20 minutes and 30 seconds.
        assertEquals("0:05", Utilities.milliSecondsToTimer(5_999));
        assertEquals("20:30", Utilities.milliSecondsToTimer(1_230_000));
    }

    @Test
    public void progressAndTimeConvertInWholeSeconds() {
        // Both values are cut to whole seconds first: 30 s of 120 s is 25 percent. In the other
        // direction, 50 percent of 120 s is 60 s, returned as 60,000 ms.
        assertEquals(25, Utilities.getProgressPercentage(30_999, 120_000));
        assertEquals(100, Utilities.getProgressPercentage(120_000, 120_000));
        assertEquals(60_000, Utilities.progressToTimer(50, 120_999));
    }

    @Test
    public void emptyLanguageIsNullOrBlank() {
        assertTrue(Utilities.isEmpty(null));
        assertTrue(Utilities.isEmpty(""));
        assertFalse(Utilities.isEmpty("ta"));
    }
}
