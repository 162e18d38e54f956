/*
 * Text field that passes the Back key to an optional listener from onKeyPreIme, which sees keys
 * before the input method handles them. The listener is set through setBackPressListener. The
 * event is always passed on to the superclass afterwards, so the keyboard still reacts to Back as
 * usual.
 */
package com.mivitra.gifmaker.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * An EditText that hands the Back key pressed while editing (before the IME consumes it) to a
 * listener.
 */
public class BackPressInterceptorEditText extends AppCompatEditText {

  public interface OnBackPressListener {
    void onBackPressed(TextView textView);
  }

  private OnBackPressListener backPressListener;

  public BackPressInterceptorEditText(Context context) {
    super(context);
  }

  public BackPressInterceptorEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackPressInterceptorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setBackPressListener(OnBackPressListener backPressListener) {
    this.backPressListener = backPressListener;
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Only ACTION_UP fires the listener, so one press, which delivers a down and an up event,
    // calls it once.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
        && backPressListener != null) {
      backPressListener.onBackPressed(this);
    }
    return super.onKeyPreIme(keyCode, event);
  }
}
