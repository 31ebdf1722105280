/*
 * Installs one FreeHost as the MarketLinks host, which tells the shared screens which activity
 * classes to open and which free limits to apply. initialize() installs it only when no host is
 * set. bind() also gives it the default preferences, where addExtraLaps and getUsedExtraLaps keep
 * the extra laps earned. Until bind runs, extra laps read as 0 and new ones are dropped, so the
 * lap caps stay at their base values.
 */
package init;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.rating.MarketLinks;
import app.rating.RatingHost;
import es.brarirex.scx.AboutActivity;
import es.brarirex.scx.AchievementsActivity;
import es.brarirex.scx.AudioSensorActivity;
import es.brarirex.scx.AudioSettingsActivity;
import es.brarirex.scx.CarreraActivity;
import es.brarirex.scx.HelpActivity;
import es.brarirex.scx.ModoCarreraActivity;
import es.brarirex.scx.ProfileActivity;
import es.brarirex.scx.SensibilityActivity;
import es.brarirex.scx.SensorsActivity;
import es.brarirex.scx.StatsActivity;
import es.brarirex.scx.TrackPrefsActivity;

/**
 * Sets the host of this free build once. Every screen calls initialize() when its class is
 * loaded, so it must stay cheap and idempotent.
 */
public class ActivityInitializer {

	// The free build's limits, all in one place.
	/** Laps of a race until the user sets another count. */
	private static final int DEFAULT_LAPS = 5;
	/** The most laps a race may have before any extra laps. */
	private static final int MAX_LAPS = 10;
	/** The most extra laps the rewarded ads can add to MAX_LAPS. */
	private static final int MAX_EXTRA_LAPS = 10;
	/** 0: the free rule of the Bluetooth lap cap (RaceController.applyPilotLimit). */
	private static final int PILOT_LIMIT = 0;
	/** This phone's Bluetooth role; 0 sends an even hello. */
	private static final int ROLE = 0;
	/** The font size seek bar's maximum. */
	private static final int MAX_FONT_SIZE_DELTA = 10;

	/** Preference key of the extra laps earned so far. */
	private static final String EXTRA_LAPS_KEY = "FREE_EXTRA_LAPS";

	/**
	 * One instance for the whole process; bind changes its prefs field in place.
	 */
	private static final FreeHost host = new FreeHost();

	public static void initialize() {
		// A host set earlier by other code is kept, so repeated calls do not replace it.
		if (MarketLinks.getHost() == null) {
			MarketLinks.setHost(host);
		}
	}

	/**
	 * Gives the host the context its preferences need. Before that, no extra laps count.
	 */
	public static void bind(Context context) {
		// Called first so the host is installed even when bind is the first call made.
		initialize();
		// The application context is used so the static host does not hold on to an activity.
		host.prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	private static class FreeHost implements RatingHost {
		private SharedPreferences prefs;

		@Override
		public Class getPrimaryClass() {
			return CarreraActivity.class;
		}

		/**
		 * Extra laps add up to MAX_EXTRA_LAPS and are kept in the preferences.
		 */
		@Override
		public void addExtraLaps(int laps) {
			if (prefs != null) {
				// Over-large totals are capped, not rejected: with 7 stored and 5 earned, min(10,
				// 12) stores 10.
				int used = Math.min(MAX_EXTRA_LAPS, getUsedExtraLaps() + laps);
				// commit() writes before returning, so getRatingCount sees the new total as soon
				// as this call ends.
				prefs.edit().putInt(EXTRA_LAPS_KEY, used).commit();
			}
		}

		@Override
		public int getLaunchCount() {
			return DEFAULT_LAPS;
		}

		@Override
		public Class getStatsActivity() {
			return StatsActivity.class;
		}

		@Override
		public Class getSensorsActivity() {
			return SensorsActivity.class;
		}

		@Override
		public Class getAboutActivity() {
			return AboutActivity.class;
		}

		@Override
		public int getRatingCount() {
			// Ranges from 10 with no extras to 20 with all of them, when the stored count came
			// from addExtraLaps.
			return MAX_LAPS + getUsedExtraLaps();
		}

		@Override
		public int getMaxExtraLaps() {
			return MAX_EXTRA_LAPS;
		}

		@Override
		public Class getProfileActivity() {
			return ProfileActivity.class;
		}

		@Override
		public Class getAudioActivity() {
			return AudioSettingsActivity.class;
		}

		@Override
		public boolean isPro() {
			return false;
		}

		@Override
		public int getUsedExtraLaps() {
			// Reads 0 before bind, and also when nothing has been stored yet.
			return prefs == null ? 0 : prefs.getInt(EXTRA_LAPS_KEY, 0);
		}

		@Override
		public Class getEmfActivity() {
			return SensibilityActivity.class;
		}

		@Override
		public Class achievementsClass() {
			return AchievementsActivity.class;
		}

		@Override
		public Class gameModeClass() {
			return ModoCarreraActivity.class;
		}

		@Override
		public Class pickerClass() {
			return TrackPrefsActivity.class;
		}

		@Override
		public int getPilotLimit() {
			return PILOT_LIMIT;
		}

		/**
		 * The caller halves it, so a Bluetooth race gets the same cap as getRatingCount.
		 */
		@Override
		public int getDefaultLimit() {
			// With 4 extra laps earned, getRatingCount is 14 and this returns 28.
			return 2 * getRatingCount();
		}

		@Override
		public int getRole() {
			return ROLE;
		}

		@Override
		public int getMaxFontSizeDelta() {
			return MAX_FONT_SIZE_DELTA;
		}

		@Override
		public Class getVoiceActivity() {
			return AudioSensorActivity.class;
		}

		@Override
		public Class getHelpActivity() {
			return HelpActivity.class;
		}
	}
}
