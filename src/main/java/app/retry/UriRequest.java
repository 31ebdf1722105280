/*
 * Holds a key, a Bundle of extras and a list of URIs, all set once in the constructor and not
 * exposed by any method.
 */
package app.retry;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class UriRequest {
    private final String key;

    private final Bundle extras;

    private final List<Uri> uris;

    public UriRequest(String key, Bundle extras, List<Uri> uris) {
        this.key = key;
        this.extras = extras;
        this.uris = uris;
    }

}
