// Stand-in for a Google Play services internal type that the cast PrecacheManager only holds.
package com.google.android.gms.internal;

public class in {
}
