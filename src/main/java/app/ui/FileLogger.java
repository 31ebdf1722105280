/*
 * Logs a message to logcat as a warning and appends a timestamped line to a temp log file. It can
 * also add the line to a backup log kept in the default shared preferences under BCK_LOG. The
 * method is synchronized on the class, so calls do not interleave their reads and writes of that
 * preference.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.DateFormat;

import app.util.ExternalStorage;

public class FileLogger {
    public synchronized static void log(Context context, String tag, String message, boolean appendToBackupLog) {
        DateFormat mDTF = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        Log.w(tag, message);
        // The line holds the short date and time, the tag and the message, separated by " - ".
        String weblogTmp = mDTF.format(new Date(System.currentTimeMillis())) + " - " + tag + " - " + message;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String strLog = sp.getString("BCK_LOG", "");
        SharedPreferences.Editor editor = sp.edit();
        if (appendToBackupLog) {
            strLog += weblogTmp;
        }
        try {
            File logFile = ExternalStorage.getTmpFile(context, "LogDBL_SCT.log");
            // true opens the file in append mode; the stream is closed even when the write fails.
            try (FileOutputStream fOut = new FileOutputStream(logFile, true)) {
                fOut.write((weblogTmp + "\r\n").getBytes());
            }
        } catch (Exception e) {
            // A failed file write is recorded in the backup text even when appendToBackupLog is
            // false.
            strLog += e.toString();
            e.printStackTrace();
        }
        // A newline is added on every call, including calls that appended nothing.
        editor.putString("BCK_LOG", strLog + "\n");
        editor.commit();
    }
}
