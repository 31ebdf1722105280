// Stand-in for the ad SDK's native ad loader (Google Mobile Ads): it keeps what it is built with and loads nothing.
package ads.nativecontent;

import android.content.Context;

import androidx.collection.SimpleArrayMap;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.c91;
import com.google.android.gms.internal.f81;
import com.google.android.gms.internal.i81;
import com.google.android.gms.internal.ie1;
import com.google.android.gms.internal.le1;
import com.google.android.gms.internal.oe1;
import com.google.android.gms.internal.se1;
import com.google.android.gms.internal.ve1;
import com.google.android.gms.internal.wi1;
import com.google.android.gms.internal.ye1;
import com.google.android.gms.internal.zzala;
import com.google.android.gms.internal.zzko;
import com.google.android.gms.internal.zzqh;

final class NativeAdLoader implements i81 {
    final Context context;
    final String adUnitId;
    final wi1 requestConfig;
    final zzala versionInfo;
    final f81 adListener;
    final ie1 contentAdListener;
    final ye1 appInstallAdListener;
    final le1 customAdListener;
    final SimpleArrayMap<String, se1> templateClickListeners;
    final SimpleArrayMap<String, oe1> templateListeners;
    final zzqh nativeOptions;
    final c91 displayListener;
    final AdFactory adFactory;
    final ve1 publisherAdListener;
    final zzko adRequest;
    final PublisherAdViewOptions viewOptions;

    NativeAdLoader(Context context, String adUnitId, wi1 requestConfig, zzala versionInfo,
                   f81 adListener, ie1 contentAdListener, ye1 appInstallAdListener,
                   le1 customAdListener, SimpleArrayMap<String, se1> templateClickListeners,
                   SimpleArrayMap<String, oe1> templateListeners, zzqh nativeOptions, c91 displayListener,
                   AdFactory adFactory, ve1 publisherAdListener, zzko adRequest,
                   PublisherAdViewOptions viewOptions) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestConfig = requestConfig;
        this.versionInfo = versionInfo;
        this.adListener = adListener;
        this.contentAdListener = contentAdListener;
        this.appInstallAdListener = appInstallAdListener;
        this.customAdListener = customAdListener;
        this.templateClickListeners = templateClickListeners;
        this.templateListeners = templateListeners;
        this.nativeOptions = nativeOptions;
        this.displayListener = displayListener;
        this.adFactory = adFactory;
        this.publisherAdListener = publisherAdListener;
        this.adRequest = adRequest;
        this.viewOptions = viewOptions;
    }
}
