// Stand-in for the ad SDK's internal type i81 (Google Mobile Ads): the ad loader that the builder's T4 returns.
package com.google.android.gms.internal;

public interface i81 {
}
