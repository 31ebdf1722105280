// Stand-in for Google Play services' internal tagged logger.
package com.google.android.gms.internal;

import android.util.Log;

public class eo {

    private final String tag;

    public eo(String tag) {
        this.tag = tag;
    }

    public void c(Throwable t, String format, Object... args) {
        Log.e(tag, String.format(format, args), t);
    }
}
