// Stand-in base for Play services types whose content no caller reads (Fit, U2F and App Indexing
// stand-ins): its Creator consumes one safe-parcel object to keep the parcel in step and builds an
// empty one; writing one writes nothing.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.function.IntFunction;
import java.util.function.Supplier;

public abstract class SkippedParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike the library's types, which write their fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final class Skipping<T> implements Parcelable.Creator<T> {
        private final Supplier<T> make;
        private final IntFunction<T[]> array;

        public Skipping(Supplier<T> make, IntFunction<T[]> array) {
            this.make = make;
            this.array = array;
        }

        /**
         * Fields are skipped rather than kept, as the library's types would keep them.
         */
        @Override
        public T createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            while (in.dataPosition() < end) SafeParcelReader.skipUnknownField(in, in.readInt());
            SafeParcelReader.ensureAtEnd(in, end);
            return make.get();
        }

        @Override
        public T[] newArray(int size) {
            return array.apply(size);
        }
    }
}
