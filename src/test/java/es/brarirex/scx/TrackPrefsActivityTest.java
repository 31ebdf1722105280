/*
 * Drives the track preferences screen under Robolectric, opening it with the profile part a row
 * would pass. Tests seed and read the same default shared preferences the screen loads and saves.
 * Small helpers find views by id, type text, click and then idle the looper, and save through the
 * menu, reporting either success or the toast shown. One test covers loading, scale and unit
 * choice, metre-to-yard conversion, each validation error, the free lap cap and the settings help
 * reset. The other sets the rewarded ad's outcome to check its messages and how a reward raises
 * the lap cap.
 */
package es.brarirex.scx;

import static es.brarirex.scxCommon.ProfileActivity.ProfileItem.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.rating.StringIds;
import app.rating.ViewIds;
import es.brarirex.scxCommon.ProfileActivity.ProfileItem;
import init.ActivityInitializer;
import l0.a_2;
import l0.b_2;

@RunWith(RobolectricTestRunner.class)
public class TrackPrefsActivityTest {
    /**
     * This is the same file the screen reads and writes, so a test seeds values before open and
     * checks them after save.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Each open replaces it, so every helper acts on the most recently opened screen.
     */
    private TrackPrefsActivity screen;

    /** The screen as the profile's row opens it. */
    private void open(ProfileItem part) {
        // This runs on every open, including the reopenings later in the same test.
        ActivityInitializer.initialize(); // as the launcher did before
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackPrefsActivity.class)
                .putExtra("RQST_EXTRA", part);
        screen = Robolectric.buildActivity(TrackPrefsActivity.class, intent).setup().get();
    }

    /**
     * Expected texts come from the screen's own resources, formatted with the given arguments, so
     * the tests hard-code no wording.
     */
    private String s(int id, Object... args) {
        return screen.getString(id, args);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private boolean checked(int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling runs work the click posted, such as a dialog or a conversion, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Saves from the menu; "" when it finished with RESULT_OK, else the error toast. */
    private String save() {
        // Resetting first means a toast from an earlier save cannot be read back as this save's
        // error.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(ViewIds.saveMenuItem);
        // A finishing screen counts as a successful save, and it must have set RESULT_OK.
        if (screen.isFinishing()) {
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            return "";
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Job 4: loaded values, scale choice, unit conversion, each validation error, the lap cap, save. */
    @Test
    public void trackPrefsLoadValidateConvertAndSave() {
        // The seed is scale 43, 10 metres, an 8000 ms record, 7 laps and a 2000 ms minimum lap;
        // the length shows back with three decimals as 10.000.
        prefs.edit().putInt("TRACK_SCALE", 43).putFloat("TRACK_LENGTH", 10f).putLong("TRACK_RECORD_ms", 8000)
                .putInt("TRACK_LAPS", 7).putLong("TRACK_MINLAP_ms", 2000).commit();
        open(TRACK);
        assertEquals(s(StringIds.titleTrack), text(ViewIds.trackPrefsTitle));
        assertTrue(checked(ViewIds.scale43) && !checked(ViewIds.scale32) && !checked(ViewIds.scaleCustom));
        assertEquals("10.000|8000|7|2000", text(ViewIds.trackLength) + "|" + text(ViewIds.trackRecord) + "|"
                + text(ViewIds.trackLaps) + "|" + text(ViewIds.trackMinLap));
        assertTrue(checked(ViewIds.unitMeters));

        click(ViewIds.unitYards);
        // The same distance in yards: 10 m / 0.9144 m per yard = 10.936.
        assertEquals("10.936", text(ViewIds.trackLength));
        assertEquals(s(StringIds.unitYards), text(ViewIds.lengthUnitLabel));

        click(ViewIds.scaleCustom);
        assertTrue(checked(ViewIds.scaleCustom) && !checked(ViewIds.scale43));
        // Choosing the custom scale enables its value field, which the first check then leaves
        // empty.
        assertTrue(screen.findViewById(ViewIds.scaleCustomValue).isEnabled());
        // Each bad value (field, bad, good, error) in turn stops the save with its message.
        Object[][] checks = { {ViewIds.scaleCustomValue, "", "28", StringIds.errorScale},
                {ViewIds.trackMinLap, "0", "2000", StringIds.errorMinLap},
                {ViewIds.trackRecord, "2000", "9000", StringIds.errorRecord},
                {ViewIds.trackLength, "x", "10", StringIds.errorLength} };
        // Each row puts its good value back before the next, so the next save fails only on the
        // next field; afterwards the fields hold 28, 2000, 9000 and 10.
        for (Object[] c : checks) {
            type((Integer) c[0], (String) c[1]);
            assertEquals(s((Integer) c[3]), save());
            type((Integer) c[0], (String) c[2]);
        }
        // The free build takes at most 10 laps: more falls back to the default 5.
        type(ViewIds.trackLaps, "11");
        assertEquals("", save());
        // The 10 typed in yards is saved in metres, 10 × 0.9144 = 9.144, and the 11 laps are saved
        // as 5.
        assertEquals("28 9.144 9000 5", prefs.getInt("TRACK_SCALE", 0) + " " + prefs.getFloat("TRACK_LENGTH", 0) + " "
                + prefs.getLong("TRACK_RECORD_ms", 0) + " " + prefs.getInt("TRACK_LAPS", 0));

        open(TRACK);
        // The yard unit and the custom scale are both remembered, and the stored 9.144 m shows as
        // 10.000 yards.
        assertTrue(checked(ViewIds.unitYards) && checked(ViewIds.scaleCustom));
        assertEquals("28|10.000|" + s(StringIds.unitYards), text(ViewIds.scaleCustomValue) + "|"
                + text(ViewIds.trackLength) + "|" + text(ViewIds.lengthUnitLabel));
        type(ViewIds.trackLaps, "10");
        // 10 is exactly the cap, so it is saved unchanged.
        assertEquals("", save());
        assertEquals(10, prefs.getInt("TRACK_LAPS", 0));

        prefs.edit().putBoolean("SCT_Menu", false).putLong("ts_SCT_Menu", 1).commit();
        open(SETTINGS);
        click(ViewIds.resetHelpButton);
        // The reset removes both keys outright rather than resetting their values.
        assertFalse(prefs.contains("SCT_Menu") || prefs.contains("ts_SCT_Menu"));
        assertEquals(s(es.brarirex.commons.scd_sct_exchange.R.string.firstHlp_resetOk), alert());
    }

    /** Job 5: the bonus button's message follows the last ad failure; only a reward adds laps. */
    @Test
    public void bonusLapsComeOnlyFromARewardAndRaiseTheLapCap() {
        open(LAPS);
        assertEquals(s(R.string.track_extraLaps, "10", "10"), text(R.id.track_lblExtraLaps));
        // Reading the private field by reflection lets the test choose each ad outcome before
        // clicking.
        b_2 ad = ReflectionHelpers.getField(screen, "rewardedAd");
        // No outcome has been set yet, and the test expects the fill error here.
        click(R.id.track_btnBonus);
        assertEquals(s(R.string.track_bonus_err_fill), alert());
        ad.fail(2);
        click(R.id.track_btnBonus);
        assertEquals(s(R.string.track_bonus_err_network), alert());
        ad.fail(0);
        click(R.id.track_btnBonus);
        assertEquals(s(R.string.track_bonus_err), alert());
        // No reward was earned, so the cap is still 10 and 14 is saved as the fallback 5.
        type(ViewIds.trackLaps, "14");
        save();
        assertEquals(5, prefs.getInt("TRACK_LAPS", 0));

        open(LAPS);
        ad = ReflectionHelpers.getField(screen, "rewardedAd");
        // The ad is given a reward of 4 laps before the click claims it.
        ad.fill(new a_2("laps", 4));
        click(R.id.track_btnBonus);
        assertEquals(s(R.string.track_bonus_info), alert());
        // 4 of the 10 extra laps earned: 6 remain, as the label shows on opening.
        assertEquals(s(R.string.track_extraLaps, "6", "10"), text(R.id.track_lblExtraLaps));
        type(ViewIds.trackLaps, "14");
        assertEquals("", save());
        // The cap is now 10 + 4 = 14, so 14 is kept.
        assertEquals(14, prefs.getInt("TRACK_LAPS", 0));
        // Reopened without claiming again, 15 is above 14 and falls back to 5.
        open(LAPS);
        type(ViewIds.trackLaps, "15");
        save();
        assertEquals(5, prefs.getInt("TRACK_LAPS", 0));
    }
}
