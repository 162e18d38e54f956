// Stand-in for the Boxing media picker library: the image loader the picker draws through.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

import com.bilibili.boxing.model.entity.BaseMedia;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, BaseMedia media, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
