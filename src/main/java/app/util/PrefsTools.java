/*
 * Gives access to the app's default shared preferences through the application context. getEditor
 * can also notify BackupManager that the data changed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsTools
{
	private static void requestBackup(Context ctx)
	{
		BackupManager bm = new BackupManager(ctx);
	
		bm.dataChanged();
	}	

	public static SharedPreferences getPrefs(Activity a)
	{
		return (PreferenceManager.getDefaultSharedPreferences(a.getApplicationContext()));
	}

	@SuppressLint("CommitPrefEdits")
	public static SharedPreferences.Editor getEditor(Activity a,boolean backup)
	{
		SharedPreferences.Editor ed;
		Context ctx = a.getApplicationContext();

		// The backup request is made before any edit is written, and the caller still has to
		// commit the returned editor.
		if (backup)
			requestBackup(ctx);

		ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();

		return (ed);
	}	
}
