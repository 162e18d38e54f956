/*
 * Argument, state, index, null and main-thread checks. Each throws the matching runtime exception
 * with the given message, or returns the checked value where one is passed in.
 */
package com.mivitra.gifmaker.base;

import android.os.Looper;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Valid indexes run from 0 to size - 1. With size 3, index 3 fails with a message saying it
     * must be less than size (3).
     */
    public static int checkElementIndex(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(badElementIndex(index, size, desc));
        }
        return index;
    }

    /**
     * errorMessage becomes text through String.valueOf only on failure, so a null message yields
     * the text null.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkMainThread(Object errorMessage) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * A negative size is reported only when the index is non-negative, and then it throws
     * IllegalArgumentException instead of returning a message.
     */
    private static String badElementIndex(int index, int size, String desc) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return String.format("%s (%s) must be less than size (%s)", desc, index, size);
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
