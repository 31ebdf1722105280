/*
 * Puts a banner ad into the race screen's race_layAds container and keeps a READY, FAILED or NA
 * state for the banner and for an interstitial. rebuildBanner clears the container, attaches a
 * fresh AdView, builds a request naming every test device and loads it, and onDestroy later
 * detaches that banner. Both interstitial methods only log the current state. Callers read the two
 * states through the getters, and the code shown here only ever assigns NA to them.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import es.brarirex.scx.R;
import es.brarirex.scxCommon.ModoCarreraActivity;

/**
 * The free build's ads in the race screen: a banner below the race, in race_layAds. No ad is
 * READY unless the ad service reports it loaded, so they stay NA and are requested again.
 */
public class AdBannerManager {
    /**
     * Three states that callers read through getBannerState and getInterstitialState.
     */
    public enum AdStatus { READY, FAILED, NA }

    /** Devices that get test ads. */
    private static final String[] TEST_DEVICES = { "B3EEABB8EE11C2BE770B684D95219ECB", "TEST_DEVICE_ID",
            "7EB364A977FAB198C2814F504ECAFDB8" };

    /**
     * Used both to look up race_layAds and as the context of each new AdView; it is set once in
     * the constructor and never replaced.
     */
    private Activity activity;
    /**
     * Null until the first rebuildBanner, and null again after onDestroy.
     */
    private AdView banner;
    private AdStatus bannerState = AdStatus.NA;
    private AdStatus interstitialState = AdStatus.NA;

    public AdBannerManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the same loop that rebuildBanner runs on its own AdRequest.Builder, adding each
     * TEST_DEVICES entry through the builder's c method.
     */
    public static void addTestDevices(com.google.android.gms.ads.c_2.a_2 builder) {
        for (String device : TEST_DEVICES) {
            builder.c(device);
        }
    }

    public AdStatus getBannerState() {
        return bannerState;
    }

    public AdStatus getInterstitialState() {
        return interstitialState;
    }

    /**
     * Replaces the banner with a new one and requests its ad.
     */
    public void rebuildBanner(String reason, ModoCarreraActivity.RaceMode mode) {
        Log.i("AdBanner", "[rebuildBanner] " + reason + "; mode=" + mode);
        // The current layout must contain race_layAds, or findViewById returns null and the next
        // line throws a NullPointerException.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.race_layAds);
        // Clearing first means repeated rebuilds never stack banners, because only the newest
        // AdView stays in the container.
        container.removeAllViews();
        // A new AdView is built on every call, with a null attribute set rather than one inflated
        // from XML.
        banner = new AdView(activity, null);
        container.addView(banner);
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : TEST_DEVICES) {
            builder.c(device);
        }
        // The ad is requested only after the view has been attached to the container.
        banner.loadAd(builder.build());
        // No load report comes from the ad service here, so the banner stays NA.
        bannerState = AdStatus.NA;
    }

    /**
     * Called while the interstitial is not ready: this build has no interstitial from the ad
     * service, so it stays NA.
     */
    public void showInterstitial() {
        // Only logs; nothing is shown and interstitialState stays as it was.
        Log.i("AdBanner", "[showInterstitial] state=" + interstitialState);
    }

    /**
     * Shows the interstitial if one is READY.
     */
    public void showInterstitialIfDue() {
        // Like showInterstitial, this only logs the state and never changes it.
        Log.i("AdBanner", "[showInterstitialIfDue] state=" + interstitialState);
    }

    /**
     * A second call does nothing because banner is then null; the cast relies on the banner still
     * having the parent that rebuildBanner gave it.
     */
    public void onDestroy() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }
}
