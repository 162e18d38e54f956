/*
 * Fills every injected field of a MainActivity from fourteen providers. Six are fields the
 * activity inherits, since MainActivity does not declare them, and eight are the fields it marks
 * with @Inject. The constructor only stores the providers. injectMembers then assigns the fields
 * in constructor order and must run before the activity uses any of them. The static inject
 * methods each set one of the activity's own fields, for callers that inject fields one at a time.
 */
package com.mivitra.gifmaker.gifmaster;

import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.mivitra.gifmaker.InterstitialAdsManager;
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.base.GifViewModel;
import com.mivitra.gifmaker.databinding.ActivityMainBinding;
import com.mivitra.gifmaker.loaders.GifLoaderHandler;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.permissions.PermissionsPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each field holds the provider for the activity field of the same role. The two BoxingConfig
   * providers are kept separate and feed the photo and video config fields respectively.
   */
  private final Provider<PermissionsPresenter> permissionsPresenterProvider;

  private final Provider<GifViewModel> gifViewModelProvider;

  private final Provider<RecyclerView> recyclerViewProvider;

  private final Provider<GifRecyclerViewAdapter> adapterProvider;

  private final Provider<ViewDataBinding> viewDataBindingProvider;

  private final Provider<GifLoaderHandler> loaderHandlerProvider;

  private final Provider<GifMasterPresenter> presenterProvider;

  private final Provider<ActivityMainBinding> bindingProvider;

  private final Provider<GifMetadataSource> metadataSourceProvider;

  private final Provider<BoxingConfig> photoBoxingConfigProvider;

  private final Provider<BoxingConfig> videoBoxingConfigProvider;

  private final Provider<InterstitialAdsManager> adsManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<Runnable> runnableProvider;

  public MainActivity_MembersInjector(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<GifViewModel> gifViewModelProvider,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<ViewDataBinding> viewDataBindingProvider,
      Provider<GifLoaderHandler> loaderHandlerProvider,
      Provider<GifMasterPresenter> presenterProvider,
      Provider<ActivityMainBinding> bindingProvider,
      Provider<GifMetadataSource> metadataSourceProvider,
      Provider<BoxingConfig> photoBoxingConfigProvider,
      Provider<BoxingConfig> videoBoxingConfigProvider,
      Provider<InterstitialAdsManager> adsManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<Runnable> runnableProvider) {
    // These null checks run only when JVM assertions are enabled. With assertions off, a null
    // provider is stored and fails only when injectMembers calls it.
    assert permissionsPresenterProvider != null;
    this.permissionsPresenterProvider = permissionsPresenterProvider;
    assert gifViewModelProvider != null;
    this.gifViewModelProvider = gifViewModelProvider;
    assert recyclerViewProvider != null;
    this.recyclerViewProvider = recyclerViewProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert viewDataBindingProvider != null;
    this.viewDataBindingProvider = viewDataBindingProvider;
    assert loaderHandlerProvider != null;
    this.loaderHandlerProvider = loaderHandlerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert bindingProvider != null;
    this.bindingProvider = bindingProvider;
    assert metadataSourceProvider != null;
    this.metadataSourceProvider = metadataSourceProvider;
    assert photoBoxingConfigProvider != null;
    this.photoBoxingConfigProvider = photoBoxingConfigProvider;
    assert videoBoxingConfigProvider != null;
    this.videoBoxingConfigProvider = videoBoxingConfigProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert runnableProvider != null;
    this.runnableProvider = runnableProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects a null activity with a clear message before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first, then MainActivity's own. Whether each get() returns a
    // new or a shared instance depends on that provider's scope.
    instance.permissionsPresenter = permissionsPresenterProvider.get();
    instance.viewModel = gifViewModelProvider.get();
    instance.recyclerView = recyclerViewProvider.get();
    instance.adapter = adapterProvider.get();
    instance.baseBinding = viewDataBindingProvider.get();
    // loaderHandler is the only field not assigned from a direct get() call; it receives the
    // result of DoubleCheck.lazy over its provider.
    instance.loaderHandler = DoubleCheck.lazy(loaderHandlerProvider);
    instance.presenter = presenterProvider.get();
    instance.binding = bindingProvider.get();
    instance.metadataSource = metadataSourceProvider.get();
    instance.photoBoxingConfig = photoBoxingConfigProvider.get();
    instance.videoBoxingConfig = videoBoxingConfigProvider.get();
    instance.adsManager = adsManagerProvider.get();
    // The Handler provider feeds the field named adsHandler, which pairs with interstitialRunnable
    // on the next line.
    instance.adsHandler = handlerProvider.get();
    instance.interstitialRunnable = runnableProvider.get();
  }

  /**
   * Static entry point that does the same as the constructor and takes the fourteen providers in
   * the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<PermissionsPresenter> permissionsPresenterProvider,
      Provider<GifViewModel> gifViewModelProvider,
      Provider<RecyclerView> recyclerViewProvider,
      Provider<GifRecyclerViewAdapter> adapterProvider,
      Provider<ViewDataBinding> viewDataBindingProvider,
      Provider<GifLoaderHandler> loaderHandlerProvider,
      Provider<GifMasterPresenter> presenterProvider,
      Provider<ActivityMainBinding> bindingProvider,
      Provider<GifMetadataSource> metadataSourceProvider,
      Provider<BoxingConfig> photoBoxingConfigProvider,
      Provider<BoxingConfig> videoBoxingConfigProvider,
      Provider<InterstitialAdsManager> adsManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<Runnable> runnableProvider) {  
      return new MainActivity_MembersInjector(permissionsPresenterProvider, gifViewModelProvider, recyclerViewProvider, adapterProvider, viewDataBindingProvider, loaderHandlerProvider, presenterProvider, bindingProvider, metadataSourceProvider, photoBoxingConfigProvider, videoBoxingConfigProvider, adsManagerProvider, handlerProvider, runnableProvider);
  }

  /**
   * Static single-field injectors exist only for the eight fields MainActivity declares, none for
   * the inherited ones. Each calls get() once on the provider it is given.
   */
  public static void injectPresenter(MainActivity instance, Provider<GifMasterPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBinding(MainActivity instance, Provider<ActivityMainBinding> bindingProvider) {
    instance.binding = bindingProvider.get();
  }

  public static void injectMetadataSource(MainActivity instance, Provider<GifMetadataSource> metadataSourceProvider) {
    instance.metadataSource = metadataSourceProvider.get();
  }

  public static void injectPhotoBoxingConfig(MainActivity instance, Provider<BoxingConfig> photoBoxingConfigProvider) {
    instance.photoBoxingConfig = photoBoxingConfigProvider.get();
  }

  public static void injectVideoBoxingConfig(MainActivity instance, Provider<BoxingConfig> videoBoxingConfigProvider) {
    instance.videoBoxingConfig = videoBoxingConfigProvider.get();
  }

  public static void injectAdsManager(MainActivity instance, Provider<InterstitialAdsManager> adsManagerProvider) {
    instance.adsManager = adsManagerProvider.get();
  }

  /**
   * Named after the Handler type, but it assigns the activity's adsHandler field.
   */
  public static void injectHandler(MainActivity instance, Provider<Handler> handlerProvider) {
    instance.adsHandler = handlerProvider.get();
  }

  /**
   * interstitialRunnable pairs with adsHandler. MainActivity posts it in onResume and removes it in
   * onDestroy.
   */
  public static void injectRunnable(MainActivity instance, Provider<Runnable> runnableProvider) {
    instance.interstitialRunnable = runnableProvider.get();
  }
}
