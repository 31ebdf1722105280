// Stand-in for the ad SDK's internal type m81 (Google Mobile Ads): the ad loader builder's setters.
package com.google.android.gms.internal;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;

public abstract class m81 {
    public abstract void D2(zzqh nativeAdOptions);

    public abstract void J5(c91 displayListener);

    public abstract void L7(String customTemplateId, se1 templateClickListener, oe1 customTemplateListener);

    public abstract void P3(ve1 adListener, zzko adRequest);

    public abstract void R4(PublisherAdViewOptions viewOptions);

    public abstract void S1(ie1 contentAdListener);

    public abstract i81 T4();

    public abstract void T6(ye1 appInstallAdListener);

    public abstract void a7(le1 customAdListener);

    public abstract void l4(f81 adListener);
}
