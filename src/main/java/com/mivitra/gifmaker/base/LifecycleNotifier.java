/*
 * Exposes lifecycle events as three RxJava streams: saved bundles, integer state codes and
 * restored bundles.
 */
package com.mivitra.gifmaker.base;

import android.os.Bundle;

import io.reactivex.Observable;

public interface LifecycleNotifier {
    Observable<Bundle> saveBundles();

    Observable<Integer> lifecycleStates();

    Observable<Bundle> restoreBundles();
}
