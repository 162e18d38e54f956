// Stand-in for the android-gif-drawable library: an animated GIF Drawable (decodes with glide's gifdecoder, animates on the main looper).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class GifDrawable extends Drawable implements Animatable {
    private final GifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScheduledThreadPoolExecutor executor;
    private final boolean renderingAlwaysEnabled;
    private Bitmap frame;
    private int currentIndex;
    /** Whether the rendered frame has been drawn since it was rendered. */
    private boolean drawn;
    private volatile boolean playing;
    private boolean recycled;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing || recycled) return;
            int next = (currentIndex + 1) % decoder.getNumberOfFrames();
            long startMs = SystemClock.uptimeMillis();
            renderFrame(next);
            invalidateSelf();
            scheduleNext(startMs);
        }
    };

    protected GifDrawable(InputSource inputSource, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor,
                          boolean isRenderingAlwaysEnabled, GifOptions options) throws IOException {
        this.decoder = new GifDecoder(inputSource, options);
        this.executor = executor;
        this.renderingAlwaysEnabled = isRenderingAlwaysEnabled;
        if (oldDrawable != null && oldDrawable != this) {
            // The old drawable is replaced by this one: it must not keep animating.
            oldDrawable.stop();
        }
        this.frame = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        renderFrame(0);
        // Like a loaded GIF, the drawable starts animated when it has more than one frame.
        // Not through start(), which a subclass may override and is not built yet.
        if (decoder.getNumberOfFrames() > 1) {
            playing = true;
            scheduleNext(SystemClock.uptimeMillis());
        }
    }

    public GifDrawable(String path) throws IOException {
        this(new InputSource.FileSource(path), null, null, false, new GifOptions());
    }

    public GifDrawable(File file) throws IOException {
        this(new InputSource.FileSource(file), null, null, false, new GifOptions());
    }

    private synchronized void renderFrame(int index) {
        decoder.seekToFrame(index, frame);
        currentIndex = index;
        drawn = false;
    }

    private void scheduleNext(long sinceMs) {
        if (!playing || decoder.getNumberOfFrames() <= 1) return;
        int delay = Math.max(decoder.getFrameDuration(currentIndex), 10);
        handler.postAtTime(nextFrame, this, sinceMs + delay);
    }

    @Override
    public void start() {
        if (recycled || playing) return;
        playing = true;
        scheduleNext(SystemClock.uptimeMillis());
    }

    @Override
    public void stop() {
        playing = false;
        handler.removeCallbacksAndMessages(this);
    }

    /** Stops the animation at the current frame; start() continues from there. */
    public void pause() {
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isRunning() {
        return playing;
    }

    public void seekToFrame(int index) {
        if (recycled) return;
        if (index < 0 || index >= decoder.getNumberOfFrames()) {
            throw new IndexOutOfBoundsException("Frame index " + index + " out of range");
        }
        handler.removeCallbacksAndMessages(this);
        renderFrame(index);
        invalidateSelf();
        scheduleNext(SystemClock.uptimeMillis());
    }

    /**
     * The rendered frame until a draw has put it on screen, then the frame after it (0 after the
     * last): a reading taken after a draw is one past the frame on screen.
     */
    public synchronized int getCurrentFrameIndex() {
        return drawn ? (currentIndex + 1) % decoder.getNumberOfFrames() : currentIndex;
    }

    public int getNumberOfFrames() {
        return decoder.getNumberOfFrames();
    }

    public int getFrameDuration(int index) {
        return decoder.getFrameDuration(index);
    }

    /** A copy of the frame being shown. */
    public synchronized Bitmap getCurrentFrame() {
        return frame.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void recycle() {
        stop();
        synchronized (this) {
            recycled = true;
            decoder.recycle();
            frame.recycle();
        }
    }

    public boolean isRecycled() {
        return recycled;
    }

    public ScheduledThreadPoolExecutor getExecutor() {
        return executor;
    }

    public boolean isRenderingAlwaysEnabled() {
        return renderingAlwaysEnabled;
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (this) {
            if (recycled || frame.isRecycled()) return;
            canvas.drawBitmap(frame, null, getBounds(), paint);
            drawn = true;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
