// Stand-in for Wallet's CountrySpecification (com.google.android.gms.wallet.CountrySpecification):
// holds what CountrySpecificationCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet;

import android.os.Parcelable;

import app.wallet.CountrySpecificationCreator;

/**
 * Not Parcelable, unlike Wallet's: read-only via CREATOR.
 */
public final class CountrySpecification {
    public static final Parcelable.Creator<CountrySpecification> CREATOR = new CountrySpecificationCreator();

    public final String str;

    public CountrySpecification(String str) {
        this.str = str;
    }
}
