/*
 * Formats lap durations under a time zone that is not a whole-hour offset, then restores the
 * default zone.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void lapTimesDoNotDependOnTheTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 45230 ms is 45 s and 230 ms, and 75230 ms adds one minute, giving 1:15:230.
            assertEquals("45:230", TimeFormatter.formatDuration(45230));
            assertEquals("1:15:230", TimeFormatter.formatDuration(75230));
            assertEquals("0:45:230", TimeFormatter.formatElapsed(45230, false));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
