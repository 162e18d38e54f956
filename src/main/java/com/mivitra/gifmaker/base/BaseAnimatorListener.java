package com.mivitra.gifmaker.base;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener whose callbacks do nothing; override only the ones needed.
 */
public class BaseAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
