/*
 * Tracks the bitmap, pixel position and time of one trim handle, and converts linearly between
 * time and pixels across a track of a given length. The setters keep pixel and time in step:
 * setPixelAndTime derives the time from a pixel, setTimeAndPixel derives the pixel from a time,
 * and setPixelPosition moves the pixel alone.
 */
package com.mivitra.gifmaker.videotrim.widget

import android.graphics.Bitmap
import com.mivitra.gifmaker.base.Preconditions

class Thumb(val type: Type, val bitmap: Bitmap) {
  
  companion object {
    /**
     * Scales time by length/duration, so time 2500 of duration 10000 over 400 pixels gives 100f.
     * The time range is checked before duration > 0.
     */
    fun timeToPixel(time: Long, duration: Long, length: Float): Float {
      Preconditions.checkArgument(time in 0..duration, "The given time value is incorrect")
      Preconditions.checkArgument(duration > 0, "The given duration value is incorrect")
      Preconditions.checkArgument(length > 0, "The given length value is incorrect")
      return (time * length / duration)
    }
    
    /**
     * Inverse mapping, truncated toward zero by toLong: 150f of 400 with duration 10000 gives
     * 3750.
     */
    fun pixelToTime(pixel: Float, duration: Long, length: Float): Long {
      Preconditions.checkArgument(pixel in 0f..length, "The given pixel value is incorrect")
      Preconditions.checkArgument(duration > 0, "The given duration value is incorrect")
      Preconditions.checkArgument(length > 0, "The given length value is incorrect")
      return (duration * pixel / length).toLong()
    }
  }
  
  var pixelPosition: Float = 0f
    private set
  var time: Long = 0
  var duration: Long = 0
  var offset: Int = 0
  var touchInfo: TouchInfo? = null
  
  fun setPixelPosition(pixel: Float) {
    this.pixelPosition = pixel
  }
  
  fun setPixelAndTime(pixel: Float, duration: Long, length: Float) {
    this.pixelPosition = pixel
    this.time = pixelToTime(pixel, duration, length)
  }
  
  fun setTimeAndPixel(time: Long, duration: Long, length: Float) {
    this.time = time
    this.pixelPosition = timeToPixel(time, duration, length)
  }
  
  /**
   * Bitmap width minus offset, which goes negative if offset exceeds the width.
   */
  val remainingWidth get() = bitmap.width - offset
  
  val height get() = bitmap.height
  
  enum class Type {
    LEFT,
    RIGHT
  }
  
}
