/*
 * Provides view helpers: alpha fades that also switch visibility, and one-shot callbacks that run
 * after the next layout. fadeIn makes the view visible before animating alpha up to 1. fadeOut
 * animates alpha down to 0 and hides the view only when that animation ends. A duration of 0 or
 * less skips the animation and sets alpha and visibility directly.
 */
package com.mivitra.gifmaker.util

import android.animation.Animator
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import com.mivitra.gifmaker.base.BaseAnimatorListener

object ViewUtils {
    @JvmStatic
    fun fadeIn(view: View, duration: Long) {
        // Any running fade is cancelled first so it does not keep animating against this one.
        view.animate().cancel()
        view.visibility = View.VISIBLE

        if (duration > 0) {
            // drop a listener left over from fadeOut, it would hide the view again
            view.animate()
                    .setDuration(duration)
                    .alpha(1f)
                    .setListener(null)
                    .start()
        } else {
            view.alpha = 1f
        }
    }

    @JvmStatic
    fun fadeOut(view: View, duration: Long) {
        // Cancelling here stops an unfinished fadeIn from pushing alpha back up.
        view.animate().cancel()

        if (duration > 0) {
            view.animate()
                    .setDuration(duration)
                    .alpha(0f)
                    .setListener(object: BaseAnimatorListener() {
                        override fun onAnimationEnd(animator: Animator) {
                            super.onAnimationEnd(animator)
                            // INVISIBLE keeps the view's space in the layout, so hiding it does
                            // not shift its neighbours.
                            view.visibility = View.INVISIBLE
                        }
                    })
                    .start()
        } else {
            view.alpha = 0f
            view.visibility = View.INVISIBLE
        }
    }

    @JvmStatic
    fun runAfterGlobalLayout(view: View, runnable: Runnable) {
        // The listener removes itself on its first callback, so the runnable runs once; the
        // removal method was renamed at API 16, which is why the call branches on the version.
        view.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    @Suppress("DEPRECATION")
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }

                runnable.run()
            }
        })
    }

    @JvmStatic
    fun runAfterLayout(view: View, runnable: Runnable) {
        // This uses the same one-shot pattern, but fires on the view's own next layout change
        // instead of the whole tree's global layout.
        view.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view.removeOnLayoutChangeListener(this)
                runnable.run()
            }
        })
    }
}
