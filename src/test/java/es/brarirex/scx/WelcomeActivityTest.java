package es.brarirex.scx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.rating.DrawableIds;
import app.rating.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Job 1: the welcome screen, its remembered steps toggle, and the PRO screen with its rows. */
    @Test
    public void welcomeShowsItsPartsAndOpensTheProFeatures() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(DrawableIds.welcomePortrait,
                shadowOf(welcome.findViewById(ViewIds.welcomeImage).getBackground()).getCreatedFromResId());
        assertTrue(shown(welcome, ViewIds.welcomeStart));

        welcome.findViewById(ViewIds.welcomeMarket).performClick();
        Intent market = shadowOf(welcome).getNextStartedActivity();
        assertEquals("market://details?id=es.brarirex.scx", market.getDataString());

        assertTrue(shown(welcome, ViewIds.welcomeSteps));
        welcome.findViewById(ViewIds.welcomeStepsToggle).performClick();
        assertEquals(View.GONE, welcome.findViewById(ViewIds.welcomeSteps).getVisibility());
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(ViewIds.welcomeSteps).getVisibility());

        again.findViewById(R.id.welc_btnPro).performClick();
        Intent pro = shadowOf(again).getNextStartedActivity();
        assertEquals(ProFeaturesActivity.class.getName(), pro.getComponent().getClassName());
        ProFeaturesActivity features = Robolectric.buildActivity(ProFeaturesActivity.class, pro).setup().get();
        assertTrue(shown(features, R.id.pro_1text));
        assertEquals(View.GONE, features.findViewById(R.id.pro_12text).getVisibility());
        features.findViewById(R.id.pro_12show).performClick();
        assertTrue(shown(features, R.id.pro_12text));
        features.findViewById(R.id.pro_12title).performClick();
        assertEquals(View.GONE, features.findViewById(R.id.pro_12text).getVisibility());
    }
}
