// Stand-in for the ExoMedia library: calls a listener again and again at a fixed delay on the main looper.
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

public class Repeater {
    public interface RepeatListener {
        void onRepeat();
    }

    private final Handler handler;
    private int repeaterDelay = 33;
    private boolean repeaterRunning;
    private RepeatListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!repeaterRunning) return;
            if (listener != null) listener.onRepeat();
            handler.postDelayed(this, repeaterDelay);
        }
    };

    public Repeater() {
        this(new Handler(Looper.getMainLooper()));
    }

    public Repeater(Handler handler) {
        this.handler = handler;
    }

    public void setRepeaterDelay(int milliSeconds) {
        repeaterDelay = Math.max(0, milliSeconds);
    }

    public int getRepeaterDelay() {
        return repeaterDelay;
    }

    public boolean isRunning() {
        return repeaterRunning;
    }

    public void start() {
        if (repeaterRunning) return;
        repeaterRunning = true;
        handler.post(tick);
    }

    public void stop() {
        repeaterRunning = false;
        handler.removeCallbacks(tick);
    }

    public void setRepeatListener(RepeatListener listener) {
        this.listener = listener;
    }
}
