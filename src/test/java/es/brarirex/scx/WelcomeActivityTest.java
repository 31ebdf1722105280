/*
 * Checks the welcome screen and the PRO features screen it opens, under Robolectric. The test
 * reads the welcome image and start button, then clicks the market link before and after
 * registering a store activity. It hides the steps and confirms a fresh instance keeps them
 * hidden. Finally it follows the PRO button into the features screen and expands and collapses one
 * row. installStore is static and package-visible, so any test in the package can call it.
 */
package es.brarirex.scx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.rating.DrawableIds;
import app.rating.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** An app store on the phone: its activity opens market: links. */
    static void installStore() throws Exception {
        // This component is registered with the shadow package manager. Its filter matches VIEW
        // intents with the DEFAULT category and the market scheme, which is what lets the market
        // link resolve.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("market");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent leaves an already registered store as it is, so repeated calls
        // register nothing twice.
        pm.addActivityIfNotPresent(store);
        pm.addIntentFilterForActivity(store, links);
    }

    /** Job 1: the welcome screen, its remembered steps toggle, and the PRO screen with its rows. */
    @Test
    public void welcomeShowsItsPartsAndOpensTheProFeatures() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // This compares the resource id the background drawable was created from, not its pixels.
        assertEquals(DrawableIds.welcomePortrait,
                shadowOf(welcome.findViewById(ViewIds.welcomeImage).getBackground()).getCreatedFromResId());
        assertTrue(shown(welcome, ViewIds.welcomeStart));

        // Without an app store the market link opens nothing; with one it opens the app's page.
        welcome.findViewById(ViewIds.welcomeMarket).performClick();
        // With nothing able to handle the market link, no activity is started and the queue holds
        // null.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        installStore();
        welcome.findViewById(ViewIds.welcomeMarket).performClick();
        Intent market = shadowOf(welcome).getNextStartedActivity();
        // The link is built from the app's package name, es.brarirex.scx.
        assertEquals("market://details?id=es.brarirex.scx", market.getDataString());

        assertTrue(shown(welcome, ViewIds.welcomeSteps));
        welcome.findViewById(ViewIds.welcomeStepsToggle).performClick();
        assertEquals(View.GONE, welcome.findViewById(ViewIds.welcomeSteps).getVisibility());
        // A fresh instance also hides the steps, so the choice is persisted rather than held by
        // the first instance.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(ViewIds.welcomeSteps).getVisibility());

        again.findViewById(R.id.welc_btnPro).performClick();
        // The intent is only recorded, not launched, so the features screen is then built from
        // that same intent.
        Intent pro = shadowOf(again).getNextStartedActivity();
        assertEquals(ProFeaturesActivity.class.getName(), pro.getComponent().getClassName());
        ProFeaturesActivity features = Robolectric.buildActivity(ProFeaturesActivity.class, pro).setup().get();
        assertTrue(shown(features, R.id.pro_1text));
        // Row 12 starts collapsed while row 1's text shows; its show control expands it and its
        // title collapses it again.
        assertEquals(View.GONE, features.findViewById(R.id.pro_12text).getVisibility());
        features.findViewById(R.id.pro_12show).performClick();
        assertTrue(shown(features, R.id.pro_12text));
        features.findViewById(R.id.pro_12title).performClick();
        assertEquals(View.GONE, features.findViewById(R.id.pro_12text).getVisibility());
    }
}
