/*
 * Reads and edits the two voice keywords in the preferences. getKeywords gives the stored word or
 * the built-in default for each lane, and each button opens an input dialog that commits the new
 * word at once. Any accepted edit makes the screen close with RESULT_OK.
 */
package es.brarirex.scxCommon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.ui.dialog.InputDialog;
import app.util.PrefsTools;

/**
 * The voice sensor's keywords: the first counts a lap of the main lane, the second one of the
 * second lane.
 */
public class AudioSensorActivity extends BaseActionBarActivity {
	/**
	 * KEYS, DEFAULTS and the button ids in onCreate are parallel: index 0 is the main lane, 1 the
	 * second.
	 */
	private static final String[] KEYS = { "VOZ_KEYWORD1", "VOZ_KEYWORD2" };
	private static final int[] DEFAULTS = { StringIds.voiceKeyword1, StringIds.voiceKeyword2 };

	private boolean changed;

	/**
	 * A new array on every call, since the recognizer upper-cases it in place.
	 */
	public static String[] getKeywords(Activity a) {
		SharedPreferences prefs = PrefsTools.getPrefs(a);
		String[] words = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			// An unset key falls back to the localized default string, so the words follow the app
			// language until edited.
			words[i] = prefs.getString(KEYS[i], a.getString(DEFAULTS[i]));
		}
		return words;
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.audioSensor;
	}

	@Override
	protected int getExitResult() {
		return changed ? RESULT_OK : RESULT_CANCELED;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] buttons = { ViewIds.voiceKeyword1, ViewIds.voiceKeyword2 };
		String[] words = getKeywords(this);
		for (int i = 0; i < buttons.length; i++) {
			final int index = i;
			final Button button = (Button) findViewById(buttons[i]);
			button.setText(words[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editKeyword(index, button);
				}
			});
		}
	}

	private void editKeyword(final int index, final Button button) {
		new InputDialog(this, StringIds.voiceKeywordTitle, StringIds.voiceKeywordInfo, InputDialog.InputKind.TXT,
				button.getText()) {
			@Override
			public boolean onTextConfirmed(String text) {
				// Leading and trailing spaces are dropped, so " GO " is stored as "GO".
				String word = text.trim();
				// An empty keyword would match every phrase, so it is not taken.
				if (word.length() == 0) {
					return false;
				}
				PrefsTools.getEditor(AudioSensorActivity.this, true).putString(KEYS[index], word).commit();
				button.setText(word);
				// Only an accepted word sets it, so rejected empty input never turns the exit
				// result into RESULT_OK.
				changed = true;
				return true;
			}
		}.show();
	}
}
