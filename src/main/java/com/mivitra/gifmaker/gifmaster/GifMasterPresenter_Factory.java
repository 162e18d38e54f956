/*
 * Builds a GifMasterPresenter for Dagger from three providers: the view contract, the list adapter
 * and the metadata source. The constructor only stores the providers. Each get() call pulls one
 * value from every provider and passes them to the presenter constructor in that same order.
 */
package com.mivitra.gifmaker.gifmaster;

import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.model.GifMetadataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GifMasterPresenter_Factory implements Factory<GifMasterPresenter> {
  private final Provider<GifMasterViewContract> viewContractProvider;

  private final Provider<GifRecyclerViewAdapter> adapterProvider;

  private final Provider<GifMetadataSource> metadataSourceProvider;

  public GifMasterPresenter_Factory(
      Provider<GifMasterViewContract> viewContractProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<GifMetadataSource> metadataSourceProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // as is and fails only when get() calls it.
    assert viewContractProvider != null;
    this.viewContractProvider = viewContractProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert metadataSourceProvider != null;
    this.metadataSourceProvider = metadataSourceProvider;
  }

  @Override
  public GifMasterPresenter get() {
    // Whether the three arguments are new or shared instances depends on each provider's own
    // scope, not on this factory.
    return new GifMasterPresenter(
        viewContractProvider.get(), adapterProvider.get(), metadataSourceProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and takes the providers in the same
   * order.
   */
  public static Factory<GifMasterPresenter> create(Provider<GifMasterViewContract> viewContractProvider, Provider<GifRecyclerViewAdapter> adapterProvider, Provider<GifMetadataSource> metadataSourceProvider) {
    return new GifMasterPresenter_Factory(viewContractProvider, adapterProvider, metadataSourceProvider);
  }
}
