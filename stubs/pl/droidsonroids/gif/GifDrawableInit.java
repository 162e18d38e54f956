// Stand-in for the android-gif-drawable library: the generic builder of GifDrawables.
package pl.droidsonroids.gif;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class GifDrawableInit<T extends GifDrawableInit<T>> {
    private InputSource inputSource;
    private GifDrawable oldDrawable;
    private ScheduledThreadPoolExecutor executor;
    private boolean isRenderingAlwaysEnabled;
    private final GifOptions options = new GifOptions();
    private int prefetchCount;

    protected abstract T self();

    public GifDrawable build() throws IOException {
        if (inputSource == null) throw new NullPointerException("Source is not set");
        // The drawable built here only stores the executor and the rendering flag for its getters
        // and animates on the main looper, while the library renders frames on that executor.
        return new GifDrawable(inputSource, oldDrawable, executor, isRenderingAlwaysEnabled, options);
    }

    public T setSource(String path) {
        inputSource = new InputSource.FileSource(path);
        return self();
    }

    public T setSource(File file) {
        inputSource = new InputSource.FileSource(file);
        return self();
    }

    public T setOldDrawable(GifDrawable drawable) {
        oldDrawable = drawable;
        return self();
    }

    public T setExecutor(ScheduledThreadPoolExecutor executor) {
        this.executor = executor;
        return self();
    }

    public T setSampleSize(int sampleSize) {
        options.setInSampleSize(sampleSize);
        return self();
    }

    /** How many frames may be decoded ahead; kept as a hint. */
    public T setPrefetchCount(int count) {
        prefetchCount = count;
        return self();
    }

    public T setRenderingAlwaysEnabled(boolean enabled) {
        isRenderingAlwaysEnabled = enabled;
        return self();
    }

    public InputSource getInputSource() {
        return inputSource;
    }

    public GifDrawable getOldDrawable() {
        return oldDrawable;
    }

    public ScheduledThreadPoolExecutor getExecutor() {
        return executor;
    }

    public boolean isRenderingAlwaysEnabled() {
        return isRenderingAlwaysEnabled;
    }

    public GifOptions getOptions() {
        return options;
    }

    public int getPrefetchCount() {
        return prefetchCount;
    }
}
