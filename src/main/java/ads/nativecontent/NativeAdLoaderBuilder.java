/*
 * Collects native ad loading settings through setter-style overrides, then assembles them into a
 * new NativeAdLoader when T4 is called. Context, ad unit ID, request config, version info and the
 * AdFactory are fixed by the constructor, while every other field stays null until its setter
 * runs. Custom template listeners are kept by template ID in two parallel maps that L7 fills
 * together. Setters may run in any order and repeatedly, with each call replacing the earlier
 * value, but only values set before T4 reach the loader it returns.
 */
package ads.nativecontent;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.c91;
import com.google.android.gms.internal.f81;
import com.google.android.gms.internal.i81;
import com.google.android.gms.internal.ie1;
import com.google.android.gms.internal.le1;
import com.google.android.gms.internal.m81;
import com.google.android.gms.internal.oe1;
import com.google.android.gms.internal.se1;
import com.google.android.gms.internal.ve1;
import com.google.android.gms.internal.wi1;
import com.google.android.gms.internal.ye1;
import com.google.android.gms.internal.zzala;
import com.google.android.gms.internal.zzko;
import com.google.android.gms.internal.zzqh;

@com.google.android.gms.internal.l0_2
public final class NativeAdLoaderBuilder extends m81 {
    private final Context context;
    private final wi1 requestConfig;
    private final zzala versionInfo;
    private final String adUnitId;
    private zzqh nativeOptions;
    private PublisherAdViewOptions viewOptions;

    private final AdFactory adFactory;
    private c91 displayListener;
    /**
     * Both maps are keyed by custom template ID and always hold the same keys, since L7 is the
     * only method that writes to either.
     */
    private SimpleArrayMap<String, se1> templateClickListeners;
    private SimpleArrayMap<String, oe1> templateListeners;
    private ye1 appInstallAdListener;
    private le1 customAdListener;
    private ie1 contentAdListener;
    private ve1 publisherAdListener;
    private zzko adRequest;
    private f81 adListener;


    public NativeAdLoaderBuilder(Context context, String adUnitId, wi1 requestConfig,
                                    zzala versionInfo, AdFactory adFactory) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestConfig = requestConfig;
        this.versionInfo = versionInfo;
        this.templateClickListeners = new SimpleArrayMap<>();
        this.templateListeners = new SimpleArrayMap<>();
        this.adFactory = adFactory;
    }

    @Override
    public final void D2(zzqh nativeAdOptions) {
        this.nativeOptions = nativeAdOptions;
    }

    @Override
    public final void J5(c91 displayListener) {
        this.displayListener = displayListener;
    }

    @Override
    public final void L7(String customTemplateId, se1 templateClickListener, oe1 customTemplateListener) {
        // Rejects null or empty IDs before either map is touched, so a failed call leaves both
        // maps unchanged.
        if (TextUtils.isEmpty(customTemplateId)) {
            throw new IllegalArgumentException("Custom template ID for native custom template ad is empty. Please provide a valid template id.");
        }
        // Registering the same ID again replaces both of its listeners rather than adding a second
        // entry.
        templateClickListeners.put(customTemplateId, templateClickListener);
        templateListeners.put(customTemplateId, customTemplateListener);
    }

    @Override
    public final void P3(ve1 adListener, zzko adRequest) {
        // The listener and the request are stored together, so a later call replaces both as a
        // pair.
        this.publisherAdListener = adListener;
        this.adRequest = adRequest;
    }

    @Override
    public final void R4(PublisherAdViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    @Override
    public final void S1(ie1 contentAdListener) {
        this.contentAdListener = contentAdListener;
    }

    @Override
    public final i81 T4() {
        // Each call builds a new loader from the fields' current values, and any setter not yet
        // called contributes null.
        return new NativeAdLoader(context, adUnitId, requestConfig,
                versionInfo, adListener, contentAdListener, appInstallAdListener, customAdListener,
                templateClickListeners, templateListeners, nativeOptions, displayListener, adFactory,
                publisherAdListener, adRequest, viewOptions);
    }

    @Override
    public final void T6(ye1 appInstallAdListener) {
        this.appInstallAdListener = appInstallAdListener;
    }

    @Override
    public final void a7(le1 customAdListener) {
        this.customAdListener = customAdListener;
    }

    @Override
    public final void l4(f81 adListener) {
        this.adListener = adListener;
    }
}
