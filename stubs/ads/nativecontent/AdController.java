// Stand-in for the ad SDK's ad controller (Google Mobile Ads): loadAd does nothing, so an ad never loads.
package ads.nativecontent;

import com.google.android.gms.internal.zzko;

public class AdController {
    zzko pendingAdRequest;

    void loadAd(zzko adRequest) {
    }
}
