// Stand-in for the Boxing media picker library: a loader that is told when a view starts and stops showing a file.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaRecyclingLoader extends IBoxingMediaLoader {
    /** The view is about to be reused for another file: cancel pending loads of absPath. */
    void displayStart(ImageView img, String absPath);

    /** The view no longer shows absPath: release its image. */
    void displayStop(ImageView img, String absPath);
}
