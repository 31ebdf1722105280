// Stand-in for Google Play services' com.google.android.gms.internal.nw: runs a callable on the calling
// thread with disk reads allowed under StrictMode (the flag callables read SharedPreferences).
package com.google.android.gms.internal;

import android.os.StrictMode;

import java.util.concurrent.Callable;

public final class nw {
    private nw() {}

    public static <T> T a(Callable<T> callable) throws Exception {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return callable.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
