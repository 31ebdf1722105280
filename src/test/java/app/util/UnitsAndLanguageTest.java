/*
 * Checks the MetricUnits conversions and the unit system it saves in preferences. It also checks
 * that a language saved through LanguageTools changes the strings the activity resolves.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import es.brarirex.commons.scd_sct_exchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitsAndLanguageTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void unitConversionsAndTheSavedUnitSystem() {
        // 100 km is about 62.137 miles, checked within 0.001.
        assertEquals(62.137f, MetricUnits.milesFromKm(100f), 0.001f);
        assertEquals(109.361f, MetricUnits.yardsFromMeters(100f), 0.001f);
        assertEquals(91.44f, MetricUnits.metersFromYards(100f), 0.001f);

        SharedPreferences prefs = PrefsTools.getPrefs(act);
        assertTrue("Decimal by default", MetricUnits.isMetric(act));
        SharedPreferences.Editor ed = PrefsTools.getEditor(act, false);
        // The unit system is stored as an enum ordinal and takes effect once the editor is
        // committed; isMetric then reads it from the same preferences.
        MetricUnits.saveUnitSystem(ed, MetricUnits.UnitSystem.Imperial.ordinal());
        ed.commit();
        assertEquals(MetricUnits.UnitSystem.Imperial.ordinal(), MetricUnits.getUnitSystem(prefs));
        assertFalse(MetricUnits.isMetric(act));
    }

    @Test
    public void savedLanguageIsApplied() {
        LanguageTools.saveLanguage(act, "EN");
        // Each save is applied before the string is read, and the second pass checks that
        // switching from EN to ES also takes effect.
        LanguageTools.applySavedLanguage(act);
        assertEquals("SCX Lap Timer", act.getString(R.string.app_name));
        LanguageTools.saveLanguage(act, "ES");
        LanguageTools.applySavedLanguage(act);
        assertEquals("SCX Cronómetro", act.getString(R.string.app_name));
    }
}
