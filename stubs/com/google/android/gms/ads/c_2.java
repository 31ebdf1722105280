// Stand-in for the Google Mobile Ads SDK's (obfuscated) ad request c_2, used for rewarded ads,
// with its builder a_2.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private final List<String> testDevices;

    private c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        public a_2() {
        }

        /** Adds a device that gets test ads. */
        public a_2 c(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public c_2 d() {
            return new c_2(new ArrayList<>(testDevices));
        }
    }
}
