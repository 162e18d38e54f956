/*
 * Gives subclasses an empty body for each of the five transition callbacks, so a listener
 * overrides only the events it handles. TargetApi marks the class for KitKat and later, where
 * android.transition exists.
 */
package com.mivitra.gifmaker.transition;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A Transition.TransitionListener whose callbacks do nothing; override only the ones needed.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class BaseTransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
