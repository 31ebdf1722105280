/*
 * Drives the profile screen, its track prefs, achievements and about screens as a user would, by
 * clicking list rows and menu items and handing results back with receiveResult. Every test builds
 * ProfileActivity through openProfile, which replaces the profile field that the row, click and
 * answer helpers all read, so a helper only sees the latest screen. Rows are compared as
 * title|info|hint|image strings, built the same way from the adapter's view and from the expected
 * resources. The default shared preferences are the state shared with the screens: tests write
 * them before openProfile, because the screen reads them when built, and read them back after
 * results.
 */
package es.brarirex.scx;

import static es.brarirex.scxCommon.ProfileActivity.ProfileItem.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.brarirex.commons.scd_sct_exchange.ScdSctExchange;
import es.brarirex.commons.scd_sct_exchange.beans.Build;
import es.brarirex.commons.scd_sct_exchange.beans.Driver;
import es.brarirex.commons.scd_sct_exchange.beans.Profile;
import es.brarirex.commons.scd_sct_exchange.beans.Track;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import app.rating.DrawableIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.sensor.SensorReading;
import app.util.JsonUtils;
import es.brarirex.scxCommon.ProfileActivity.ProfileItem;

/** The race menu's profile (with its diary, track prefs and achievements) and about screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * The storage permission the profile requests; grantStorage grants it on the application's
     * shadow before a screen is built.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The same default preferences the screens read and write, so assertions on a key see what a
     * screen stored under it.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The latest screen built by openProfile; every helper below reads it.
     */
    private ProfileActivity profile;

    /**
     * setup() runs create, start and resume, so the rows are already filled when this returns; a
     * null intent opens the screen with no extras.
     */
    private void openProfile(Intent intent) {
        profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private ListView list() {
        return profile.findViewById(ViewIds.profileList);
    }

    /**
     * Finds an item's row by matching adapter item ids to the enum ordinal, because the row count
     * changes with the mode (7 rows in training, 9 in the race mode) and positions shift; -1 means
     * the adapter has no row for the item.
     */
    private int position(ProfileItem item) {
        ListAdapter a = list().getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItemId(i) == item.ordinal()) {
                return i;
            }
        }
        return -1;
    }

    /** The row as the list draws it: title|info|hint|image. */
    private String row(ProfileItem item) {
        // getView with no convertView inflates a fresh row, so the texts read are what the adapter
        // binds now.
        View v = list().getAdapter().getView(position(item), null, list());
        // The image is compared by the resource id its drawable was created from, which
        // Robolectric records on the drawable's shadow.
        ImageView img = v.findViewById(R.id.list_image);
        return text(v, R.id.title) + "|" + text(v, R.id.artist) + "|" + text(v, R.id.duration) + "|"
                + shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the expected row in the same title|info|hint|image form, so one assertion compares
     * and reports all four fields.
     */
    private String row(int title, String info, String hint, int image) {
        return s(title) + "|" + info + "|" + hint + "|" + image;
    }

    private static String text(Object screen, int id) {
        // Accepts an activity or an inflated row, so the same helper reads screen labels and
        // adapter rows.
        View v = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private IntentForResult clickRow(ProfileItem item) {
        // Clicks with the item ordinal as the id, the value position matched on; the looper is
        // idled so any started activity is recorded before it is read.
        list().performItemClick(null, position(item), item.ordinal());
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing, as when the diary is missing and an alert shows
        // instead.
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    /**
     * Answers the given request with RESULT_OK and the bean under EXTRA_RESULT, as the diary
     * answers a pick, then idles so follow-up work such as a reload request runs before the
     * assertions.
     */
    private void answer(IntentForResult asked, Serializable bean) {
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScdSctExchange.EXTRA_RESULT, bean));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Resolves against the profile, so expected texts use its resources and format arguments.
     */
    private String s(int id, Object... args) {
        return profile.getString(id, args);
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Picks an item of the race menu: what it started, with the request code checked. */
    private static IntentForResult fromMenu(Activity race, int item, int requestCode) {
        // The request code check ties each menu item to the code its result will come back under.
        shadowOf(race).clickMenuItem(item);
        IntentForResult asked = shadowOf(race).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        return asked;
    }

    /** Job 1: the race menu opens the profile (956) and its rows; a changed profile makes the race reload. */
    @Test
    public void raceMenuOpensTheProfileWhoseChangeMakesTheRaceReloadItsPrefs() {
        // Its profile menu item supplies the intent the profile is built from, so the profile's
        // result can be routed back to this race screen.
        CarreraActivity race = Robolectric.buildActivity(CarreraActivity.class).setup().get();
        IntentForResult asked = fromMenu(race, ViewIds.menuProfile, 956);
        openProfile(asked.intent);
        // The system answers the storage request (denied from API 29 on); the rows show either way.
        assertEquals(60100, shadowOf(profile).getLastRequestedPermission().requestCode);
        // Answering with a denial still leaves 7 rows: the list does not depend on the grant.
        profile.onRequestPermissionsResult(60100, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(7, list().getAdapter().getCount());
        assertEquals(row(StringIds.gameModeTitle, s(StringIds.modeTrainingInfo) + " - Rally: Off",
                s(StringIds.modeOneCarHint), DrawableIds.modeTraining), row(GAME_MODE));
        assertEquals(row(StringIds.lapsTitle, s(StringIds.lapsInfo), "5", DrawableIds.laps), row(LAPS));
        // The track row's defaults go through the format strings: 9:999 as the info argument,
        // length 3.000 and scale 32 in the hint.
        assertEquals(row(StringIds.customTrackTitle, s(StringIds.customTrackInfo, "9:999"),
                s(StringIds.trackLengthDecimal, "3.000", 32), DrawableIds.customTrack), row(TRACK));
        // Driver and build rows with nothing picked show these titles and an empty hint; the same
        // strings are expected for the second car's rows below.
        String noDriver = row(StringIds.noDriverTitle, s(StringIds.noDriverInfo), "", DrawableIds.noDriver);
        String noBuild = row(StringIds.noBuildTitle, s(StringIds.noBuildInfo), "", DrawableIds.noBuild);
        assertEquals(noDriver, row(DRIVER));
        assertEquals(noBuild, row(BUILD));
        assertEquals(row(StringIds.settingsTitle, s(StringIds.settingsInfo), "", DrawableIds.settings), row(SETTINGS));
        assertEquals(row(StringIds.achievementsTitle, "", "", DrawableIds.achievements), row(ACHIEVEMENTS));
        // Leaving an unchanged profile through the home button answers RESULT_CANCELED, so the
        // race has nothing to reload.
        shadowOf(profile).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());

        // Carrera mode adds driver 2 and build 2; the changed profile answers RESULT_OK on Back.
        grantStorage();
        // A second profile from the same race menu, now with storage granted, so no permission
        // answer is needed.
        asked = fromMenu(race, ViewIds.menuProfile, 956);
        openProfile(asked.intent);
        IntentForResult mode = clickRow(GAME_MODE);
        assertEquals(789, mode.requestCode);
        // The mode screen is built from the intent the row asked for and its row 0 is picked; its
        // result code goes back to the profile with no data.
        ModoCarreraActivity modes = Robolectric.buildActivity(ModoCarreraActivity.class, mode.intent).setup().get();
        ((ListView) modes.findViewById(ViewIds.modeList)).performItemClick(null, 0, 0);
        shadowOf(profile).receiveResult(mode.intent, shadowOf(modes).getResultCode(), null);
        // Row 0 is the two-car race: the list grows from 7 to 9 rows, adding the still empty
        // DRIVER2 and BUILD2.
        assertEquals(9, list().getAdapter().getCount());
        assertEquals(row(StringIds.gameModeTitle, s(StringIds.modeRaceInfo), s(StringIds.modeTwoCarsHint),
                DrawableIds.modeRace), row(GAME_MODE));
        assertEquals(noDriver, row(DRIVER2));
        assertEquals(noBuild, row(BUILD2));
        // Back after a change answers RESULT_OK; handing that code to the race under its own
        // request makes it reload its prefs, seen in its P1 and P2 lap button labels.
        profile.onBackPressed();
        shadowOf(race).receiveResult(asked.intent, shadowOf(profile).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertEquals("P1|P2", text(race, ViewIds.masterLapButton) + "|" + text(race, ViewIds.slaveLapButton));
    }

    /** The diary: installed, and answering the typed PICK intents of the given types (Car, Driver, Track, Profile). */
    private static void installDiary(String... types) {
        // Fakes the diary through the package manager shadow: the package and its icon make it
        // count as installed, and each type adds a resolver for an ACTION_PICK intent with that
        // MIME type; with no types the package exists but no pick resolves.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = ScdSctExchange.SCD_PKG;
        pm.installPackage(info);
        pm.setApplicationIcon(ScdSctExchange.SCD_PKG, new ColorDrawable());
        for (String type : types) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = ScdSctExchange.SCD_PKG;
            ri.activityInfo.name = "Pick" + type;
            pm.addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("application/SlotCarTrainer" + type), ri);
        }
    }

    /**
     * A build bean with id 7, the id that the EMF reading and the reload ids carry later; parts
     * and races feed the row's info text.
     */
    private static Build rayo(String name, int parts, int races) {
        return new Build(7, name, parts, races, "Ninco", "GT", null, 1);
    }

    /** Job 2: without the diary its download panel and alert; with it, beans checked, shown, reloaded by ids. */
    @Test
    public void diaryPicksAreVersionCheckedShownAndReloadedByIds() throws Exception {
        grantStorage();
        openProfile(null);
        assertEquals(View.VISIBLE, profile.findViewById(ViewIds.scdDownloadPanel).getVisibility());
        // The alert's OK opens the developer's store page, and nothing without an app store.
        for (boolean store : new boolean[] {false, true}) {
            if (store) {
                WelcomeActivityTest.installStore();
            }
            profile.findViewById(ViewIds.scdDownloadButton).performClick();
            assertEquals(s(R.string.download_scd), alert());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("market://search?q=pub:Example+Developer",
                shadowOf(profile).getNextStartedActivityForResult().intent.getDataString());
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        // Reset so the next alert read comes from the row click, not the download button.
        ShadowAlertDialog.reset();
        assertNull(clickRow(DRIVER));
        assertEquals(s(R.string.download_scd), alert());

        // Saved ids, but a diary that cannot reload them: the rows show an empty profile.
        installDiary();
        prefs.edit().putInt("PROF_ID_TRACK", 3).commit();
        openProfile(null);
        assertEquals(s(StringIds.noDriverTitle), row(DRIVER).split("\\|")[0]);
        // Removed so the next screen does not send a reload request ahead of the clicks below.
        prefs.edit().remove("PROF_ID_TRACK").commit();

        installDiary("Car", "Driver", "Track", "Profile");
        // A sensitivity value saved before the build pick; picking the build stores it as an EMF
        // reading with the build's id.
        prefs.edit().putFloat(SensorReading.KEY_DELTA, 12.5f).commit();
        openProfile(null);
        assertEquals(View.GONE, profile.findViewById(ViewIds.scdDownloadPanel).getVisibility());
        IntentForResult asked = clickRow(BUILD);
        assertEquals(1234, asked.requestCode);
        answer(asked, rayo("Rayo", 12, 3));
        assertEquals("Rayo|12 parts, 3 races|GT (Ninco)|" + R.drawable.coche3b, row(BUILD));
        SensorReading[] emf = JsonUtils.fromJson(prefs.getString("PROF_MAP_EMF", null), SensorReading[].class);
        // One reading: id 7 from the build bean, threshold 12.5 from KEY_DELTA.
        assertEquals("1 7 12.5", emf.length + " " + emf[0].getId() + " " + emf[0].threshold());

        // A bean of a newer version is refused with the update alert.
        asked = clickRow(DRIVER);
        assertEquals(3456, asked.requestCode);
        // With 2 as the last constructor argument the bean is refused below; the same bean with 1
        // is accepted.
        answer(asked, new Driver(5, "Ana", "ANA", null, 4, 2));
        assertEquals(s(R.string.update_sct), alert());
        assertEquals(s(StringIds.noDriverTitle), row(DRIVER).split("\\|")[0]);
        answer(asked, new Driver(5, "Ana", "ANA", null, 4, 1));
        assertEquals("Ana|4 races|ANA|" + R.drawable.casco2, row(DRIVER));

        // The track row first shows a list dialog; its item 0 leads to the diary's track pick.
        clickRow(TRACK);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(2345, asked.requestCode);
        Track ring = new Track(3, "Ring", "Calle 1", "Club", "Scx", null, 25.5f, 24, 10, 8000,
                new long[] {7000, 6000, 5000}, null, 1);
        answer(asked, ring);
        // The track bean writes its scale 24 into TRACK_SCALE and 5000, the time the row labels
        // driver and car, into TRACK_RECORD_ms.
        assertEquals("24 5000", prefs.getInt("TRACK_SCALE", 0) + " " + prefs.getLong("TRACK_RECORD_ms", 0));
        // Build, driver and track set: the profile is reloaded by ids, track#driver#build#driver2#build2.
        asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(7890, asked.requestCode);
        // -1 fills the second driver and build slots, which were never set.
        assertEquals("3#5#7#-1#-1", asked.intent.getStringExtra(ScdSctExchange.EXTRA_IDS));
        answer(asked, new Profile(ring, rayo("Rayo 2", 13, 4),
                new Driver(5, "Ana", "ANA", null, 5, 1), null, null, 1));
        // The reloaded track fills the row: club, 10 races, the 8000 lap time and the three array
        // times, with length 25.5 and scale 1:24 as the hint.
        assertEquals("Ring(Scx)|Club \u00b7 10 races \u00b7 lap 8:000 \u00b7 car 6:000 \u00b7 driver 7:000 \u00b7 driver and car 5:000"
                + "|25.5m 1:24|" + R.drawable.circuito, row(TRACK));
        // The build row shows the reloaded bean, not the earlier pick.
        assertEquals("Rayo 2|13 parts, 4 races|GT (Ninco)|" + R.drawable.coche3b, row(BUILD));

        // Build 1 picked again: its kept EMF reading is shown.
        answer(clickRow(BUILD), rayo("Rayo", 12, 3));
        assertEquals(s(StringIds.sensitivityResult, "XYZ", "12.50"), alert());

        // A new visit asks the diary for the saved ids at once.
        prefs.edit().putInt("PROF_ID_DRIVER2", 8).putInt("PROF_ID_BUILD2", 9).commit();
        openProfile(null);
        asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("3#5#7#8#9", asked.intent.getStringExtra(ScdSctExchange.EXTRA_IDS));
        // A reload answer with a null build still refreshes the driver row.
        answer(asked, new Profile(ring, null, new Driver(5, "Eva", "EVA", null, 6, 1), null, null, 1));
        assertEquals("Eva|6 races|EVA|" + R.drawable.casco2, row(DRIVER));
    }

    /** Which track prefs parts show: Laps, Settings, Track. */
    private static String parts(Activity a) {
        // isShown is true only when the view and all its ancestors are visible, so a letter
        // appears only for a part the screen displays.
        return (a.findViewById(ViewIds.lapsSection).isShown() ? "L" : "") + (a.findViewById(ViewIds.settingsBody).isShown()
                ? "S" : "") + (a.findViewById(ViewIds.trackBody).isShown() ? "T" : "");
    }

    /** Opens the track prefs the row asked for, types into a field and saves from the menu. */
    private String saveTrackPrefs(ProfileItem item, int requestCode, int field, String value) {
        // Builds the track prefs screen from the row's intent, types the value, saves from the
        // menu and returns the screen's result code to the profile, which refreshes its row; the
        // return value is the shown parts and the screen title.
        IntentForResult asked = clickRow(item);
        assertEquals(requestCode, asked.requestCode);
        TrackPrefsActivity screen = Robolectric.buildActivity(TrackPrefsActivity.class, asked.intent).setup().get();
        ((TextView) screen.findViewById(field)).setText(value);
        shadowOf(screen).clickMenuItem(ViewIds.saveMenuItem);
        shadowOf(profile).receiveResult(asked.intent, shadowOf(screen).getResultCode(), null);
        return parts(screen) + " " + text(screen, ViewIds.trackPrefsTitle);
    }

    /** Job 3: laps, settings and track rows open their part of the track prefs; results refresh the rows. */
    @Test
    public void lapsSettingsAndTrackRowsOpenTrackPrefsWhoseResultsRefreshTheRows() {
        grantStorage();
        openProfile(null);
        // Each row opens only its own part; laps 8 comes back as the LAPS hint.
        assertEquals("L " + s(StringIds.titleLaps), saveTrackPrefs(LAPS, 23401, ViewIds.trackLaps, "8"));
        assertEquals(row(StringIds.lapsTitle, s(StringIds.lapsInfo), "8", DrawableIds.laps), row(LAPS));
        assertEquals("S " + s(StringIds.titleSettings), saveTrackPrefs(SETTINGS, 23402, ViewIds.trackMinLap, "2500"));
        // The minimum lap, typed in milliseconds, is stored as a long.
        assertEquals(2500, prefs.getLong("TRACK_MINLAP_ms", 0));
        assertEquals("T " + s(StringIds.titleTrack), saveTrackPrefs(TRACK, 23403, ViewIds.trackLength, "12.5"));
        // Length 12.5 comes back formatted as 12.500 beside the unchanged scale 32.
        assertEquals(s(StringIds.trackLengthDecimal, "12.500", 32), row(TRACK).split("\\|")[2]);
    }

    /** Job 6: race results add up per mode; the profile's row opens the screen, which shows 0 in this build. */
    @Test
    public void raceResultsAddUpPerModeAndTheFreeAchievementsShowZero() {
        grantStorage();
        openProfile(null);
        // Carrera totals add both runs whatever the boolean: distance (10 + 4) × 3.5 = 49.0 and
        // time 60000 + 20000 = 80000; the Drag1T run adds 5000 ms and writes no distance key.
        AchievementsActivity.saveRaceResult(profile, ModoCarreraActivity.RaceMode.Carrera, 10, 60000, true, 3.5f);
        AchievementsActivity.saveRaceResult(profile, ModoCarreraActivity.RaceMode.Carrera, 4, 20000, false, 3.5f);
        AchievementsActivity.saveRaceResult(profile, ModoCarreraActivity.RaceMode.Drag1T, 1, 5000, false, -1);
        // Distance -1 is unknown: only the time adds up.
        assertEquals("49.0 80000 5000 false", prefs.getFloat("LOGRO_DIST_Carrera", 0) + " "
                + prefs.getLong("LOGRO_TIME_Carrera", 0) + " " + prefs.getLong("LOGRO_TIME_Drag1T", 0) + " "
                + prefs.contains("LOGRO_DIST_Drag1T"));

        IntentForResult asked = clickRow(ACHIEVEMENTS);
        assertEquals(890, asked.requestCode);
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class, asked.intent).setup().get();
        // All three counters show the zero total, whatever results were saved above.
        for (int id : new int[] {R.id.logro_distTotalValue, R.id.logro_distRaceValue, R.id.logro_timeRaceValue}) {
            assertEquals(s(R.string.logro_total, 0), text(screen, id));
        }
    }

    /** Job 8: About, from the race menu, shows the name and version and leads to the help. */
    @Test
    public void aboutShowsItsTextsAndLeadsToTheHelp() {
        CarreraActivity race = Robolectric.buildActivity(CarreraActivity.class).setup().get();
        IntentForResult asked = fromMenu(race, ViewIds.menuAbout, 345);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, asked.intent).setup().get();
        // The version label is the app name followed by the version string.
        assertEquals(about.getString(StringIds.appName) + " 1.0", text(about, R.id.aboutVersion));

        about.findViewById(R.id.aboutHelp).performClick();
        // Help is built from the intent About started without a request code.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(about).getNextStartedActivity())
                .setup().get();
        // The help text is the first child of the first view under the content frame.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
