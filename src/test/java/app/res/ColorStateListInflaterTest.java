/*
 * Inflates a selector fixture through ColorStateListInflater and checks the colour it picks for
 * several state sets. The cases cover the alpha attributes, an item with no colour, and the
 * default colour. The same assertions run once without a theme and once with a new theme. A second
 * test feeds an XML whose root is not a selector and expects the pull parser exception.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTest {
    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;

    private final FixtureResources fixtures = new FixtureResources();

    @Test
    public void answersEachStateWithItsColourAndAlpha() throws Exception {
        // Both passes must give identical colours, so resolving with a theme must not change any
        // of the fixture's values.
        for (boolean themed : new boolean[] {false, true}) {
            ColorStateList list = ColorStateListInflater.createFromXml(fixtures.res,
                    fixtures.xml("selector"), themed ? fixtures.res.newTheme() : null);

            // app:alpha halves the red item.
            assertEquals(0x80ff0000, list.getColorForState(new int[] {ENABLED, PRESSED}, 0));
            // state_enabled="false" matches when enabled is absent; android:alpha wins over app:alpha.
            assertEquals(0x400000ff, list.getColorForState(new int[] {}, 0));
            // An item without a colour gets magenta.
            assertEquals(Color.MAGENTA, list.getColorForState(new int[] {ENABLED, CHECKED}, 0));
            // Enabled alone falls through to the green item, which is also the list's default
            // colour.
            assertEquals(0xff00ff00, list.getColorForState(new int[] {ENABLED}, 0));
            assertEquals(0xff00ff00, list.getDefaultColor());
        }
    }

    @Test(expected = org.xmlpull.v1.XmlPullParserException.class)
    public void refusesARootOtherThanSelector() throws Exception {
        ColorStateListInflater.createFromXml(fixtures.res, fixtures.xml("font_files"), null);
    }
}
