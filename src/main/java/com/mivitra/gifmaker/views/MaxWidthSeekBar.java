/*
 * Seek bar that caps its width at the android:maxWidth value read from XML during construction.
 * onMeasure shrinks an oversized width spec before the normal measurement runs.
 */
package com.mivitra.gifmaker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SeekBar whose measured width is capped by android:maxWidth.
 */
public class MaxWidthSeekBar extends AppCompatSeekBar {
  /**
   * Integer.MAX_VALUE means no limit. It stays so for views built in code, and it is also the
   * fallback when the attribute is absent.
   */
  private int maxWidth = Integer.MAX_VALUE;

  public MaxWidthSeekBar(Context context) {
    super(context);
  }

  public MaxWidthSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    readMaxWidth(context, attrs);
  }

  public MaxWidthSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readMaxWidth(context, attrs);
  }

  private void readMaxWidth(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxWidth});
    maxWidth = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
    a.recycle();
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    // Example: with maxWidth 300, an EXACTLY 500 spec becomes EXACTLY 300. An UNSPECIFIED 500 spec
    // becomes AT_MOST 300, because UNSPECIFIED would let the size be ignored.
    if (width > maxWidth) {
      widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth,
          View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
              ? View.MeasureSpec.AT_MOST : View.MeasureSpec.getMode(widthMeasureSpec));
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
