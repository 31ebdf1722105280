// Stand-in for com.google.android.gms.ads.formats.PublisherAdViewOptions (Google Mobile Ads): an empty options type.
package com.google.android.gms.ads.formats;

public class PublisherAdViewOptions {
}
