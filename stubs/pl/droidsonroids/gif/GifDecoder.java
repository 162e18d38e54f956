// Stand-in for the android-gif-drawable library: random-access GIF frame decoder over glide's gifdecoder.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifDecoder {
    private final StandardGifDecoder decoder;
    private final int frameCount;
    private final int width;
    private final int height;
    /** Index of the frame last returned by the glide decoder, -1 before the first. */
    private int decodedIndex = -1;
    private Bitmap lastFrame;
    private boolean recycled;

    public GifDecoder(InputSource source) throws IOException {
        this(source, null);
    }

    public GifDecoder(InputSource source, GifOptions options) throws IOException {
        byte[] data = source.readBytes();
        GifHeader header = parse(data);
        int sampleSize = options == null ? 1 : options.inSampleSize;
        // Glide needs the sample size to be a power of two.
        int pow = Integer.highestOneBit(Math.max(1, sampleSize));
        decoder = new StandardGifDecoder(new SimpleBitmapProvider(), header, ByteBuffer.wrap(data), pow);
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        frameCount = header.getNumFrames();
        width = Math.max(1, header.getWidth() / pow);
        height = Math.max(1, header.getHeight() / pow);
    }

    static GifHeader parse(byte[] data) throws IOException {
        GifHeaderParser parser = new GifHeaderParser();
        parser.setData(data);
        GifHeader header = parser.parseHeader();
        parser.clear();
        if (header.getStatus() != StandardGifDecoder.STATUS_OK || header.getNumFrames() <= 0
                || header.getWidth() <= 0 || header.getHeight() <= 0) {
            throw new IOException("Not a readable GIF (status " + header.getStatus()
                    + ", frames " + header.getNumFrames() + ")");
        }
        return header;
    }

    /** Width of the decoded frames (after sampling). */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frameCount;
    }

    /** Display time of the frame in ms. */
    public int getFrameDuration(int index) {
        checkIndex(index);
        return decoder.getDelay(index);
    }

    /** Renders frame index into the bitmap (at least getWidth() x getHeight(), ARGB_8888, mutable). */
    public synchronized void seekToFrame(int index, Bitmap buffer) {
        checkIndex(index);
        // The bitmap's config is not checked here, while the library's decoder rejects a buffer
        // that is not ARGB_8888 with IllegalArgumentException.
        if (buffer == null || buffer.isRecycled() || !buffer.isMutable()) {
            throw new IllegalArgumentException("The buffer must be a mutable, not recycled bitmap");
        }
        if (buffer.getWidth() < width || buffer.getHeight() < height) {
            throw new IllegalArgumentException("The buffer is smaller than " + width + "x" + height);
        }
        Bitmap frame = frameAt(index);
        int w = Math.min(width, frame.getWidth());
        int h = Math.min(height, frame.getHeight());
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        buffer.eraseColor(0);
        buffer.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Decodes up to frame index (frames depend on earlier ones) and returns it; the bitmap is owned by the decoder. */
    synchronized Bitmap frameAt(int index) {
        if (recycled) throw new IllegalStateException("The decoder is recycled");
        if (index == decodedIndex && lastFrame != null) return lastFrame;
        if (index < decodedIndex) {
            decoder.resetFrameIndex();
            decodedIndex = -1;
        }
        while (decodedIndex < index) {
            decoder.advance();
            lastFrame = decoder.getNextFrame();
            decodedIndex++;
        }
        if (lastFrame == null) throw new IllegalStateException("Frame " + index + " could not be decoded");
        return lastFrame;
    }

    public synchronized void recycle() {
        recycled = true;
        decoder.clear();
        lastFrame = null;
    }

    public synchronized boolean isRecycled() {
        return recycled;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= frameCount) {
            throw new IndexOutOfBoundsException("Frame index " + index + " is not in [0, " + frameCount + ")");
        }
    }

    /** Hands glide fresh buffers; the garbage collector takes them back. */
    static final class SimpleBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
