// Stand-in for the Boxing media picker library: holder of the app-registered media loader.
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingMediaRecyclingLoader;
import com.bilibili.boxing.model.entity.BaseMedia;

public final class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    private BoxingMediaLoader() {
    }

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public IBoxingMediaLoader getLoader() {
        return loader;
    }

    public void displayThumbnail(ImageView img, BaseMedia media, String absPath, int width, int height) {
        if (loader == null) throw new IllegalStateException("BoxingMediaLoader.init was not called");
        loader.displayThumbnail(img, media, absPath, width, height);
    }

    public void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback) {
        if (loader == null) throw new IllegalStateException("BoxingMediaLoader.init was not called");
        loader.displayRaw(img, absPath, width, height, callback);
    }

    public void displayStart(ImageView img, String absPath) {
        if (loader instanceof IBoxingMediaRecyclingLoader) {
            ((IBoxingMediaRecyclingLoader) loader).displayStart(img, absPath);
        }
    }

    public void displayStop(ImageView img, String absPath) {
        if (loader instanceof IBoxingMediaRecyclingLoader) {
            ((IBoxingMediaRecyclingLoader) loader).displayStop(img, absPath);
        }
    }
}
