package com.mivitra.gifmaker.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose child drawing order callback can be locked: while overriding is disabled,
 * calls to setChildDrawingOrderCallback (for example from ItemTouchHelper) are ignored.
 */
public class DrawingOrderRecyclerView extends RecyclerView {
  private boolean drawingOrderCallbackOverridingEnabled = true;

  public DrawingOrderRecyclerView(Context context) {
    super(context);
  }

  public DrawingOrderRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DrawingOrderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public boolean isDrawingOrderCallbackOverridingEnabled() {
    return drawingOrderCallbackOverridingEnabled;
  }

  public void setDrawingOrderCallbackOverridingEnabled(boolean enabled) {
    this.drawingOrderCallbackOverridingEnabled = enabled;
  }

  @Override
  public void setChildDrawingOrderCallback(ChildDrawingOrderCallback childDrawingOrderCallback) {
    if (drawingOrderCallbackOverridingEnabled) {
      super.setChildDrawingOrderCallback(childDrawingOrderCallback);
    }
  }
}
