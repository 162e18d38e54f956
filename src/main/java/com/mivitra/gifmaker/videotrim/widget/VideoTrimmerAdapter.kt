/*
 * Binds file-path strings into thumbnail cells, loading each image with Picasso under one shared
 * tag so cancelLoading can stop every request at once. Callers must set the thumb width, thumb
 * height and last-thumb width to positive values before any item is bound, or onBindBinding
 * throws. Each cell first shows a tinted placeholder, then fades the loaded image in. When a cell
 * is recycled, its pending request is cancelled and its image is cleared.
 */
package com.mivitra.gifmaker.videotrim.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.databinding.ItemThumbnailBinding
import com.mivitra.gifmaker.di.ViewScope
import com.mivitra.gifmaker.util.DrawableUtils
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import java.io.File

@ViewScope
class VideoTrimmerAdapter : BindingRecyclerViewAdapter<String>() {
  
  companion object {
    private val tag = "VideoTrimmerAdapter"
    val logger: Logger = XLog.tag(tag).build()
  }
  
  /**
   * Pixel sizes. All three must be positive before binding.
   */
  private var thumbWidth = 0
  private var thumbHeight = 0
  private var lastThumbWidth = 0
  private var placeholder: Drawable? = null
  
  fun getThumbWidth() = thumbWidth
  
  fun setThumbWidth(thumbWidth: Int) {
    this.thumbWidth = thumbWidth
  }
  
  fun getThumbHeight() = thumbHeight
  
  fun setThumbHeight(thumbHeight: Int) {
    this.thumbHeight = thumbHeight
  }
  
  fun getLastThumbWidth() = lastThumbWidth
  
  fun setLastThumbWidth(lastThumbWidth: Int) {
    this.lastThumbWidth = lastThumbWidth
  }
  
  // Cancels all thumbnail requests tagged by this adapter
  fun cancelLoading(context: Context) {
    Picasso.get().cancelTag(tag)
  }
  
  /**
   * Builds the tinted placeholder on first use and reuses it for every cell.
   */
  private fun getPlaceholder(context: Context): Drawable {
    if (placeholder == null) {
      placeholder = DrawableUtils.loadTintedDrawable(context, R.drawable.ic_movie_black_24dp,
          R.color.boxing_black_alpha15)
    }
    return placeholder!!
  }
  
  override fun onCreateBinding(inflater: LayoutInflater, layoutId: Int, viewGroup: ViewGroup): ViewDataBinding {
    return super.onCreateBinding(inflater, layoutId, viewGroup)
  }
  
  override fun onBindBinding(binding: ViewDataBinding?, bindingVariable: Int, layoutRes: Int, position: Int, item: String?) {
    super.onBindBinding(binding, bindingVariable, layoutRes, position, item)
    if (thumbWidth <= 0 || thumbHeight <= 0 || lastThumbWidth <= 0) {
      throw IllegalStateException("The video trimmer adapter requires the correct item size")
    }
    
    val itemBinding = binding as? ItemThumbnailBinding
    // Other binding types and null paths are skipped, leaving the cell as the base class bound it.
    if (itemBinding != null && item != null && Uri.fromFile(File(item)) != null) {
      val thumb = itemBinding.thumbImageView
      // FIT_CENTER keeps the placeholder's aspect ratio. onSuccess switches to CENTER_CROP for the
      // loaded image.
      thumb.scaleType = ScaleType.FIT_CENTER
      val params = thumb.layoutParams
      // The last item may be narrower than the others
      params.width = if (position == itemCount - 1) lastThumbWidth else thumbWidth
      // Every cell, even the narrower last one, is decoded at the full thumb size and
      // center-cropped. The tag ties the request to cancelLoading.
      Picasso.get()
          .load(item)
          .tag(tag)
          .centerCrop()
          .resize(thumbWidth, thumbHeight)
          .placeholder(getPlaceholder(thumb.context))
          .noFade()
          .into(thumb, object : Callback {
            override fun onSuccess() {
              thumb.scaleType = ScaleType.CENTER_CROP
              // Because noFade turns off Picasso's own fade, the drawable's alpha is animated from
              // 0 to 255 over 300 ms here instead.
              val itemThumbViewAnimator = ObjectAnimator.ofPropertyValuesHolder(thumb.drawable,
                  PropertyValuesHolder.ofInt("alpha", 0, 255))
              itemThumbViewAnimator.duration = 300L
              itemThumbViewAnimator.start()
            }
            
            override fun onError(e: Exception) {
              logger.e("Failed to load a thumbnail with path $item", e)
            }
          })
    }
  }
  
  override fun onViewRecycled(holder: RecyclerView.ViewHolder?) {
    super.onViewRecycled(holder)
    if (holder != null && holder.itemView != null) {
      val binding = DataBindingUtil.getBinding<ItemThumbnailBinding>(holder.itemView)
      val thumb = binding.thumbImageView
      val picasso = Picasso.get()
      // Cancel the pending request and clear the recycled image
      picasso.cancelRequest(thumb)
      // With a null path Picasso starts no request and clears the view, because no placeholder is
      // set.
      picasso.load(null as String?).noFade().into(thumb)
    }
  }
  
}
