/*
 * Copies the first length values of source into a new array of newLength, cutting off or
 * zero-filling the rest.
 */
package app.ui;

public class LongArrays {
    public static long[] copyOf(long[] source, int length, int newLength) {
        long[] result = new long[newLength];
        int copied = Math.min(length, newLength);
        int index = 0;

        while (index < copied) {
            result[index] = source[index];
            ++index;
        }

        // For length 2 and newLength 4, the result is [s0, s1, 0, 0].
        if (newLength > length) {
            while (length < newLength) {
                result[length] = 0L;
                ++length;
            }
        }

        return result;
    }
}
