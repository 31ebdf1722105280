// Stand-in for the ad SDK's ad factory (Google Mobile Ads) that NativeAdLoaderBuilder passes on: an empty type.
package ads.nativecontent;

public class AdFactory {
}
