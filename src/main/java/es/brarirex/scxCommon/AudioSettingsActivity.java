/*
 * Lets the user switch each sound cue on or off and pick its ringtone, writing both to the
 * preferences at once. A checkbox change commits directly. A ringtone goes through the system
 * picker and comes back in onActivityResult, keyed by the cue's ordinal. Every save runs
 * writeSettings first, so a subclass can add to the same commit, and any save makes the screen
 * exit with RESULT_OK.
 */
package es.brarirex.scxCommon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.rating.LayoutIds;
import app.rating.ViewIds;
import app.ui.ActivitySoundPlayer;
import app.ui.ActivitySoundPlayer.Cue;
import app.util.PrefsTools;

/**
 * Sound settings: each cue can be switched off or given a ringtone. LIGHT stands for LIGHT, GO
 * and SLAVE, which share one sound.
 */
public class AudioSettingsActivity extends BaseActionBarActivity {
	/**
	 * CUES, SWITCHES and TONES are parallel, one row per cue; GO and SLAVE have no row of their
	 * own.
	 */
	private static final Cue[] CUES = { Cue.LAP, Cue.FLAP, Cue.LIGHT, Cue.FINISH };
	private static final int[] SWITCHES = { ViewIds.soundLap, ViewIds.soundFlap, ViewIds.soundLight, ViewIds.soundFinish };
	private static final int[] TONES = { ViewIds.toneLap, ViewIds.toneFlap, ViewIds.toneLight, ViewIds.toneFinish };

	private boolean changed;

	/** The cue whose setting stands for this one. */
	private static Cue group(Cue cue) {
		return cue == Cue.GO || cue == Cue.SLAVE ? Cue.LIGHT : cue;
	}

	/** Preference key of whether the cue sounds (default true). */
	public static String enabledKey(Cue cue) {
		// Example: enabledKey(Cue.GO) and enabledKey(Cue.LIGHT) both give SOUND_ON_LIGHT.
		return "SOUND_ON_" + group(cue).name();
	}

	/** Preference key of the cue's ringtone URI, absent for the built-in sound. */
	public static String ringtoneKey(Cue cue) {
		return "SOUND_URI_" + group(cue).name();
	}

	/**
	 * The player whose ringtones this screen sets; null until the subclass has made it.
	 */
	protected ActivitySoundPlayer getAudioHelper() {
		return null;
	}

	/**
	 * Called with every change, before it is committed.
	 */
	protected void writeSettings(SharedPreferences.Editor ed) {
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.audioSettings;
	}

	@Override
	protected int getExitResult() {
		return changed ? RESULT_OK : RESULT_CANCELED;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		for (int i = 0; i < CUES.length; i++) {
			final Cue cue = CUES[i];
			CheckBox box = (CheckBox) findViewById(SWITCHES[i]);
			// The stored state is set before the listener is attached, so filling the screen
			// counts as no change.
			box.setChecked(prefs.getBoolean(enabledKey(cue), true));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					save(PrefsTools.getEditor(AudioSettingsActivity.this, true).putBoolean(enabledKey(cue), checked));
				}
			});
			findViewById(TONES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pick = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					pick.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
					// Using the ordinal as the request code lets onActivityResult recover the cue
					// through Cue.values().
					startActivityForResult(pick, cue.ordinal());
				}
			});
		}
	}

	/**
	 * The request code is the cue's ordinal. A picked ringtone is kept only when it has a title;
	 * "silent" goes back to the built-in sound.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves everything as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Cue cue = Cue.values()[requestCode];
		Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		String title = uri == null ? null : getAudioHelper().setRingtone(this, cue, uri);
		SharedPreferences.Editor ed = PrefsTools.getEditor(this, true);
		// A null title, whether from a missing URI or from setRingtone, removes the key rather
		// than storing a URI.
		if (title == null) {
			ed.remove(ringtoneKey(cue));
		} else {
			ed.putString(ringtoneKey(cue), uri.toString());
			// Only the picked cue's button gets the title.
			for (int i = 0; i < CUES.length; i++) {
				if (CUES[i] == cue) {
					((Button) findViewById(TONES[i])).setText(title);
				}
			}
		}
		save(ed);
	}

	private void save(SharedPreferences.Editor ed) {
		// Subclass entries join this editor before the single commit.
		writeSettings(ed);
		ed.commit();
		// Once set, it stays true for the rest of the screen's life.
		changed = true;
	}
}
