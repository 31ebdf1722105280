/*
 * Reads the race sound settings from the preferences that PrefsTools returns. A Cue plays unless
 * its enabled key is stored as false, and a stored ringtone URI for a cue is passed to
 * setRingtone.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;

import es.brarirex.scxCommon.AudioSettingsActivity;

import app.ui.ActivitySoundPlayer;
import app.util.PrefsTools;

/**
 * The race sounds as AudioSettingsActivity sets them: each cue on or off, and its ringtone.
 */
public class SoundMuteSettings extends ActivitySoundPlayer {

    public SoundMuteSettings(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isSoundEnabled(final Cue cue) {
        // A missing key counts as enabled, so every cue plays until the user switches it off.
        return PrefsTools.getPrefs(activity).getBoolean(AudioSettingsActivity.enabledKey(cue), true);
    }

    /**
     * Runs inside the super constructor, so it uses nothing but the activity field.
     */
    @Override
    protected void refresh() {
        SharedPreferences prefs = PrefsTools.getPrefs(activity);
        for (Cue cue : Cue.values()) {
            String uri = prefs.getString(AudioSettingsActivity.ringtoneKey(cue), null);
            // Cues with no stored URI are skipped and keep whatever sound they already had.
            if (uri != null) {
                setRingtone(activity, cue, Uri.parse(uri));
            }
        }
    }
}
