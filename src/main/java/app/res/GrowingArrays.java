/*
 * Appends one element at a given position to an int array or to an array of int rows. When that
 * position is past the end, the array is first copied into a larger one. The caller keeps the size
 * and must store the returned array, because it may be a new object.
 */
package app.res;

import java.util.Arrays;

/**
 * Appends to arrays that carry a separate size, copying into a larger array when the element
 * does not fit. Each method returns the array to keep, which may be a new one.
 */
final class GrowingArrays {

    static int[] appendInt(int[] array, int currentSize, int element) {
        // Example: with length 4 and currentSize 4 the array is copied to length 8 and the element
        // goes to index 4; with length 8 and currentSize 3 it is written in place.
        if (currentSize + 1 > array.length) {
            array = Arrays.copyOf(array, grownSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }

    static int[][] appendRow(int[][] array, int currentSize, int[] element) {
        if (currentSize + 1 > array.length) {
            // Only the outer array is copied, so the rows already stored stay the same int[]
            // objects.
            array = Arrays.copyOf(array, grownSize(currentSize));
        }
        array[currentSize] = element;
        return array;
    }

    // Doubles the size, with room for at least a few elements when starting small.
    private static int grownSize(int currentSize) {
        // A currentSize from 0 to 4 gives 8, and 6 gives 12. A size above Integer.MAX_VALUE / 2
        // doubles to a negative number, and Arrays.copyOf then throws NegativeArraySizeException.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
