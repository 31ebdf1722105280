// Stand-in for the ad SDK's internal type c91 (Google Mobile Ads), which can't be had here: an empty type.
package com.google.android.gms.internal;

public class c91 {
}
