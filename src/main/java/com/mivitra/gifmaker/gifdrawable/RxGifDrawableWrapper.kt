/*
 * Bundles an RxGifDrawable, which may be null, with the GifImageView that shows it and its Gif.
 */
package com.mivitra.gifmaker.gifdrawable

import com.mivitra.gifmaker.model.Gif
import pl.droidsonroids.gif.GifImageView

data class RxGifDrawableWrapper(
        val drawable: RxGifDrawable?,
        val imageView: GifImageView,
        val gif: Gif
)
