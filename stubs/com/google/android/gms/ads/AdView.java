// Stand-in for the Google Mobile Ads SDK's AdView (banner view). There is no ad service here:
// a requested ad never arrives, so the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request; no ad comes back for it. */
    public void loadAd(AdRequest request) {
        // Only stored: no listener callback ever fires, unlike Google's view.
        this.request = request;
    }
}
