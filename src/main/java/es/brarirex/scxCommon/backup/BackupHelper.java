/*
 * Registers the default shared preferences file with the platform's backup service. It writes a
 * log entry before each backup and restore pass, then lets BackupAgentHelper do the work.
 */
package es.brarirex.scxCommon.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import app.ui.FileLogger;

/**
 * Backs up the app's default preferences, and logs each backup and restore in BCK_LOG.
 */
public class BackupHelper extends BackupAgentHelper {

	@Override
	public void onCreate() {
		// packageName + "_preferences" is the file PreferenceManager uses for default preferences;
		// it is stored under the key "prefs".
		addHelper("prefs", new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
	}

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
			throws IOException {
		FileLogger.log(this, "Backup", "onBackup", true);
		super.onBackup(oldState, data, newState);
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
			throws IOException {
		// Logged before super, so the entry is written even when the restore then throws.
		// appVersionCode is that of the app that made the backup.
		FileLogger.log(this, "Backup", "onRestore v" + appVersionCode, true);
		super.onRestore(data, appVersionCode, newState);
	}
}
