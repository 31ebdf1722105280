/*
 * Checks under Robolectric that the manifest names BackupHelperFree as the backup agent. It checks
 * that the agent's helper under the key "prefs" backs up exactly the default shared-preferences
 * file. It also checks that clicking an item in ModoCarreraActivity's mode list tells
 * BackupManager the data changed.
 */
package es.brarirex.scx.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupHelper;
import android.app.backup.BackupManager;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.rating.ViewIds;
import es.brarirex.scx.ModoCarreraActivity;

@RunWith(RobolectricTestRunner.class)
public class BackupHelperFreeTest {
    /** Job 7: the manifest's agent backs up the default prefs, and the app's saves mark them changed. */
    @Test
    public void theAgentBacksUpTheDefaultPrefsThatTheAppMarksChanged() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(BackupHelperFree.class.getName(), app.getApplicationInfo().backupAgentName);
        BackupHelperFree agent = Robolectric.setupBackupAgent(BackupHelperFree.class);
        // The dispatcher and its helper map are private framework fields read by reflection, so
        // this lookup depends on the names mDispatcher, mHelpers and mPrefGroups.
        Map<String, BackupHelper> helpers =
                ReflectionHelpers.getField(ReflectionHelpers.getField(agent, "mDispatcher"), "mHelpers");
        String[] files = ReflectionHelpers.getField(helpers.get("prefs"), "mPrefGroups");
        assertEquals("[" + PreferenceManager.getDefaultSharedPreferencesName(app) + "]", Arrays.toString(files));

        BackupManager backup = new BackupManager(app);
        // Checked before the click, so the later true can only come from the item click and not
        // from agent setup.
        assertFalse(shadowOf(backup).isDataChanged());
        ModoCarreraActivity modes = Robolectric.buildActivity(ModoCarreraActivity.class).setup().get();
        ((ListView) modes.findViewById(ViewIds.modeList)).performItemClick(null, 1, 1);
        assertTrue(shadowOf(backup).isDataChanged());
    }
}
