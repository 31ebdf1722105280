/*
 * Tests the static getters of BooleanFlag, IntegerFlag, LongFlag and StringFlag on the
 * "google_sdk_flags" preferences. A stored value of the right type is returned, and a missing key
 * gives the default with no log. A value of another type gives the default plus one
 * "FlagDataUtils" warning, counted through ShadowLog. It also checks that
 * FlagPreferences.getPreferences hands back the application's instance and keeps it, so a later
 * context is never asked to open the file.
 */
package flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {

    private static SharedPreferences flags() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
    }

    /**
     * Passes only if the tag has exactly count entries and each one is a WARN whose message
     * carries the default-value prefix.
     */
    private static void assertWarnings(int count) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlagDataUtils");
        assertEquals(count, logs.size());
        for (ShadowLog.LogItem item : logs) {
            assertEquals(Log.WARN, item.type);
            assertEquals(true, item.msg.startsWith("Flag value not available, returning default: "));
        }
    }

    @Test
    public void gettersReturnTheStoredValue() {
        SharedPreferences prefs = flags();
        prefs.edit().putBoolean("b", true).putInt("i", 3).putLong("l", 4L).putString("s", "on").commit();
        assertEquals(Boolean.TRUE, BooleanFlag.getBooleanValue(prefs, "b", false));
        assertEquals(Integer.valueOf(3), IntegerFlag.getIntegerValue(prefs, "i", 0));
        assertEquals(Long.valueOf(4L), LongFlag.getLongValue(prefs, "l", 0L));
        assertEquals("on", StringFlag.getStringValue(prefs, "s", "off"));
        assertWarnings(0);
    }

    @Test
    public void gettersReturnTheDefaultWhenMissingAndWarnWhenOfAnotherType() {
        SharedPreferences prefs = flags();
        assertEquals(Boolean.FALSE, BooleanFlag.getBooleanValue(prefs, "missing", false));
        assertEquals("off", StringFlag.getStringValue(prefs, "missing", "off"));
        assertWarnings(0);
        prefs.edit().putString("text", "x").putInt("number", 1).commit();
        // Each read of a key stored with another type returns the passed default, here true, 7, 8
        // and "d", and logs one warning.
        assertEquals(Boolean.TRUE, BooleanFlag.getBooleanValue(prefs, "text", true));
        assertEquals(Integer.valueOf(7), IntegerFlag.getIntegerValue(prefs, "text", 7));
        assertEquals(Long.valueOf(8L), LongFlag.getLongValue(prefs, "text", 8L));
        assertEquals("d", StringFlag.getStringValue(prefs, "number", "d"));
        // A null default is unboxed before the read, so it comes back with a warning too.
        assertNull(IntegerFlag.getIntegerValue(prefs, "number", null));
        // Four wrong-type reads plus the null-default read above make five.
        assertWarnings(5);
    }

    @Test
    public void onePreferencesObjectPerProcess() throws Exception {
        SharedPreferences prefs = FlagPreferences.getPreferences(RuntimeEnvironment.getApplication());
        assertSame(flags(), prefs);
        // Any attempt by this context to open preferences fails the test, so the second call
        // passes only if FlagPreferences returns the instance it kept from the first.
        Context other = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new AssertionError("opened again: " + name);
            }
        };
        assertSame(prefs, FlagPreferences.getPreferences(other));
    }
}
