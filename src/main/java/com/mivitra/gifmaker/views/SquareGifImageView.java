/*
 * GIF view that can be switched to a square layout. After the normal measurement, the measured
 * height is replaced by the measured width while the flag is on.
 */
package com.mivitra.gifmaker.views;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * A GifImageView that, when widthEqualsHeight is set, is measured as a square of its width.
 */
public class SquareGifImageView extends GifImageView {
  private boolean widthEqualsHeight;

  public SquareGifImageView(Context context) {
    super(context);
  }

  public SquareGifImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setWidthEqualsHeight(boolean widthEqualsHeight) {
    // requestLayout runs only on a real change, so setting the same value again causes no new
    // measure pass.
    if (this.widthEqualsHeight != widthEqualsHeight) {
      this.widthEqualsHeight = widthEqualsHeight;
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (widthEqualsHeight) {
      setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
  }
}
