// Stand-in for the androidndkgif library: writes an animated GIF file through com.squareup.gifencoder.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.DisposalMethod;
import com.squareup.gifencoder.FloydSteinbergDitherer;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class GifEncoder {
    public enum EncodingType {
        /** Nearest palette colour, no dithering. */
        ENCODING_TYPE_SIMPLE_FAST,
        /** Nearest palette colour, no dithering. */
        ENCODING_TYPE_FAST,
        /** Error-diffusion dithering. */
        ENCODING_TYPE_NORMAL_LOW_MEMORY,
        /** Error-diffusion dithering. */
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    private int width;
    private int height;
    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;
    private EncodingType encodingType = EncodingType.ENCODING_TYPE_FAST;
    private int threadCount = 1;

    /** Opens the file; the GIF loops forever. */
    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Bad size " + width + "x" + height);
        close();
        this.width = width;
        this.height = height;
        this.encodingType = encodingType == null ? EncodingType.ENCODING_TYPE_FAST : encodingType;
        out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
        } catch (IOException e) {
            closeQuietly();
            throw new FileNotFoundException("Failed to start a GIF in " + path + ": " + e.getMessage());
        }
    }

    /** Kept for the API; frames are encoded on the caller's thread. */
    public void setThreadCount(int threadCount) {
        this.threadCount = Math.max(1, threadCount);
    }

    /** Appends a frame shown for delayMs; a frame of another size is scaled to the GIF size. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (encoder == null || bitmap == null || bitmap.isRecycled()) return false;
        Bitmap frame = bitmap;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        if (frame != bitmap) frame.recycle();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] &= 0xFFFFFF;
        }
        boolean fast = encodingType == EncodingType.ENCODING_TYPE_FAST
                || encodingType == EncodingType.ENCODING_TYPE_SIMPLE_FAST;
        ImageOptions options = new ImageOptions()
                .setColorQuantizer(MedianCutQuantizer.INSTANCE)
                .setDitherer(fast ? NearestColorDitherer.INSTANCE : FloydSteinbergDitherer.INSTANCE)
                .setDisposalMethod(DisposalMethod.DO_NOT_DISPOSE)
                .setDelay(Math.max(0, delayMs), TimeUnit.MILLISECONDS);
        try {
            encoder.addImage(pixels, width, options);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Finishes and closes the file. */
    public void close() {
        if (encoder != null) {
            try {
                encoder.finishEncoding();
            } catch (IOException ignored) {
                // The stream is closed below either way.
            }
            encoder = null;
        }
        closeQuietly();
    }

    private void closeQuietly() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // Nothing left to do with a stream that fails to close.
            }
            out = null;
        }
    }
}
