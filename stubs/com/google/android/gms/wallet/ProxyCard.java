// Stand-in for Wallet's ProxyCard (com.google.android.gms.wallet.ProxyCard):
// holds what ProxyCardCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet;

import android.os.Parcelable;

import app.wallet.ProxyCardCreator;

/**
 * Not Parcelable, unlike Wallet's class: only read via CREATOR.
 */
public final class ProxyCard {
    public static final Parcelable.Creator<ProxyCard> CREATOR = new ProxyCardCreator();

    public final String str1;
    public final String str2;
    public final int firstValue;
    public final int secondValue;

    public ProxyCard(String str1, String str2, int firstValue, int secondValue) {
        this.str1 = str1;
        this.str2 = str2;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
