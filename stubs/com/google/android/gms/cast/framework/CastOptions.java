// Stand-in for Google Cast's CastOptions; PrecacheManager only holds it.
package com.google.android.gms.cast.framework;

public class CastOptions {
}
