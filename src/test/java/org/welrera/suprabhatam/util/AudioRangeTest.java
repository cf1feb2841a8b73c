/*
 * Plain JUnit checks on AudioRange's lookup tables: a time-to-list-index table, section boundaries
 * by time and by list position, and section start times for seeking.
 */
package org.welrera.suprabhatam.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioRangeTest {

    @Test
    public void indexIsTheLastEntryAtOrBeforeTheSecond() {
        assertEquals(0, AudioRange.getIndex(9_999));
        // The index is the table value for the last entry at or before the time, not a running
        // count: 10,000 ms jumps from 0 to 3. At 20,000 ms it returns to 3, so the values need not
        // rise with time. Past the last entry, at 2,000,000 ms, the result is the last index, 408.
        assertEquals(3, AudioRange.getIndex(10_000));
        assertEquals(3, AudioRange.getIndex(14_999));
        assertEquals(4, AudioRange.getIndex(15_000));
        assertEquals(3, AudioRange.getIndex(20_000));
        assertEquals(408, AudioRange.getIndex(2_000_000));
    }

    @Test
    public void sectionForASecond() {
        // The L suffix selects the time overload in milliseconds; an int literal would go to the
        // list-position overload tested below. A negative time gives the empty string.
        assertEquals(AudioRange.SUPRABHATAM, AudioRange.getSubTitle(0L));
        assertEquals(AudioRange.SUPRABHATAM, AudioRange.getSubTitle(561_999L));
        assertEquals(AudioRange.STOTRAM, AudioRange.getSubTitle(562_000L));
        assertEquals(AudioRange.STOTRAM, AudioRange.getSubTitle(749_999L));
        assertEquals(AudioRange.PRAPATTI, AudioRange.getSubTitle(750_000L));
        assertEquals(AudioRange.PRAPATTI, AudioRange.getSubTitle(1_072_999L));
        assertEquals(AudioRange.MANGALASASANAM, AudioRange.getSubTitle(1_073_000L));
        assertEquals("", AudioRange.getSubTitle(-1_000L));
    }

    @Test
    public void sectionForAListPosition() {
        // Section boundaries by row are 176, 247 and 348; -1 is outside every section and gives
        // the empty string.
        assertEquals(AudioRange.SUPRABHATAM, AudioRange.getSubTitle(0));
        assertEquals(AudioRange.SUPRABHATAM, AudioRange.getSubTitle(175));
        assertEquals(AudioRange.STOTRAM, AudioRange.getSubTitle(176));
        assertEquals(AudioRange.STOTRAM, AudioRange.getSubTitle(246));
        assertEquals(AudioRange.PRAPATTI, AudioRange.getSubTitle(247));
        assertEquals(AudioRange.PRAPATTI, AudioRange.getSubTitle(347));
        assertEquals(AudioRange.MANGALASASANAM, AudioRange.getSubTitle(348));
        assertEquals("", AudioRange.getSubTitle(-1));
    }

    @Test
    public void sectionStartsToSeekTo() {
        // Section starts are in seconds and match the millisecond boundaries above: 562 s is
        // 562,000 ms, and 1073 s is 1,073,000 ms.
        assertEquals(10, (int) AudioRange.getSeekToPair(AudioRange.SUPRABHATAM, Constants.SONG).second);
        assertEquals(562, (int) AudioRange.getSeekToPair(AudioRange.STOTRAM, Constants.SONG).second);
        assertEquals(1073, (int) AudioRange.getSeekToPair(AudioRange.MANGALASASANAM, Constants.SONG).second);
    }
}
