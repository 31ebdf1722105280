// Stand-in for the Google Mobile Ads SDK's (obfuscated) entry point g_2 that hands out the
// rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import l0.b_2;

public final class g_2 {
    private g_2() {
    }

    /** A new rewarded ad for the context. */
    public static b_2 a(Context context) {
        return new b_2();
    }
}
