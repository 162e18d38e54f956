/*
 * Implements Boxing's media loader with two image libraries. ImageMedia thumbnails load through
 * Picasso and then fade in with an animator; all other thumbnails and the full previews load
 * through Fresco requests that are resized and auto-rotated. The full preview records the path it
 * finished loading in a view tag, so a repeated call for that same path is skipped, and it reports
 * success or failure to the Boxing callback. displayStart drops the file's image from Fresco's
 * memory cache, and displayStop drops it from every Fresco cache. The thumbnail, raw and stop
 * methods do nothing unless the view is a SimpleDraweeView.
 */
package com.mivitra.gifmaker.media

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.Animatable
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import com.bilibili.boxing.loader.IBoxingCallback
import com.bilibili.boxing.loader.IBoxingMediaRecyclingLoader
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.elvishew.xlog.XLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.base.FrescoControllerListener
import me.relex.photodraweeview.PhotoDraweeView
import java.io.File

class MediaPickerLoader : IBoxingMediaRecyclingLoader {
  /**
   * Full previews decode a preview frame for animated images.
   */
  private val rawDecodeOptions = ImageDecodeOptionsBuilder().setDecodePreviewFrame(true).build()
  /**
   * Thumbnails also decode a preview frame for animated images, taking it from the first frame
   * rather than the last.
   */
  private val thumbnailDecodeOptions =
      ImageDecodeOptionsBuilder().setUseLastFrameForPreview(false).setDecodePreviewFrame(true).build()

  /**
   * One listener instance is shared by every Fresco thumbnail controller, and it adds nothing to
   * the base listener's behavior.
   */
  private val thumbnailsListener = ThumbnailsListener()

  companion object {
    private val logger = XLog.tag("MediaPickerLoader").build()
    // Milliseconds used both for the Picasso alpha animation and for Fresco's fade-in.
    private var animationDuration = 300
    // Fallback edge for any requested width or height that is zero or negative; for example, width
    // 0 and height 200 resize to 512 by 200.
    private var defaultSize = 512
  }

  override fun displayThumbnail(img: ImageView, imageMedia: BaseMedia, absPath: String,
                                 width: Int, height: Int) {
    // Views that are not Drawee views are ignored entirely, even on the Picasso branch.
    val view = img as? SimpleDraweeView ?: return

    val file = File(absPath)
    val isImage = imageMedia is ImageMedia
    val thumbnailUri = Uri.fromFile(file)
    val resizeWidth: Int = if (width <= 0) defaultSize else width
    val resizeHeight: Int = if (height <= 0) defaultSize else height
    // resizeWidth and resizeHeight apply only on the Fresco branch; Picasso instead fits and
    // center-crops to the view's own bounds.
    if (isImage) {
      Picasso.get()
          .load(thumbnailUri)
          .centerCrop().fit()
          .placeholder(R.drawable.ic_boxing_default_image).noFade()
          .into(img, object : Callback {
            override fun onSuccess() {
              // Animates the drawable Picasso just set from alpha 0 to 255, because noFade
              // disabled Picasso's own fade.
              val set = PropertyValuesHolder.ofInt("alpha", 0, 0xff)
              val startDrawable = view.drawable
              val animator = ObjectAnimator.ofPropertyValuesHolder(startDrawable, set)
              animator.duration = animationDuration.toLong()
              animator.start()
            }

            override fun onError(e: Exception) {
              logger.e("Failed to load a thumbnail with path $absPath", e)
            }
          })
    } else {
      // Media other than ImageMedia are decoded by Fresco at the requested or fallback size.
      val thumbnailRequest = ImageRequestBuilder.newBuilderWithSource(thumbnailUri)
          .setResizeOptions(ResizeOptions(resizeWidth, resizeHeight))
          .setRotationOptions(RotationOptions.autoRotate())
          .setImageDecodeOptions(thumbnailDecodeOptions).build()
      val controller = Fresco.newDraweeControllerBuilder()
          .setImageRequest(thumbnailRequest)
          .setOldController(view.controller)
          .setAutoPlayAnimations(false)
          .setControllerListener(thumbnailsListener)
          .build()
      view.hierarchy.setFadeDuration(animationDuration)
      view.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
      view.hierarchy.setPlaceholderImage(R.drawable.ic_boxing_default_image, ScalingUtils.ScaleType.CENTER)
      view.controller = controller
    }
  }

  /**
   * Evicts the file only from Fresco's memory cache, then cancels any pending Picasso load into
   * the view and loads a null path, which starts no request.
   */
  override fun displayStart(img: ImageView, absPath: String) {
    val uri = Uri.fromFile(File(absPath))
    val pipeline = Fresco.getImagePipeline()
    pipeline.evictFromMemoryCache(uri)

    val picasso = Picasso.get()
    picasso.cancelRequest(img)
    picasso.load(null as String?)
        .noFade()
        .into(img)
  }

  override fun displayRaw(img: ImageView, absPath: String, width: Int, height: Int, iBoxingCallback: IBoxingCallback?) {
    val view = img as? SimpleDraweeView ?: return
    // The tag holds the path whose full image last finished loading; a missing or non-String tag
    // counts as empty.
    val loadedPath = view.getTag(R.id.loaded_image_path) as? String ?: ""

    // A load starts when no path is recorded or a different path is recorded; a repeat call for a
    // completed path does nothing.
    if (loadedPath.isEmpty() || loadedPath != absPath) {
      // Clearing the tag first means that a load which is replaced or fails leaves no path
      // recorded, so the next call for that path tries again.
      view.setTag(R.id.loaded_image_path, "")

      val originUri = Uri.fromFile(File(absPath))
      val resizeWidth = if (width <= 0) defaultSize else width
      val resizeHeight = if (height <= 0) defaultSize else height
      val originRequest = ImageRequestBuilder.newBuilderWithSource(originUri)
          .setResizeOptions(ResizeOptions(resizeWidth, resizeHeight))
          .setRotationOptions(RotationOptions.autoRotate())
          .setImageDecodeOptions(rawDecodeOptions).build()
      val controller = Fresco.newDraweeControllerBuilder()
          .setImageRequest(originRequest)
          .setOldController(view.controller)
          .setAutoPlayAnimations(true)
          .setControllerListener(object : FrescoControllerListener() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
              super.onFinalImageSet(id, imageInfo, animatable)
              if (iBoxingCallback !== null) {
                iBoxingCallback.onSuccess()
              }
              // Zoomable views get their drawee matrix enabled and receive the decoded width and
              // height.
              if (view is PhotoDraweeView && imageInfo != null) {
                view.setEnableDraweeMatrix(true)
                view.update(imageInfo.width, imageInfo.height)
              }
              // The path is recorded only here, after the final image is set, which is what allows
              // the next call for this path to be skipped.
              view.setTag(R.id.loaded_image_path, absPath)
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
              super.onFailure(id, throwable)
              if (iBoxingCallback !== null) {
                iBoxingCallback.onFail(throwable)
              }
              if (view is PhotoDraweeView) {
                view.setEnableDraweeMatrix(false)
              }
              val context = view.context

              if (context !== null) {
                  Toast.makeText(context, R.string.error_failed_load_image, Toast.LENGTH_LONG).show()
              }
            }
          })
          .build()
      view.hierarchy.setFadeDuration(animationDuration)
      // Full previews fit inside the view, while thumbnails are center-cropped.
      view.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
      view.hierarchy.setFailureImage(R.drawable.ic_failed_image, ScalingUtils.ScaleType.CENTER)
      view.controller = controller
    }
  }

  /**
   * Clears the view's image and evicts the file from every Fresco cache, not only from memory as
   * displayStart does.
   */
  override fun displayStop(img: ImageView, absPath: String) {
    val view = img as? SimpleDraweeView ?: return

    val uri = Uri.fromFile(File(absPath))
    view.setImageURI(null as String?)
    Fresco.getImagePipeline().evictFromCache(uri)
  }

  private class ThumbnailsListener : FrescoControllerListener() {
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
      super.onFinalImageSet(id, imageInfo, animatable)
    }
  }
}
