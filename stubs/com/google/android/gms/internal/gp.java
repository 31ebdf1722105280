// Stand-in for Google Play services' safe-parcel reader (com.google.android.gms.internal.gp), written from
// the project's Creators: an object header whose high 16 bits give its size, then fields whose header holds
// the field id in its low 16 bits and the payload size in its high 16 bits (0xFFFF: the size follows as an int).
package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;

public final class gp {
    private gp() {}

    /** Payload size of the field whose header was just read; refuses a payload running past the parcel. */
    private static int size(Parcel p, int header) {
        int size = header >>> 16;
        if (size == 0xFFFF) size = p.readInt();
        if (size < 0 || p.dataPosition() + size > p.dataSize()) {
            throw new BadParcelableException("Field " + (header & 0xFFFF) + " of size " + size + " at "
                    + p.dataPosition() + " runs past the parcel end " + p.dataSize());
        }
        return size;
    }

    /** Size of a fixed-size field: the expected one, or 0 for an empty field where that is allowed. */
    private static int fixed(Parcel p, int header, int expected, boolean emptyAllowed) {
        int size = size(p, header);
        if (size != expected && !(emptyAllowed && size == 0)) {
            throw new BadParcelableException("Field " + (header & 0xFFFF) + " has size " + size + ", expected " + expected);
        }
        return size;
    }

    /** Reads a variable-size field: null when empty, else read, then the position is set to the field end. */
    private static <T> T read(Parcel p, int header, Function<Parcel, T> reader) {
        int size = size(p, header);
        if (size == 0) return null;
        int start = p.dataPosition();
        T value = reader.apply(p);
        p.setDataPosition(start + size);
        return value;
    }

    /** Reads the object header; returns the position where the object ends. */
    public static int p(Parcel p) {
        if (p.dataAvail() < 4) throw new BadParcelableException("No object header at " + p.dataPosition());
        int size = size(p, p.readInt());
        return p.dataPosition() + size;
    }

    /** Skips a field the reader does not know. */
    public static void l(Parcel p, int header) {
        int size = size(p, header);
        p.setDataPosition(p.dataPosition() + size);
    }

    /** Checks that the fields ended exactly at the object end. */
    public static void k(Parcel p, int end) {
        if (p.dataPosition() != end) {
            throw new BadParcelableException("Overread: object ends at " + end + ", fields at " + p.dataPosition());
        }
    }

    public static int t(Parcel p, int header) {
        fixed(p, header, 4, false);
        return p.readInt();
    }

    public static Integer u(Parcel p, int header) {
        return fixed(p, header, 4, true) == 0 ? null : Integer.valueOf(p.readInt());
    }

    public static long v(Parcel p, int header) {
        fixed(p, header, 8, false);
        return p.readLong();
    }

    public static Long w(Parcel p, int header) {
        return fixed(p, header, 8, true) == 0 ? null : Long.valueOf(p.readLong());
    }

    public static boolean o(Parcel p, int header) {
        fixed(p, header, 4, false);
        return p.readInt() != 0;
    }

    public static double A(Parcel p, int header) {
        fixed(p, header, 8, false);
        return p.readDouble();
    }

    public static String D(Parcel p, int header) {
        return read(p, header, Parcel::readString);
    }

    public static byte[] G(Parcel p, int header) {
        return read(p, header, Parcel::createByteArray);
    }

    /** A count, then that many byte arrays. */
    public static byte[][] H(Parcel p, int header) {
        return read(p, header, in -> {
            byte[][] arrays = new byte[in.readInt()][];
            for (int i = 0; i < arrays.length; i++) arrays[i] = in.createByteArray();
            return arrays;
        });
    }

    public static int[] J(Parcel p, int header) {
        return read(p, header, Parcel::createIntArray);
    }

    public static String[] f(Parcel p, int header) {
        return read(p, header, Parcel::createStringArray);
    }

    public static IBinder E(Parcel p, int header) {
        return read(p, header, Parcel::readStrongBinder);
    }

    public static <T> T b(Parcel p, int header, Parcelable.Creator<T> creator) {
        return read(p, header, creator::createFromParcel);
    }

    public static <T> T[] m(Parcel p, int header, Parcelable.Creator<T> creator) {
        return read(p, header, in -> in.createTypedArray(creator));
    }

    public static <T> ArrayList<T> n(Parcel p, int header, Parcelable.Creator<T> creator) {
        return read(p, header, in -> in.createTypedArrayList(creator));
    }

    /** Creator for a stand-in whose content no caller reads: consumes one object and builds an empty one. */
    public static final class Skipping<T> implements Parcelable.Creator<T> {
        private final Supplier<T> make;
        private final IntFunction<T[]> array;

        public Skipping(Supplier<T> make, IntFunction<T[]> array) {
            this.make = make;
            this.array = array;
        }

        @Override
        public T createFromParcel(Parcel in) {
            int end = p(in);
            while (in.dataPosition() < end) l(in, in.readInt());
            k(in, end);
            return make.get();
        }

        @Override
        public T[] newArray(int size) {
            return array.apply(size);
        }
    }
}
