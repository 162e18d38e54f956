/*
 * Builds a GifDetailPresenter from its five constructor dependencies, then runs the members
 * injector on the new instance before returning it. Each get call creates a new presenter; the
 * content resolver is passed as a Lazy, so its provider is asked only when the presenter first
 * uses it, and at most once.
 */
package com.mivitra.gifmaker.gifdetail;

import android.content.ContentResolver;

import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.model.GifMetadataSource;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GifDetailPresenter_Factory implements Factory<GifDetailPresenter> {
  private final MembersInjector<GifDetailPresenter> membersInjector;

  private final Provider<GifDetailViewContract> viewContractProvider;

  private final Provider<GifRecyclerViewAdapter> adapterProvider;

  private final Provider<GifMetadataSource> metadataSourceProvider;

  private final Provider<ContentResolver> resolverProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  public GifDetailPresenter_Factory(
      MembersInjector<GifDetailPresenter> membersInjector,
      Provider<GifDetailViewContract> viewContractProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<GifMetadataSource> metadataSourceProvider,
      Provider<ContentResolver> resolverProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    // Assertions run only when Java assertions are enabled; otherwise a null argument first fails
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewContractProvider != null;
    this.viewContractProvider = viewContractProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert metadataSourceProvider != null;
    this.metadataSourceProvider = metadataSourceProvider;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert disposablesProvider != null;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public GifDetailPresenter get() {
    // MembersInjectors.injectMembers applies field injection after construction and returns the
    // same presenter instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new GifDetailPresenter(
            viewContractProvider.get(),
            adapterProvider.get(),
            metadataSourceProvider.get(),
            DoubleCheck.lazy(resolverProvider),
            disposablesProvider.get()));
  }

  /**
   * Static entry point with the same arguments and order as the constructor.
   */
  public static Factory<GifDetailPresenter> create(
      MembersInjector<GifDetailPresenter> membersInjector,
      Provider<GifDetailViewContract> viewContractProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<GifMetadataSource> metadataSourceProvider,
      Provider<ContentResolver> resolverProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new GifDetailPresenter_Factory(
        membersInjector,
        viewContractProvider,
        adapterProvider,
        metadataSourceProvider,
        resolverProvider,
        disposablesProvider);
  }
}
