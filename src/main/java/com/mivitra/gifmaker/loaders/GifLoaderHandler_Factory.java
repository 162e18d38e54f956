/*
 * Builds GifLoaderHandler instances for Dagger from three providers holding a cursor loader, a
 * loader manager and a gif metadata source. The constructor and the static create method only
 * store the providers; nothing is fetched until get() runs.
 */
package com.mivitra.gifmaker.loaders;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;

import com.mivitra.gifmaker.model.GifMetadataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GifLoaderHandler_Factory implements Factory<GifLoaderHandler> {
  private final Provider<CursorLoader> cursorLoaderProvider;

  private final Provider<LoaderManager> loaderManagerProvider;

  private final Provider<GifMetadataSource> gifMetadataSourceProvider;

  public GifLoaderHandler_Factory(
      Provider<CursorLoader> cursorLoaderProvider,
      Provider<LoaderManager> loaderManagerProvider,
      Provider<GifMetadataSource> gifMetadataSourceProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at the first get().
    assert cursorLoaderProvider != null;
    this.cursorLoaderProvider = cursorLoaderProvider;
    assert loaderManagerProvider != null;
    this.loaderManagerProvider = loaderManagerProvider;
    assert gifMetadataSourceProvider != null;
    this.gifMetadataSourceProvider = gifMetadataSourceProvider;
  }

  @Override
  public GifLoaderHandler get() {
    // Each call asks all three providers again, in argument order, so whether instances are shared
    // depends on how those providers are scoped.
    return new GifLoaderHandler(
        cursorLoaderProvider.get(), loaderManagerProvider.get(), gifMetadataSourceProvider.get());
  }

  public static Factory<GifLoaderHandler> create(
      Provider<CursorLoader> cursorLoaderProvider,
      Provider<LoaderManager> loaderManagerProvider,
      Provider<GifMetadataSource> gifMetadataSourceProvider) {
    return new GifLoaderHandler_Factory(
        cursorLoaderProvider, loaderManagerProvider, gifMetadataSourceProvider);
  }
}
