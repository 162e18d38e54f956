/*
 * Dagger factory that creates a MediaScanner from an Android Context and a string-keyed map of
 * scanner requests, both taken from providers only when get() is called.
 */
package com.mivitra.gifmaker.media;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MediaScanner_Factory implements Factory<MediaScanner> {
  private final Provider<Context> contextProvider;

  private final Provider<Map<String, MediaScannerRequest>> requestsProvider;

  public MediaScanner_Factory(
      Provider<Context> contextProvider,
      Provider<Map<String, MediaScannerRequest>> requestsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert requestsProvider != null;
    this.requestsProvider = requestsProvider;
  }

  @Override
  public MediaScanner get() {
    // A new MediaScanner is built on every call, with the context and map the providers return at
    // that moment.
    return new MediaScanner(contextProvider.get(), requestsProvider.get());
  }

  public static Factory<MediaScanner> create(
      Provider<Context> contextProvider,
      Provider<Map<String, MediaScannerRequest>> requestsProvider) {
    return new MediaScanner_Factory(contextProvider, requestsProvider);
  }
}
