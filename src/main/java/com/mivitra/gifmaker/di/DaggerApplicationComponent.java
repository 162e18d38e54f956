/*
 * Wires the app's object graph. A root component holds app-wide cached objects and hands out
 * per-screen subcomponents that build each activity's or view's dependencies and inject them. The
 * root keeps a class-keyed map of activity injector factories behind a dispatching injector, which
 * it gives to the application, plus a second map with one builder for the trimmer view. Requesting
 * a factory yields a new builder, which is seeded with the activity, built, and then used to
 * inject it, so cached providers live only as long as that subcomponent. The data source provider
 * held by the root is passed into every subcomponent defined here.
 */
package com.mivitra.gifmaker.di;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.squareup.leakcanary.RefWatcher;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mivitra.gifmaker.GifFactoryApplication;
import com.mivitra.gifmaker.GifFactoryApplication_MembersInjector;
import com.mivitra.gifmaker.InterstitialAdsManager;
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.base.GifViewModel;
import com.mivitra.gifmaker.base.GifViewModel_Factory;
import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;
import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.databinding.ActivityMainBinding;
import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity_MembersInjector;
import com.mivitra.gifmaker.gifdetail.GifDetailPresenter;
import com.mivitra.gifmaker.gifdetail.GifDetailPresenter_Factory;
import com.mivitra.gifmaker.gifdetail.GifDetailViewContract;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule_ProvideBaseDataBindingFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule_ProvideGifDetailActivityBindingFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule_ProvideItemBindingFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule_ProvidePageSnapModeFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule_ProvideRecyclerViewFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailActivityBindingModule_ProvideSaveDrawableFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailPermissionsModule;
import com.mivitra.gifmaker.gifdetail.di.GifDetailPermissionsModule_ProvidePermissionsArrayFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailPresenterModule;
import com.mivitra.gifmaker.gifdetail.di.GifDetailPresenterModule_ProvideContentResolverFactory;
import com.mivitra.gifmaker.gifdetail.di.GifDetailSubcomponent;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity_MembersInjector;
import com.mivitra.gifmaker.gifeditor.GifEditorAdapter;
import com.mivitra.gifmaker.gifeditor.GifEditorPresenter;
import com.mivitra.gifmaker.gifeditor.GifEditorPresenter_Factory;
import com.mivitra.gifmaker.gifeditor.GifEditorViewContract;
import com.mivitra.gifmaker.gifeditor.GifEditorViewModel;
import com.mivitra.gifmaker.gifeditor.GifEditorViewModel_Factory;
import com.mivitra.gifmaker.gifeditor.ItemTouchHelperAdapter;
import com.mivitra.gifmaker.gifeditor.SimpleItemTouchHelperCallback;
import com.mivitra.gifmaker.gifeditor.SimpleItemTouchHelperCallback_Factory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideAdapterFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideAddFramesDrawableFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideBottomSheetBehaviorFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideCloseDrawableFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideDoneDrawableFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideEditDrawableFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideGifEditorActivityBindingFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideGifEditorItemBindingFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorActivityBindingModule_ProvideTouchHelperFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorPermissionsModule;
import com.mivitra.gifmaker.gifeditor.di.GifEditorPermissionsModule_ProvidePermissionsArrayFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorPresenterModule;
import com.mivitra.gifmaker.gifeditor.di.GifEditorPresenterModule_ProvideCompositeDisposableFactory;
import com.mivitra.gifmaker.gifeditor.di.GifEditorSubcomponent;
import com.mivitra.gifmaker.gifeditor.di.MediaPickerModule;
import com.mivitra.gifmaker.gifeditor.di.MediaPickerModule_ProvideImagesMediaPickerConfigFactory;
import com.mivitra.gifmaker.gifmaster.GifMasterPresenter;
import com.mivitra.gifmaker.gifmaster.GifMasterPresenter_Factory;
import com.mivitra.gifmaker.gifmaster.GifMasterViewContract;
import com.mivitra.gifmaker.gifmaster.MainActivity;
import com.mivitra.gifmaker.gifmaster.MainActivity_MembersInjector;
import com.mivitra.gifmaker.gifmaster.OnGifClickListener;
import com.mivitra.gifmaker.gifmaster.di.AdsModule;
import com.mivitra.gifmaker.gifmaster.di.AdsModule_ProvideHandlerFactory;
import com.mivitra.gifmaker.gifmaster.di.AdsModule_ProvideInterstitialAdsManagerFactory;
import com.mivitra.gifmaker.gifmaster.di.AdsModule_ProvideInterstitialRunnableFactory;
import com.mivitra.gifmaker.gifmaster.di.GifMasterPermissionsModule;
import com.mivitra.gifmaker.gifmaster.di.GifMasterPermissionsModule_ProvidePermissionsArrayFactory;
import com.mivitra.gifmaker.gifmaster.di.GifMasterSubcomponent;
import com.mivitra.gifmaker.gifmaster.di.MainActivityBindingModule;
import com.mivitra.gifmaker.gifmaster.di.MainActivityBindingModule_ProvideBaseDataBindingFactory;
import com.mivitra.gifmaker.gifmaster.di.MainActivityBindingModule_ProvideItemBindingFactory;
import com.mivitra.gifmaker.gifmaster.di.MainActivityBindingModule_ProvideMainActivityBindingFactory;
import com.mivitra.gifmaker.gifmaster.di.MainActivityBindingModule_ProvidePageSnapModeFactory;
import com.mivitra.gifmaker.gifmaster.di.MainActivityBindingModule_ProvideRecyclerViewFactory;
import com.mivitra.gifmaker.gifmaster.di.MediaPickerModule_ProvideVideoMediaPickerConfigFactory;
import com.mivitra.gifmaker.loaders.GifLoaderHandler;
import com.mivitra.gifmaker.loaders.GifLoaderHandler_Factory;
import com.mivitra.gifmaker.media.MediaPickerLoader;
import com.mivitra.gifmaker.media.VideoPlayer;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.model.Query;
import com.mivitra.gifmaker.permissions.PermissionsPresenter;
import com.mivitra.gifmaker.permissions.PermissionsPresenter_Factory;
import com.mivitra.gifmaker.permissions.PermissionsViewContract;
import com.mivitra.gifmaker.permissions.di.PermissionsModule;
import com.mivitra.gifmaker.permissions.di.PermissionsModule_ProvideCompositeDisposableFactory;
import com.mivitra.gifmaker.permissions.di.PermissionsModule_ProvideRxPermissionsFactory;
import com.mivitra.gifmaker.permissions.di.PermissionsModule_ViewFactory;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivityViewModel;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivityViewModel_Factory;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity_MembersInjector;
import com.mivitra.gifmaker.videotrim.VideoTrimmerPresenter;
import com.mivitra.gifmaker.videotrim.VideoTrimmerPresenter_Factory;
import com.mivitra.gifmaker.videotrim.VideoTrimmerViewContract;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerActivityBindingModule;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerActivityBindingModule_ProvideVideoPlayerFactory;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerActivityBindingModule_ProvideVideoTrimmerActivityBindingFactory;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerActivitySubcomponent;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerPermissionsModule;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerPermissionsModule_ProvidePermissionsArrayFactory;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerAdapter;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerView;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerViewModel;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerView_MembersInjector;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewModule;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewModule_ProvideVideoTrimmerAdapterFactory;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewModule_ProvideVideoTrimmerItemBindingFactory;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewModule_ProvideVideoTrimmerViewModelFactory;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewSubcomponent;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Provider;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Implements ApplicationComponent and can only be created through builder(), because the
 * constructor is private. Its fields are providers assigned once in initialize and read later by
 * the inner subcomponent classes, which reach them through the enclosing instance.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Returns a new GifMasterSubcomponentBuilder on each get(). It is not cached, so two
   * MainActivity instances never share a subcomponent or its cached presenter and adapter.
   */
  private Provider<GifMasterSubcomponent.Builder> gifMasterBuilderProvider;

  /**
   * Same object as gifMasterBuilderProvider, typed through a raw cast as a provider of
   * AndroidInjector factories so that it fits the activity map. The builder it returns is what the
   * dispatching injector uses as the factory for MainActivity.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> gifMasterInjectorFactory;

  private Provider<VideoTrimmerActivitySubcomponent.Builder> videoTrimmerBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> videoTrimmerInjectorFactory;

  private Provider<GifDetailSubcomponent.Builder> gifDetailBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> gifDetailInjectorFactory;

  private Provider<GifEditorSubcomponent.Builder> gifEditorBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> gifEditorInjectorFactory;

  /**
   * Provider of the map from activity class to injector-factory provider. The dispatching injector
   * looks up the concrete class of the activity being injected in this map, so an activity class
   * with no entry cannot be injected through it.
   */
  private Provider<
          Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      activityInjectorFactories;

  /**
   * Dispatching injector passed into the application's members injector together with refWatcher
   * and mediaPickerLoader.
   */
  private Provider<DispatchingAndroidInjector<Activity>> activityInjector;

  /**
   * Cached LeakCanary watcher, built at most once per root component from the leak-canary module.
   */
  private Provider<RefWatcher> refWatcher;

  /**
   * Cached media picker loader, created from the application module on first request and reused
   * afterwards.
   */
  private Provider<MediaPickerLoader> mediaPickerLoader;

  /**
   * Writes the values of activityInjector, refWatcher and mediaPickerLoader into a
   * GifFactoryApplication; inject(GifFactoryApplication) is its only caller.
   */
  private MembersInjector<GifFactoryApplication> applicationMembersInjector;
  private Provider<VideoTrimmerViewSubcomponent.Builder> videoTrimmerViewBuilderProvider;

  /**
   * The trimmer-view builder factory behind a raw cast to the generic SubcomponentBuilder type, so
   * that it matches the value type of subcomponentBuilders.
   */
  private Provider<SubcomponentBuilder<?>> subcomponentBuilderProvider;

  /**
   * One-entry map keyed by VideoTrimmerViewSubcomponent.Builder.class. Callers look up that key to
   * get a fresh builder for injecting a VideoTrimmerView.
   */
  private Provider<Map<Class<?>, Provider<SubcomponentBuilder<?>>>> subcomponentBuilders;

  /**
   * App-wide cached GifMetadataSource. Every subcomponent passes this same provider to its
   * presenters, loaders or injectors, so all screens see one instance per root component.
   */
  private Provider<GifMetadataSource> dataSource;

  /**
   * The assert only runs when JVM assertions are enabled; Builder.build passes itself, so the
   * argument is non-null on that path.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Order matters here. Each factory captures the provider objects passed to it at creation, so a
   * field must be assigned before a later line passes it on. dataSource is assigned last, yet
   * subcomponents still see it, because their initialize runs only when one of their builders is
   * built, after this constructor has returned.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous Factory that creates a new builder on every get(). It has no DoubleCheck wrapping,
    // unlike the app-wide objects further down.
    this.gifMasterBuilderProvider =
        new Factory<GifMasterSubcomponent.Builder>() {
          @Override
          public GifMasterSubcomponent.Builder get() {
            return new GifMasterSubcomponentBuilder();
          }
        };
    this.gifMasterInjectorFactory = (Provider) gifMasterBuilderProvider;
    this.videoTrimmerBuilderProvider =
        new Factory<VideoTrimmerActivitySubcomponent.Builder>() {
          @Override
          public VideoTrimmerActivitySubcomponent.Builder get() {
            return new VideoTrimmerActivitySubcomponentBuilder();
          }
        };
    this.videoTrimmerInjectorFactory = (Provider) videoTrimmerBuilderProvider;
    this.gifDetailBuilderProvider =
        new Factory<GifDetailSubcomponent.Builder>() {
          @Override
          public GifDetailSubcomponent.Builder get() {
            return new GifDetailSubcomponentBuilder();
          }
        };
    this.gifDetailInjectorFactory = (Provider) gifDetailBuilderProvider;
    this.gifEditorBuilderProvider =
        new Factory<GifEditorSubcomponent.Builder>() {
          @Override
          public GifEditorSubcomponent.Builder get() {
            return new GifEditorSubcomponentBuilder();
          }
        };
    this.gifEditorInjectorFactory = (Provider) gifEditorBuilderProvider;
    // Four entries, one per injectable activity class, matching the size hint of 4. Example:
    // injecting a GifDetailActivity looks up GifDetailActivity.class and calls
    // gifDetailInjectorFactory.get() to get a new GifDetailSubcomponentBuilder. That builder is
    // seeded with the activity, built into a GifDetailSubcomponentImpl, and that subcomponent
    // injects the activity.
    this.activityInjectorFactories =
        MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>
            builder(4)
                .put(MainActivity.class, gifMasterInjectorFactory)
                .put(VideoTrimmerActivity.class, videoTrimmerInjectorFactory)
                .put(GifDetailActivity.class, gifDetailInjectorFactory)
                .put(GifEditorActivity.class, gifEditorInjectorFactory)
                .build();
    // Wraps the map provider; the injector resolves the activity's concrete class against the map
    // on each inject call.
    this.activityInjector = DispatchingAndroidInjector_Factory.create(activityInjectorFactories);
    // DoubleCheck caches the first result, so refWatcher returns one RefWatcher for this
    // component's lifetime. The module comes from the builder, whose build() fills in a default
    // when none was set.
    this.refWatcher =
        DoubleCheck.provider(LeakCanaryModule_ProvideRefWatcherFactory.create(builder.leakCanaryModule));
    // Also cached, and built from the same applicationModule instance that dataSource uses below.
    this.mediaPickerLoader =
        DoubleCheck.provider(
            ApplicationModule_ProvideMediaPickerLoaderFactory.create(builder.applicationModule));
    // Needs the three providers above to be assigned already. Moving this line above them would
    // capture null providers.
    this.applicationMembersInjector =
        GifFactoryApplication_MembersInjector.create(
            activityInjector, refWatcher, mediaPickerLoader);
    // Creates a fresh trimmer-view builder on each get(), like the activity builder factories
    // above.
    this.videoTrimmerViewBuilderProvider =
        new Factory<VideoTrimmerViewSubcomponent.Builder>() {
          @Override
          public VideoTrimmerViewSubcomponent.Builder get() {
            return new VideoTrimmerViewSubcomponentBuilder();
          }
        };
    this.subcomponentBuilderProvider = (Provider) videoTrimmerViewBuilderProvider;
    // The size hint of 1 matches the single put. The key is the builder interface's class, not the
    // view's class.
    this.subcomponentBuilders =
        MapProviderFactory.<Class<?>, SubcomponentBuilder<?>>builder(1)
            .put(VideoTrimmerViewSubcomponent.Builder.class, subcomponentBuilderProvider)
            .build();
            
    // Cached, so every get() after the first returns the same GifMetadataSource, whichever
    // subcomponent asks for it.
    this.dataSource = DoubleCheck.provider(
            ApplicationModule_ProvideDataSourceFactory.create(builder.applicationModule));

                
  }

  /**
   * Only way to create this component; the caller must call setContext before build.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public Map<Class<?>, Provider<SubcomponentBuilder<?>>> getSubcomponentBuilders() {
    return subcomponentBuilders.get();
  }

  @Override
  public void inject(GifFactoryApplication application) {
    applicationMembersInjector.injectMembers(application);
  }

  /**
   * Collects modules and the Context. Modules fall back to default instances in build, while a
   * Context is mandatory.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private LeakCanaryModule leakCanaryModule;

    private ApplicationModule applicationModule;

    /**
     * Required by build, which throws if it was never set.
     */
    private Context context;

    /**
     * Interface setter; it delegates to bindContext so that both paths share the same null check.
     */
    @Override
    public ApplicationComponent.Builder setContext(Context context) {
      bindContext(context);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Modules that were not supplied are created with their no-argument constructors, so a
      // caller never has to provide them.
      if (leakCanaryModule == null) {
        this.leakCanaryModule = new LeakCanaryModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // Thrown only when neither setContext nor bindContext was called. Passing null to either one
      // fails earlier, with a NullPointerException from Preconditions.checkNotNull.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      // Hands itself to the private constructor, which reads leakCanaryModule and
      // applicationModule from it.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Stores the Context after rejecting null and returns this so that calls can be chained.
     */
    public Builder bindContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }

  /**
   * Dependency graph for one MainActivity. Its providers are cached per instance of this class, so
   * the presenter, adapter and binding are shared by everything injected into one activity but not
   * across activities. It reads the root's dataSource field directly.
   */
  private final class GifMasterSubcomponentImpl implements GifMasterSubcomponent {
    private Provider<InterstitialAdsManager> adsManager;

    private Provider<Handler> adsHandler;

    private Provider<Runnable> interstitialRunnable;

    /**
     * Members injector assembled last in initialize, after every provider it receives has been
     * assigned.
     */
    private MembersInjector<MainActivity> activityInjector;

    private Provider<String[]> permissionsArray;

    /**
     * Returns the seeded MainActivity. Several fields below reuse it through raw casts to other
     * types.
     */
    private Provider<MainActivity> activity;

    private Provider<AppCompatActivity> appCompatActivity;

    private Provider<PermissionsViewContract> permissionsView;

    private Provider<RxPermissions> rxPermissions;

    private Provider<CompositeDisposable> permissionsDisposable;

    private Provider<PermissionsPresenter> permissionsPresenter;

    private Provider<LifecycleNotifier> lifecycleNotifier;

    private Provider<GifMasterViewContract> viewContract;

    private Provider<ActivityMainBinding> binding;

    private Provider<RecyclerView> recyclerView;

    private Provider<Boolean> pageSnapMode;

    private Provider<GifRecyclerViewAdapter> adapter;

    private Provider<GifMasterPresenter> presenter;

    private Provider<OnGifClickListener> clickListener;

    private Provider<ItemBinding<Gif>> itemBinding;

    private Provider<GifViewModel> viewModel;

    private Provider<ViewDataBinding> baseBinding;

    private Provider<Query> query;

    private Provider<CursorLoader> cursorLoader;

    private Provider<LoaderManager> loaderManager;

    private Provider<GifLoaderHandler> loaderHandler;

    private Provider<BoxingConfig> imagesPickerConfig;

    private Provider<BoxingConfig> videoPickerConfig;

    private GifMasterSubcomponentImpl(GifMasterSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GifMasterSubcomponentBuilder builder) {
      // Permissions array specific to the master screen. PermissionsPresenter combines it with the
      // permission view, RxPermissions and the shared disposable.
      this.permissionsArray =
          DoubleCheck.provider(
              GifMasterPermissionsModule_ProvidePermissionsArrayFactory.create(
                  builder.masterPermissionsModule));
      // Wraps the seeded activity; build() has already rejected a missing one.
      this.activity = InstanceFactory.create(builder.activity);
      // The same activity instance exposed as AppCompatActivity. The raw cast relies on
      // MainActivity being an AppCompatActivity, and DoubleCheck simply caches that same object.
      this.appCompatActivity = DoubleCheck.provider((Provider) activity);
      this.permissionsView =
          DoubleCheck.provider(
              PermissionsModule_ViewFactory.create(builder.permissionsModule, appCompatActivity));
      this.rxPermissions =
          DoubleCheck.provider(
              PermissionsModule_ProvideRxPermissionsFactory.create(
                  builder.permissionsModule, appCompatActivity));
      // One CompositeDisposable per subcomponent, passed to both the permissions presenter and the
      // GifViewModel below. Disposing it from one also disposes the subscriptions the other added.
      this.permissionsDisposable =
          DoubleCheck.provider(
              PermissionsModule_ProvideCompositeDisposableFactory.create(
                  builder.permissionsModule));
      this.permissionsPresenter =
          DoubleCheck.provider(
              PermissionsPresenter_Factory.create(
                  permissionsArray, permissionsView, rxPermissions, permissionsDisposable));
      // The activity is reused as the lifecycle notifier here and as the master view contract on
      // the next line. Both casts rely on MainActivity implementing those interfaces.
      this.lifecycleNotifier = DoubleCheck.provider((Provider) activity);
      this.viewContract = DoubleCheck.provider((Provider) activity);
      // Binding built from the activity. recyclerView and baseBinding are derived from this cached
      // binding, so both come from the one binding object.
      this.binding =
          DoubleCheck.provider(
              MainActivityBindingModule_ProvideMainActivityBindingFactory.create(
                  builder.bindingModule, activity));
      this.recyclerView =
          DoubleCheck.provider(
              MainActivityBindingModule_ProvideRecyclerViewFactory.create(
                  builder.bindingModule, binding));
      // Master-screen flag from the binding module. It goes to both the adapter and the item
      // binding, so the two agree.
      this.pageSnapMode =
          DoubleCheck.provider(
              MainActivityBindingModule_ProvidePageSnapModeFactory.create(builder.bindingModule));
      // Adapter from the collection module, built with this screen's RecyclerView and snap flag.
      // The same cached adapter goes to the presenter, the view model and the activity.
      this.adapter =
          DoubleCheck.provider(
              GifCollectionModule_ProvideAdapterFactory.create(
                  builder.collectionModule, recyclerView, pageSnapMode));
      // Takes the view contract (the activity), the adapter and the root's data source.
      this.presenter =
          DoubleCheck.provider(
              GifMasterPresenter_Factory.create(viewContract, adapter, dataSource));

      // The presenter is reused as the click listener. Because presenter is already cached, the
      // item binding below gets the same presenter object the activity receives.
      this.clickListener = DoubleCheck.provider((Provider) presenter);
      this.itemBinding =
          DoubleCheck.provider(
              MainActivityBindingModule_ProvideItemBindingFactory.create(
                  builder.bindingModule, clickListener, pageSnapMode));
      // The noOp members injector means no field injection happens on the view model beyond its
      // constructor arguments.
      this.viewModel =
          DoubleCheck.provider(
              GifViewModel_Factory.create(
                  MembersInjectors.<GifViewModel>noOp(),
                  lifecycleNotifier,
                  itemBinding,
                  adapter,
                  permissionsDisposable));
      this.baseBinding =
          DoubleCheck.provider(
              MainActivityBindingModule_ProvideBaseDataBindingFactory.create(
                  builder.bindingModule, binding));
      // Start of the loading chain: the query feeds the cursor loader, and GifLoaderHandler
      // combines that loader, the loader manager and the data source.
      this.query =
          DoubleCheck.provider(GifLoaderModule_ProvideQueryFactory.create(builder.loaderModule));
      // Built with the activity as context plus the cached query.
      this.cursorLoader =
          DoubleCheck.provider(
              GifLoaderModule_ProvideCursorLoaderFactory.create(
                  builder.loaderModule, appCompatActivity, query));
      this.loaderManager =
          DoubleCheck.provider(
              GifLoaderModule_ProvideLoaderManagerFactory.create(
                  builder.loaderModule, appCompatActivity));
      this.loaderHandler =
          DoubleCheck.provider(
              GifLoaderHandler_Factory.create(cursorLoader, loaderManager, dataSource));
      // Fully qualified because the short name MediaPickerModule is imported from the gifeditor
      // package; this is the master screen's module.
      this.imagesPickerConfig =
          DoubleCheck.provider(
              com.mivitra.gifmaker.gifmaster.di.MediaPickerModule_ProvideImagesMediaPickerConfigFactory.create(
                  builder.mediaPickerModule));
      // Video config, built from the same master-screen module instance as the images config.
      this.videoPickerConfig =
          DoubleCheck.provider(
              MediaPickerModule_ProvideVideoMediaPickerConfigFactory.create(
                  builder.mediaPickerModule));
      // Ads manager built with the activity. interstitialRunnable below wraps this same cached
      // manager.
      this.adsManager =
          DoubleCheck.provider(
              AdsModule_ProvideInterstitialAdsManagerFactory.create(builder.adsModule, activity));
      // Cached Handler from the ads module, handed to the activity alongside the runnable.
      this.adsHandler =
          DoubleCheck.provider(AdsModule_ProvideHandlerFactory.create(builder.adsModule));
      this.interstitialRunnable =
          DoubleCheck.provider(
              AdsModule_ProvideInterstitialRunnableFactory.create(builder.adsModule, adsManager));
      // Argument order must match the parameters of the injector's create method. Several
      // arguments share a type, so a swap can compile yet assign the wrong value. Exchanging
      // imagesPickerConfig and videoPickerConfig, which are both BoxingConfig, would give the
      // activity each other's config.
      this.activityInjector =
          MainActivity_MembersInjector.create(
              permissionsPresenter,
              viewModel,
              recyclerView,
              adapter,
              baseBinding,
              loaderHandler,
              presenter,
              binding,
              dataSource,
              imagesPickerConfig,
              videoPickerConfig,
              adsManager,
              adsHandler,
              interstitialRunnable);
    }

    @Override
    public void inject(MainActivity activity) {
      activityInjector.injectMembers(activity);
    }
  }

  /**
   * Inner, non-static builder, so the subcomponent it creates can reach the root's dataSource. It
   * receives the activity through seedInstance.
   */
  private final class GifMasterSubcomponentBuilder extends GifMasterSubcomponent.Builder {
    private GifMasterPermissionsModule masterPermissionsModule;

    private PermissionsModule permissionsModule;

    private MainActivityBindingModule bindingModule;

    private GifCollectionModule collectionModule;

    private GifLoaderModule loaderModule;

    private com.mivitra.gifmaker.gifmaster.di.MediaPickerModule mediaPickerModule;

    private AdsModule adsModule;

    private MainActivity activity;

    @Override
    public GifMasterSubcomponent build() {
      if (masterPermissionsModule == null) {
        this.masterPermissionsModule = new GifMasterPermissionsModule();
      }
      if (permissionsModule == null) {
        this.permissionsModule = new PermissionsModule();
      }
      if (bindingModule == null) {
        this.bindingModule = new MainActivityBindingModule();
      }
      if (collectionModule == null) {
        this.collectionModule = new GifCollectionModule();
      }
      if (loaderModule == null) {
        this.loaderModule = new GifLoaderModule();
      }
      if (mediaPickerModule == null) {
        this.mediaPickerModule = new com.mivitra.gifmaker.gifmaster.di.MediaPickerModule();
      }
      if (adsModule == null) {
        this.adsModule = new AdsModule();
      }
      // Reached when build is called without a prior seedInstance.
      if (activity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new GifMasterSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Dependency graph for one VideoTrimmerActivity. It holds the same permissions pieces as the
   * master screen, plus a binding, a video player obtained from that binding, and a presenter
   * built from the view contract and that player.
   */
  private final class VideoTrimmerActivitySubcomponentImpl
      implements VideoTrimmerActivitySubcomponent {
    private Provider<String[]> permissionsArray;

    private Provider<VideoTrimmerActivity> activity;

    private Provider<AppCompatActivity> appCompatActivity;

    private Provider<PermissionsViewContract> permissionsView;

    private Provider<RxPermissions> rxPermissions;

    private Provider<CompositeDisposable> permissionsDisposable;

    private Provider<PermissionsPresenter> permissionsPresenter;

    private Provider<ActivityVideoTrimmerBinding> binding;

    private Provider<VideoTrimmerViewContract> viewContract;

    private Provider<VideoPlayer> videoPlayer;

    private Provider<VideoTrimmerPresenter> presenter;

    private Provider<LifecycleNotifier> lifecycleNotifier;

    private Provider<VideoTrimmerActivityViewModel> viewModel;

    private MembersInjector<VideoTrimmerActivity> activityInjector;

    private VideoTrimmerActivitySubcomponentImpl(VideoTrimmerActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VideoTrimmerActivitySubcomponentBuilder builder) {
      this.permissionsArray =
          DoubleCheck.provider(
              VideoTrimmerPermissionsModule_ProvidePermissionsArrayFactory.create(
                  builder.trimmerPermissionsModule));
      this.activity = InstanceFactory.create(builder.activity);
      this.appCompatActivity = DoubleCheck.provider((Provider) activity);
      this.permissionsView =
          DoubleCheck.provider(
              PermissionsModule_ViewFactory.create(builder.permissionsModule, appCompatActivity));
      this.rxPermissions =
          DoubleCheck.provider(
              PermissionsModule_ProvideRxPermissionsFactory.create(
                  builder.permissionsModule, appCompatActivity));
      this.permissionsDisposable =
          DoubleCheck.provider(
              PermissionsModule_ProvideCompositeDisposableFactory.create(
                  builder.permissionsModule));
      this.permissionsPresenter =
          DoubleCheck.provider(
              PermissionsPresenter_Factory.create(
                  permissionsArray, permissionsView, rxPermissions, permissionsDisposable));
      // Binding made from the activity. videoPlayer is obtained from this binding, so it must be
      // assigned first.
      this.binding =
          DoubleCheck.provider(
              VideoTrimmerActivityBindingModule_ProvideVideoTrimmerActivityBindingFactory.create(
                  builder.bindingModule, activity));
      this.viewContract = DoubleCheck.provider((Provider) activity);
      // Cached, so the presenter gets the one player tied to this screen's binding.
      this.videoPlayer =
          DoubleCheck.provider(
              VideoTrimmerActivityBindingModule_ProvideVideoPlayerFactory.create(
                  builder.bindingModule, binding));
      this.presenter =
          DoubleCheck.provider(VideoTrimmerPresenter_Factory.create(viewContract, videoPlayer));
      // The activity is reused as the lifecycle notifier for the view model.
      this.lifecycleNotifier = DoubleCheck.provider((Provider) activity);
      this.viewModel =
          DoubleCheck.provider(
              VideoTrimmerActivityViewModel_Factory.create(
                  MembersInjectors.<VideoTrimmerActivityViewModel>noOp(), lifecycleNotifier));
      // Five providers, each of a distinct type, passed in the order the injector's create method
      // expects.
      this.activityInjector =
          VideoTrimmerActivity_MembersInjector.create(
              permissionsPresenter, binding, presenter, viewModel, dataSource);
    }

    @Override
    public void inject(VideoTrimmerActivity activity) {
      activityInjector.injectMembers(activity);
    }
  }

  /**
   * Collects the trimmer screen's three modules and the seeded activity.
   */
  private final class VideoTrimmerActivitySubcomponentBuilder
      extends VideoTrimmerActivitySubcomponent.Builder {
    private VideoTrimmerPermissionsModule trimmerPermissionsModule;

    private PermissionsModule permissionsModule;

    private VideoTrimmerActivityBindingModule bindingModule;

    private VideoTrimmerActivity activity;

    @Override
    public VideoTrimmerActivitySubcomponent build() {
      if (trimmerPermissionsModule == null) {
        this.trimmerPermissionsModule = new VideoTrimmerPermissionsModule();
      }
      if (permissionsModule == null) {
        this.permissionsModule = new PermissionsModule();
      }
      if (bindingModule == null) {
        this.bindingModule = new VideoTrimmerActivityBindingModule();
      }
      if (activity == null) {
        throw new IllegalStateException(VideoTrimmerActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoTrimmerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoTrimmerActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Dependency graph for one GifDetailActivity. It resembles the master graph but has no ads or
   * pickers. Instead it adds a content resolver for the presenter, uses a touch listener in place
   * of a click listener, and provides a save drawable.
   */
  private final class GifDetailSubcomponentImpl implements GifDetailSubcomponent {
    private Provider<String[]> permissionsArray;

    private Provider<GifDetailActivity> activity;

    private Provider<AppCompatActivity> appCompatActivity;

    private Provider<PermissionsViewContract> permissionsView;

    private Provider<RxPermissions> rxPermissions;

    private Provider<CompositeDisposable> permissionsDisposable;

    private Provider<PermissionsPresenter> permissionsPresenter;

    private Provider<LifecycleNotifier> lifecycleNotifier;

    private Provider<GifDetailViewContract> viewContract;

    private Provider<ActivityGifDetailBinding> binding;

    private Provider<RecyclerView> recyclerView;

    private Provider<Boolean> pageSnapMode;

    private Provider<GifRecyclerViewAdapter> adapter;

    private Provider<ContentResolver> contentResolver;

    private Provider<GifDetailPresenter> presenter;

    /**
     * Supplied by the presenter, so items are bound with the same presenter object the activity
     * holds.
     */
    private Provider<View.OnTouchListener> touchListener;

    private Provider<ItemBinding<Gif>> itemBinding;

    private Provider<GifViewModel> viewModel;

    private Provider<ViewDataBinding> baseBinding;

    private Provider<Query> query;

    private Provider<CursorLoader> cursorLoader;

    private Provider<LoaderManager> loaderManager;

    private Provider<GifLoaderHandler> loaderHandler;

    private MembersInjector<GifDetailActivity> activityInjector;

    private Provider<Drawable> saveDrawable;

    private GifDetailSubcomponentImpl(GifDetailSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GifDetailSubcomponentBuilder builder) {
      this.permissionsArray =
          DoubleCheck.provider(
              GifDetailPermissionsModule_ProvidePermissionsArrayFactory.create(
                  builder.detailPermissionsModule));
      this.activity = InstanceFactory.create(builder.activity);
      this.appCompatActivity = DoubleCheck.provider((Provider) activity);
      this.permissionsView =
          DoubleCheck.provider(
              PermissionsModule_ViewFactory.create(builder.permissionsModule, appCompatActivity));
      this.rxPermissions =
          DoubleCheck.provider(
              PermissionsModule_ProvideRxPermissionsFactory.create(
                  builder.permissionsModule, appCompatActivity));
      this.permissionsDisposable =
          DoubleCheck.provider(
              PermissionsModule_ProvideCompositeDisposableFactory.create(
                  builder.permissionsModule));
      this.permissionsPresenter =
          DoubleCheck.provider(
              PermissionsPresenter_Factory.create(
                  permissionsArray, permissionsView, rxPermissions, permissionsDisposable));
      this.lifecycleNotifier = DoubleCheck.provider((Provider) activity);
      this.viewContract = DoubleCheck.provider((Provider) activity);
      this.binding =
          DoubleCheck.provider(
              GifDetailActivityBindingModule_ProvideGifDetailActivityBindingFactory.create(
                  builder.bindingModule, activity));
      this.recyclerView =
          DoubleCheck.provider(
              GifDetailActivityBindingModule_ProvideRecyclerViewFactory.create(
                  builder.bindingModule, binding));
      this.pageSnapMode =
          DoubleCheck.provider(
              GifDetailActivityBindingModule_ProvidePageSnapModeFactory.create(
                  builder.bindingModule));
      this.adapter =
          DoubleCheck.provider(
              GifCollectionModule_ProvideAdapterFactory.create(
                  builder.collectionModule, recyclerView, pageSnapMode));
      // Content resolver from the presenter module, obtained using the activity.
      this.contentResolver =
          DoubleCheck.provider(
              GifDetailPresenterModule_ProvideContentResolverFactory.create(
                  builder.presenterModule, activity));
      // Also receives permissionsDisposable, so on this screen one CompositeDisposable is shared
      // by the permissions presenter, the detail presenter and the view model.
      this.presenter =
          DoubleCheck.provider(
              GifDetailPresenter_Factory.create(
                  MembersInjectors.<GifDetailPresenter>noOp(),
                  viewContract,
                  adapter,
                  dataSource,
                  contentResolver,
                  permissionsDisposable));

      // The raw cast relies on GifDetailPresenter implementing View.OnTouchListener; DoubleCheck
      // returns the same cached presenter.
      this.touchListener = DoubleCheck.provider((Provider) presenter);
      this.itemBinding =
          DoubleCheck.provider(
              GifDetailActivityBindingModule_ProvideItemBindingFactory.create(
                  builder.bindingModule, touchListener, pageSnapMode));
      this.viewModel =
          DoubleCheck.provider(
              GifViewModel_Factory.create(
                  MembersInjectors.<GifViewModel>noOp(),
                  lifecycleNotifier,
                  itemBinding,
                  adapter,
                  permissionsDisposable));
      this.baseBinding =
          DoubleCheck.provider(
              GifDetailActivityBindingModule_ProvideBaseDataBindingFactory.create(
                  builder.bindingModule, binding));
      this.query =
          DoubleCheck.provider(GifLoaderModule_ProvideQueryFactory.create(builder.loaderModule));
      this.cursorLoader =
          DoubleCheck.provider(
              GifLoaderModule_ProvideCursorLoaderFactory.create(
                  builder.loaderModule, appCompatActivity, query));
      this.loaderManager =
          DoubleCheck.provider(
              GifLoaderModule_ProvideLoaderManagerFactory.create(
                  builder.loaderModule, appCompatActivity));
      this.loaderHandler =
          DoubleCheck.provider(
              GifLoaderHandler_Factory.create(cursorLoader, loaderManager, dataSource));
      // Drawable built using the activity and cached once per subcomponent.
      this.saveDrawable =
          DoubleCheck.provider(
              GifDetailActivityBindingModule_ProvideSaveDrawableFactory.create(
                  builder.bindingModule, activity));
      // Order must match the injector's create signature. binding and presenter appear in the
      // opposite order from the master injector, so argument lists cannot be copied between
      // screens without checking.
      this.activityInjector =
          GifDetailActivity_MembersInjector.create(
              permissionsPresenter,
              viewModel,
              recyclerView,
              adapter,
              baseBinding,
              loaderHandler,
              binding,
              presenter,
              saveDrawable);
    }

    @Override
    public void inject(GifDetailActivity activity) {
      activityInjector.injectMembers(activity);
    }
  }

  /**
   * Collects the detail screen's six modules and the seeded activity; build fills in any missing
   * module.
   */
  private final class GifDetailSubcomponentBuilder extends GifDetailSubcomponent.Builder {
    private GifDetailPermissionsModule detailPermissionsModule;

    private PermissionsModule permissionsModule;

    private GifDetailActivityBindingModule bindingModule;

    private GifCollectionModule collectionModule;

    private GifDetailPresenterModule presenterModule;

    private GifLoaderModule loaderModule;

    private GifDetailActivity activity;

    @Override
    public GifDetailSubcomponent build() {
      if (detailPermissionsModule == null) {
        this.detailPermissionsModule = new GifDetailPermissionsModule();
      }
      if (permissionsModule == null) {
        this.permissionsModule = new PermissionsModule();
      }
      if (bindingModule == null) {
        this.bindingModule = new GifDetailActivityBindingModule();
      }
      if (collectionModule == null) {
        this.collectionModule = new GifCollectionModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new GifDetailPresenterModule();
      }
      if (loaderModule == null) {
        this.loaderModule = new GifLoaderModule();
      }
      if (activity == null) {
        throw new IllegalStateException(GifDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new GifDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GifDetailActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Dependency graph for one GifEditorActivity. An editor adapter serves both the presenter and an
   * ItemTouchHelper. The graph also holds a bottom sheet behavior taken from the binding, an image
   * picker config, and four drawables for the activity.
   */
  private final class GifEditorSubcomponentImpl implements GifEditorSubcomponent {
    private Provider<String[]> permissionsArray;

    private Provider<GifEditorActivity> activity;

    private Provider<AppCompatActivity> appCompatActivity;

    private Provider<PermissionsViewContract> permissionsView;

    private Provider<RxPermissions> rxPermissions;

    private Provider<CompositeDisposable> permissionsDisposable;

    private Provider<PermissionsPresenter> permissionsPresenter;

    private Provider<ActivityGifEditorBinding> binding;

    private Provider<GifEditorViewContract> viewContract;

    private Provider<GifEditorAdapter> adapter;

    private Provider<ItemBinding<String>> itemBinding;

    /**
     * Obtained from the binding, so binding must be assigned first.
     */
    private Provider<BottomSheetBehavior<FrameLayout>> bottomSheetBehavior;

    /**
     * Separate from permissionsDisposable: on this screen the presenter gets its own
     * CompositeDisposable, unlike on the detail screen.
     */
    private Provider<CompositeDisposable> presenterDisposable;

    private Provider<GifEditorPresenter> presenter;

    private Provider<LifecycleNotifier> lifecycleNotifier;

    private Provider<GifEditorViewModel> viewModel;

    private Provider<BoxingConfig> boxingConfig;

    private MembersInjector<GifEditorActivity> activityInjector;

    private Provider<Drawable> addFramesDrawable;

    private Provider<ItemTouchHelperAdapter> touchHelperAdapter;

    private Provider<SimpleItemTouchHelperCallback> touchHelperCallback;

    private Provider<ItemTouchHelper> touchHelper;

    private Provider<Drawable> editDrawable;

    private Provider<Drawable> closeDrawable;

    private Provider<Drawable> doneDrawable;

    private GifEditorSubcomponentImpl(GifEditorSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GifEditorSubcomponentBuilder builder) {
      this.permissionsArray =
          DoubleCheck.provider(
              GifEditorPermissionsModule_ProvidePermissionsArrayFactory.create(
                  builder.editorPermissionsModule));
      this.activity = InstanceFactory.create(builder.activity);
      this.appCompatActivity = DoubleCheck.provider((Provider) activity);
      this.permissionsView =
          DoubleCheck.provider(
              PermissionsModule_ViewFactory.create(builder.permissionsModule, appCompatActivity));
      this.rxPermissions =
          DoubleCheck.provider(
              PermissionsModule_ProvideRxPermissionsFactory.create(
                  builder.permissionsModule, appCompatActivity));
      this.permissionsDisposable =
          DoubleCheck.provider(
              PermissionsModule_ProvideCompositeDisposableFactory.create(
                  builder.permissionsModule));
      this.permissionsPresenter =
          DoubleCheck.provider(
              PermissionsPresenter_Factory.create(
                  permissionsArray, permissionsView, rxPermissions, permissionsDisposable));
      this.binding =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideGifEditorActivityBindingFactory.create(
                  builder.bindingModule, activity));
      this.viewContract = DoubleCheck.provider((Provider) activity);
      this.adapter =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideAdapterFactory.create(
                  builder.bindingModule, binding));
      // Item binding with no dependencies, shared by the presenter and the view model.
      this.itemBinding =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideGifEditorItemBindingFactory.create(
                  builder.bindingModule));
      this.bottomSheetBehavior =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideBottomSheetBehaviorFactory.create(
                  builder.bindingModule, binding));
      this.presenterDisposable =
          DoubleCheck.provider(
              GifEditorPresenterModule_ProvideCompositeDisposableFactory.create(
                  builder.presenterModule));
      // The presenter takes the view contract, adapter, item binding, bottom sheet behavior and
      // its own disposable.
      this.presenter =
          DoubleCheck.provider(
              GifEditorPresenter_Factory.create(
                  viewContract, adapter, itemBinding, bottomSheetBehavior, presenterDisposable));
      this.lifecycleNotifier = DoubleCheck.provider((Provider) activity);
      this.viewModel =
          DoubleCheck.provider(
              GifEditorViewModel_Factory.create(
                  MembersInjectors.<GifEditorViewModel>noOp(),
                  lifecycleNotifier,
                  itemBinding,
                  adapter));
      // Uses the gifeditor package's MediaPickerModule, imported under its short name, unlike the
      // master screen's fully qualified one.
      this.boxingConfig =
          DoubleCheck.provider(
              MediaPickerModule_ProvideImagesMediaPickerConfigFactory.create(
                  builder.mediaPickerModule));

      // The cached adapter again, typed as ItemTouchHelperAdapter. The callback therefore works on
      // the same adapter that the presenter and view model hold.
      this.touchHelperAdapter = DoubleCheck.provider((Provider) adapter);

      // Not wrapped in DoubleCheck, so each get() makes a new callback. touchHelper is cached,
      // though, so its factory runs once and the callback is created once through that path.
      this.touchHelperCallback =
          SimpleItemTouchHelperCallback_Factory.create(
              MembersInjectors.<SimpleItemTouchHelperCallback>noOp(), touchHelperAdapter);
      // Needs both the callback and the binding.
      this.touchHelper =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideTouchHelperFactory.create(
                  builder.bindingModule, touchHelperCallback, binding));
      // First of four drawables, each cached and built from the activity. They share the type
      // Drawable, so their order in the injector call below decides which member receives which.
      this.addFramesDrawable =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideAddFramesDrawableFactory.create(
                  builder.bindingModule, activity));
      this.editDrawable =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideEditDrawableFactory.create(
                  builder.bindingModule, activity));
      this.closeDrawable =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideCloseDrawableFactory.create(
                  builder.bindingModule, activity));
      this.doneDrawable =
          DoubleCheck.provider(
              GifEditorActivityBindingModule_ProvideDoneDrawableFactory.create(
                  builder.bindingModule, activity));
      // Eleven providers. The four trailing Drawable arguments must stay in this order, because
      // swapping any two of them would still compile.
      this.activityInjector =
          GifEditorActivity_MembersInjector.create(
              permissionsPresenter,
              binding,
              presenter,
              viewModel,
              dataSource,
              boxingConfig,
              touchHelper,
              addFramesDrawable,
              editDrawable,
              closeDrawable,
              doneDrawable);
    }

    @Override
    public void inject(GifEditorActivity activity) {
      activityInjector.injectMembers(activity);
    }
  }

  /**
   * Collects the editor screen's five modules and the seeded activity.
   */
  private final class GifEditorSubcomponentBuilder extends GifEditorSubcomponent.Builder {
    private GifEditorPermissionsModule editorPermissionsModule;

    private PermissionsModule permissionsModule;

    private GifEditorActivityBindingModule bindingModule;

    private GifEditorPresenterModule presenterModule;

    /**
     * The gifeditor package's MediaPickerModule, matching the short-name import.
     */
    private MediaPickerModule mediaPickerModule;

    private GifEditorActivity activity;

    @Override
    public GifEditorSubcomponent build() {
      if (editorPermissionsModule == null) {
        this.editorPermissionsModule = new GifEditorPermissionsModule();
      }
      if (permissionsModule == null) {
        this.permissionsModule = new PermissionsModule();
      }
      if (bindingModule == null) {
        this.bindingModule = new GifEditorActivityBindingModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new GifEditorPresenterModule();
      }
      if (mediaPickerModule == null) {
        this.mediaPickerModule = new MediaPickerModule();
      }
      if (activity == null) {
        throw new IllegalStateException(GifEditorActivity.class.getCanonicalName() + " must be set");
      }
      return new GifEditorSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GifEditorActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Dependency graph for a single VideoTrimmerView. It is reached through getSubcomponentBuilders
   * rather than through the activity dispatching injector, and its builder takes no seeded
   * instance.
   */
  private final class VideoTrimmerViewSubcomponentImpl
      implements VideoTrimmerViewSubcomponent {
    private Provider<ItemBinding<String>> trimmerItemBinding;

    private Provider<VideoTrimmerAdapter> trimmerAdapter;

    private Provider<VideoTrimmerViewModel> trimmerViewModel;

    private MembersInjector<VideoTrimmerView> viewInjector;

    private VideoTrimmerViewSubcomponentImpl(
        VideoTrimmerViewSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VideoTrimmerViewSubcomponentBuilder builder) {

      // Raw casts let the module factories be assigned to the typed fields. The item binding is
      // cached, so the view model gets one instance.
      this.trimmerItemBinding = DoubleCheck.provider((Provider) VideoTrimmerViewModule_ProvideVideoTrimmerItemBindingFactory.create(builder.viewModule));

      this.trimmerAdapter = DoubleCheck.provider((Provider) VideoTrimmerViewModule_ProvideVideoTrimmerAdapterFactory.create(builder.viewModule));

      // The view model combines the cached item binding and adapter. The adapter handed to the
      // view itself is that same cached object.
      this.trimmerViewModel = DoubleCheck.provider((Provider) VideoTrimmerViewModule_ProvideVideoTrimmerViewModelFactory.create(builder.viewModule, trimmerItemBinding, trimmerAdapter));

      // The view receives the view model, the adapter and the root's data source.
      this.viewInjector = VideoTrimmerView_MembersInjector.create(trimmerViewModel, trimmerAdapter, dataSource);
      
    }

    @Override
    public void inject(VideoTrimmerView view) {
      viewInjector.injectMembers(view);
    }
  }

  /**
   * Implements the builder interface directly, with no seeding. build only needs the view module
   * and creates a default one when absent.
   */
  private final class VideoTrimmerViewSubcomponentBuilder
      implements VideoTrimmerViewSubcomponent.Builder {
    private VideoTrimmerViewModule viewModule;

    @Override
    public VideoTrimmerViewSubcomponent build() {
      if (viewModule == null) {
        this.viewModule = new VideoTrimmerViewModule();
      }
      return new VideoTrimmerViewSubcomponentImpl(this);
    }
  }
}
