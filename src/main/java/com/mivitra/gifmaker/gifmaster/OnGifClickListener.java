package com.mivitra.gifmaker.gifmaster;

import com.mivitra.gifmaker.model.Gif;

/**
 * Interface for a listener for a GIF.
 */
public interface OnGifClickListener {

    /**
     * Callback received when a GIF item has been touched.
     */
    void onGifClick(Gif gif, int position);
}
