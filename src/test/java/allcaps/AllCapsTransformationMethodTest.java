/*
 * Checks that AllCapsTransformationMethod upper-cases with the locale of the context it was built
 * with, and that it passes null text through as null.
 */
package allcaps;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;


import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllCapsTransformationMethodTest {

    /**
     * Copies the application's configuration before changing its locale, so the shared application
     * resources keep their own configuration.
     */
    private static Context withLocale(Locale locale) {
        Context app = RuntimeEnvironment.getApplication();
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        return app.createConfigurationContext(config);
    }

    @Test
    public void upperCasesInTheLocaleTakenAtConstruction() {
        AllCapsTransformationMethod turkish = new AllCapsTransformationMethod(withLocale(new Locale("tr")));
        AllCapsTransformationMethod english = new AllCapsTransformationMethod(withLocale(Locale.ENGLISH));

        // In Turkish, lower-case i upper-cases to the dotted capital U+0130, while English gives a
        // plain I. The first letter alone tells which locale was used.
        assertEquals("\u0130STANBUL", turkish.getTransformation("istanbul", null).toString());
        assertEquals("ISTANBUL", english.getTransformation("istanbul", null).toString());
        assertEquals(null, english.getTransformation(null, null));
    }
}
