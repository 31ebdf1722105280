// Stand-in for the ad SDK's internal type oe1 (Google Mobile Ads), which can't be had here: an empty type.
package com.google.android.gms.internal;

public class oe1 {
}
