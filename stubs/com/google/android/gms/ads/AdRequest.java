// Stand-in for the Google Mobile Ads SDK's AdRequest (banner ad request with its builder).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    /**
     * Kept but never read; Google's AdRequest also carries keywords, extras and targeting.
     */
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder() {
        }

        /** Adds a device that gets test ads. */
        public Builder c(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
