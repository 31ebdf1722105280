/*
 * Extends the shared achievements screen by filling twelve text views once the parent's onCreate
 * has run. The first six are distance fields and the next six are time fields, and each gets its
 * matching title string formatted with 0.
 */
package es.brarirex.scx;

import android.os.Bundle;
import android.widget.TextView;

import init.ActivityInitializer;

public class AchievementsActivity extends
        es.brarirex.scxCommon.AchievementsActivity {
    static {
        ActivityInitializer.initialize();
    }

    /**
     * titles and fields are parallel arrays and the loop runs over fields, so titles must be at
     * least as long. getString(id, 0) formats each string resource with the single argument 0.
     */
    private final void setStatValues(int[] titles, int[] fields) {
        for (int i = 0; i < fields.length; i++) {
            TextView field = ((TextView) findViewById(fields[i]));
            String value = getString(titles[i], 0);
            field.setText(value);
        }
    }

    @Override
    protected String getScreenTitle() {
        return super.getScreenTitle();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] titles = new int[] { R.string.logro_total, R.string.logro_training,
                R.string.logro_sectors, R.string.logro_race, R.string.logro_drag1T,
                R.string.logro_drag2T };

        int[] fields = new int[] { R.id.logro_distTotalValue,
                R.id.logro_distTrainingValue, R.id.logro_distSectorsValue,
                R.id.logro_distRaceValue, R.id.logro_distDrag1TValue,
                R.id.logro_distDrag2TValue };
        setStatValues(titles, fields);

        // The same titles array is reused, so each time field gets the same text as its distance
        // field.
        fields = new int[] { R.id.logro_timeTotalValue,
                R.id.logro_timeTrainingValue, R.id.logro_timeSectorsValue,
                R.id.logro_timeRaceValue, R.id.logro_timeDrag1TValue,
                R.id.logro_timeDrag2TValue };
        setStatValues(titles, fields);
    }
}
