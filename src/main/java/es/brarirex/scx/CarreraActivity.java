/*
 * Extends the shared race screen with a sound helper, an ad manager and a connectivity receiver.
 * onCreate builds all three, onResume registers the receiver and onPause unregisters it, so the
 * receiver only acts between those two calls. Ads are rebuilt when a network connects, when a
 * sub-activity returns and when the configuration changes. returningFromActivity stops the
 * receiver from repeating the rebuild that onActivityResult has just done. When a race signals
 * FINISH outside the pro host, the extra-laps help dialog is requested.
 */
package es.brarirex.scx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ads.AdBannerManager;
import app.ads.AdBannerManager.AdStatus;
import app.ads.SoundMuteSettings;
import app.ui.dialog.FirstHelpDialogs;
import init.ActivityInitializer;
import app.race2.StartLights;
import app.rating.MarketLinks;
import app.ui.LayoutPadding;

public class CarreraActivity extends es.brarirex.scxCommon.CarreraActivity {
    static {
        ActivityInitializer.initialize();
    }

    private SoundMuteSettings soundPlayer;
    private AdBannerManager adBanners;

    /**
     * Set by onActivityResult and cleared by onCreate and onPause; while it is true, the receiver
     * registered again in onResume skips ad reloads because onActivityResult has just rebuilt the
     * banner.
     */
    private boolean returningFromActivity; // set when a sub-activity returns a result

    private IntentFilter connectivityFilter;
    private BroadcastReceiver connectivityReceiver;

    /**
     * Create receiver that will be called only on connectivity change. In this
     * case, only if it changed to on-line
     */
    private BroadcastReceiver createConnectivityReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean showAds = false;
                // Any network in CONNECTED state enables ads; a null or empty list leaves showAds
                // false.
                NetworkInfo[] nwkInfo = conMgr.getAllNetworkInfo();
                if (nwkInfo != null && nwkInfo.length > 0) {
                    for (int i = 0; i < nwkInfo.length; i++) {
                        if (nwkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            showAds = true;
                        }
                    }
                }

                if (showAds && !returningFromActivity) {
                    {
                        // Each ad is acted on only when its state is not READY, so ads already
                        // loaded are left alone.
                        boolean reloadBanner = adBanners.getBannerState() != AdStatus.READY;
                        boolean showInterstitial = adBanners.getInterstitialState() != AdStatus.READY;
                        // On network reconnect, reload the ads that are not ready.
                        if (reloadBanner) {
                            adBanners.rebuildBanner("netLsnr", raceController.getMode());
                        }
                        if (showInterstitial) {
                            adBanners.showInterstitial();
                        }
                    }
                }
            }
        };
    }

    /**
     * Adjusts the race layout to the ads layout once it is laid out
     */
    private void adjustAdsLayout() {
        // Waits for the scroll view's next global layout and pads its bottom against the ads
        // layout, passing the listener itself to LayoutPadding. The isAlive check avoids adding a
        // listener to a dead observer, which throws IllegalStateException.
        final View scrollView = findViewById(R.id.race_scroll);
        final View adsLayout = findViewById(R.id.race_layAds);
        final ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LayoutPadding.padBottomToView(scrollView, adsLayout, this);
                }
            });
        }
    }

    @Override
    protected SoundMuteSettings getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from sub-activities
        returningFromActivity = true;
        // The banner is rebuilt after every sub-activity result. The interstitial is offered only
        // when it is READY and the request code is neither 912 nor 923, and showInterstitialIfDue
        // then decides whether it appears.
        adBanners.rebuildBanner("onActivityResult", raceController.getMode());
        if (adBanners.getInterstitialState() == AdStatus.READY
                && requestCode != 912
                && requestCode != 923) {
            adBanners.showInterstitialIfDue();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-pads after the layout changes. A FAILED or NA banner is then rebuilt on any change,
        // but an otherwise loaded banner only when turning to portrait.
        adjustAdsLayout();
        if (adBanners.getBannerState() == AdStatus.FAILED
                || adBanners.getBannerState() == AdStatus.NA) {
            adBanners.rebuildBanner("cfgChg-F", raceController.getMode());
        } else {
            // In portrait mode, the banner is reloaded
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                adBanners.rebuildBanner("cfgChg-P", raceController.getMode());
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        soundPlayer = new SoundMuteSettings(this);
        adBanners = new AdBannerManager(this);

        connectivityReceiver = createConnectivityReceiver();
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        returningFromActivity = false;

        adjustAdsLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adBanners.onDestroy();
        soundPlayer.release();
    }

    @Override
    protected void onPause() {
        returningFromActivity = false;
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    protected void handleState(StartLights.StartListener.Signal newState,
            boolean freeLaneIsStuck) {
        super.handleState(newState, freeLaneIsStuck);

        if (newState == StartLights.StartListener.Signal.FINISH) {
            // Only outside the pro host does a FINISH signal lead to the extra-laps help dialog.
            if (!MarketLinks.getHost().isPro()) {
                // Show how to use extra laps feature
                FirstHelpDialogs.showHelpOnce(this, FirstHelpDialogs.HelpSection.SCT_ExtraLaps);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

}
