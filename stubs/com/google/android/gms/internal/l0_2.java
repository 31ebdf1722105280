// Stand-in for the ad SDK's internal marker annotation l0_2 (Google Mobile Ads).
package com.google.android.gms.internal;

public @interface l0_2 {
}
