/*
 * Checks that PlusOneButtonLoader.createButton gives a PlusOneFallbackView under Robolectric for a
 * null URL and also for a valid one, so the fallback does not come from the URL alone.
 */
package plusone;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.PlusOneFallbackView;

@RunWith(RobolectricTestRunner.class)
public class PlusOneButtonLoaderTest {

    @Test
    public void fallsBackForANullUrlAndWithoutTheServicesPackage() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PlusOneButtonLoader.createButton(app, 1, 0, null, 0) instanceof PlusOneFallbackView);
        assertTrue(PlusOneButtonLoader.createButton(app, 1, 0, "https://example.com/", 0) instanceof PlusOneFallbackView);
    }
}
