// Stand-in for Wallet's TransactionInfo (com.google.android.gms.wallet.TransactionInfo):
// holds what TransactionInfoCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet;

import android.os.Parcelable;

import app.wallet.TransactionInfoCreator;

/**
 * Not Parcelable, unlike Wallet's class: read-only via CREATOR.
 */
public final class TransactionInfo {
    public static final Parcelable.Creator<TransactionInfo> CREATOR = new TransactionInfoCreator();

    public final int value;
    public final String str1;
    public final String str2;

    public TransactionInfo(int value, String str1, String str2) {
        this.value = value;
        this.str1 = str1;
        this.str2 = str2;
    }
}
