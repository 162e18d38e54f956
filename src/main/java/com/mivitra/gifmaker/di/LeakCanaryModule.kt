/*
 * Supplies RefWatcher.DISABLED, so no leak watching takes place.
 */
package com.mivitra.gifmaker.di

import com.squareup.leakcanary.RefWatcher

class LeakCanaryModule {

    fun createRefWatcher(): RefWatcher {
        return RefWatcher.DISABLED
    }
}
