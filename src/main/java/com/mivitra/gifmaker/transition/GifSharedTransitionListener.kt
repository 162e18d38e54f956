/*
 * Sets the adapter's forceReload for the length of a transition: true on start, false on end or
 * cancel.
 */
package com.mivitra.gifmaker.transition

import android.transition.Transition
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter
import java.lang.ref.WeakReference

class GifSharedTransitionListener<T : GifRecyclerViewAdapter>(adapter: T) : BaseTransitionListener() {

    /**
     * Held weakly so the listener does not keep the adapter alive; once the adapter is collected,
     * each callback does nothing.
     */
    private val adapterRef = WeakReference(adapter)

    override fun onTransitionCancel(transition: Transition?) {
        super.onTransitionCancel(transition)
        adapterRef.get()?.forceReload = false
    }

    override fun onTransitionEnd(transition: Transition?) {
        super.onTransitionEnd(transition)
        adapterRef.get()?.forceReload = false
    }

    override fun onTransitionStart(transition: Transition?) {
        super.onTransitionStart(transition)
        adapterRef.get()?.forceReload = true
    }
}
