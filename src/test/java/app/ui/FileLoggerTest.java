/*
 * Logs two lines with external storage marked mounted, then reads back both the temporary log file
 * and the backup log preference. Each call must append one line ending in the tag and the message.
 * Only the call whose flag is true may also reach the BCK_LOG preference.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.util.ExternalStorage;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
    @Test
    public void appendsALineEachCallAndOnlyFlaggedOnesToTheBackupLog() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The log file path comes from ExternalStorage, so storage is marked mounted before the
        // first log call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileLogger.log(ctx, "BCK", "uno", true);
        FileLogger.log(ctx, "BCK", "dos", false);

        List<String> lines = Files.readAllLines(ExternalStorage.getTmpFile(ctx, "LogDBL_SCT.log").toPath(),
                StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith(" - BCK - uno"));
        assertTrue(lines.get(1), lines.get(1).endsWith(" - BCK - dos"));
        String backupLog = PreferenceManager.getDefaultSharedPreferences(ctx).getString("BCK_LOG", "");
        // Backup entries end with a newline, and dos must not appear at all because its flag was
        // false.
        assertTrue(backupLog, backupLog.contains("BCK - uno\n") && !backupLog.contains("dos"));
    }
}
