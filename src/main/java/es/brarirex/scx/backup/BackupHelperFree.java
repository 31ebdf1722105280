/*
 * Free-edition backup helper whose onCreate only defers to BackupHelper.
 */
package es.brarirex.scx.backup;

import es.brarirex.scxCommon.backup.BackupHelper;

public class BackupHelperFree extends BackupHelper {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
