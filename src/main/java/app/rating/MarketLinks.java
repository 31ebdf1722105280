package app.rating;

import android.app.Activity;
import android.net.Uri;

/**
 * Holds one process-wide host in a static field and builds the links used to rate the app.
 */
public class MarketLinks {

    private static RatingHost host;

    /**
     * Returns null until setHost has been called. It also returns null after setHost(null).
     */
    public static RatingHost getHost() {
        return host;
    }

    /**
     * Each call replaces the previous host. Only the most recent host is kept.
     */
    public static void setHost(RatingHost host) {
        MarketLinks.host = host;
    }

    // market: scheme when requested, otherwise the web search link for this package
    public static Uri buildMarketUri(Activity activity, boolean useMarketScheme) {
        // The package name is concatenated into the query without encoding.
        if (useMarketScheme)
            return Uri.parse("market://details?id=" + activity.getPackageName());
        return Uri.parse("http://market.android.com/search?q=pname:" + activity.getPackageName());
    }

    // the package id to rate is read from a string resource
    public static Uri buildRatingUri(Activity activity) {
        return Uri.parse("market://details?id=" + activity.getString(StringIds.proPackage));
    }
}
