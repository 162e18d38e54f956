package com.mivitra.gifmaker.media;

/**
 * A simple size tuple.
 *
 * @param width  The width part of the size.
 * @param height The height part of the size.
 */
public final class Size {
    private final int width;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int component1() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Returns a copy with the given width and height.
     *
     * @param width  The width part of the size.
     * @param height The height part of the size.
     * @return The copy of the Size.
     * @see Size#copy$default(Size, int, int, int, Object)
     */
    public final Size copy(int width, int height) {
        return new Size(width, height);
    }

    /* Takes the values whose bits are set in mask from the given size. */
    public static Size copy$default(Size size, int width, int height, int mask, Object ignored) {
        if ((mask & 1) != 0) {
            width = size.width;
        }

        if ((mask & 2) != 0) {
            height = size.height;
        }

        return size.copy(width, height);
    }

    private final int height;

    @Override
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }

    public final int component2() {
        return this.height;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        // The same reference short-circuits to true; null or a non-Size gives false.
        if (this != other) {
            if (other instanceof Size) {
                Size size = (Size) other;
                if (this.width == size.width && this.height == size.height) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Size(2, 3) hashes to 2 * 31 + 3 = 65; large widths wrap silently, and equals() does not
        // depend on the hash.
        return this.width * 31 + this.height;
    }
}
