/*
 * Bootstraps the process: onCreate records the singleton instance, builds the Dagger application
 * component, injects this object's fields from it and then configures fonts, the Boxing media
 * picker, Fresco and Picasso in that order. Activities get their dependencies through
 * activityInjector, and other code can fetch subcomponent builders by class from the same
 * component. The companion object runs when the class is first loaded: it turns off logging unless
 * logging was already set up, and installs a global RxJava error handler.
 */
package com.mivitra.gifmaker

import android.app.Activity
import android.app.Application

import com.bilibili.boxing.BoxingMediaLoader
import com.elvishew.xlog.XLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.squareup.picasso.Picasso
import com.mivitra.gifmaker.base.Constants
import com.mivitra.gifmaker.di.ApplicationComponent
import com.mivitra.gifmaker.di.DaggerApplicationComponent
import com.mivitra.gifmaker.di.SubcomponentBuilder
import com.mivitra.gifmaker.media.MediaPickerLoader
import com.mivitra.gifmaker.media.PicassoVideoFrameRequestHandler
import com.mivitra.gifmaker.threading.FrescoExecutorSupplier
import com.mivitra.gifmaker.util.XLogUtils

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasDispatchingActivityInjector

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import javax.inject.Inject

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class GifFactoryApplication : Application(), HasDispatchingActivityInjector {

    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var refWatcher: RefWatcher

    @Inject
    lateinit internal var mediaPickerLoader: MediaPickerLoader

    lateinit var applicationComponent: ApplicationComponent
        private set

    /**
     * Looks up the provider registered for the builder class in the component's map and returns a
     * fresh builder from it. A class with no entry raises IllegalStateException. This works only
     * after onCreate has built applicationComponent.
     */
    fun getSubcomponentBuilder(builderClass: Class<out SubcomponentBuilder<*>>): SubcomponentBuilder<*> {
        val builderProvider = applicationComponent.getSubcomponentBuilders()[builderClass]
        return builderProvider?.get() ?: throw IllegalStateException("The given dagger sub-component builder " + "class is incorrect!")
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // LeakCanary's separate analyzer process returns here, so in that process the component is
        // never built and the lateinit fields stay unset.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }

        applicationComponent = DaggerApplicationComponent.builder().setContext(this).build()
        // Injection has to come before the setup calls, because setupBoxingMediaPicker reads
        // mediaPickerLoader.
        applicationComponent.inject(this)
        setupCalligraphyFont()
        setupBoxingMediaPicker()
        setupFresco()
        setupPicasso()
    }

    private fun setupFresco() {
        val config = ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).setExecutorSupplier(FrescoExecutorSupplier(Constants.THREAD_POOL_SIZE, Constants.CORE_COUNT)).build()
        Fresco.initialize(this, config)
        Fresco.getImagePipeline().clearCaches()
    }

    private fun setupPicasso() {
        // Picasso lets its singleton be set only once per process, and the companion-level flag
        // keeps a second call from throwing.
        if (!picassoInitialized) {
            Picasso.setSingletonInstance(Picasso.Builder(this).addRequestHandler(PicassoVideoFrameRequestHandler()).build())
            picassoInitialized = true
        }
    }

    private fun setupBoxingMediaPicker() {
        val mediaLoader = BoxingMediaLoader.getInstance()
        mediaLoader.init(mediaPickerLoader)
    }

    private fun setupCalligraphyFont() {
        CalligraphyConfig.initDefault(CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.brand_font_path))
                .setFontAttrId(R.attr.fontPath)
                .build())
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        return dispatchingActivityInjector
    }

    companion object {

        lateinit var instance: GifFactoryApplication
            private set
        private var picassoInitialized = false
        private val log by lazy { XLog.tag("GifFactoryApplication").build() }

        @Synchronized
        fun getApplication(): GifFactoryApplication {
            return instance ?: throw IllegalStateException("The application hasn't been set yet")
        }

        init {
            XLogUtils.disableLoggingIfNotInitialized()

            // Also setup the RxJava 2 global error handler.
            RxJavaPlugins.setErrorHandler { error ->
                var cause: Throwable? = error
                // For example, an UndeliverableException wrapping an IOException that has no cause
                // of its own yields the IOException, which is then logged. One wrapping nothing
                // falls back to itself and, being a RuntimeException, is rethrown.
                if (cause is UndeliverableException) {
                    // Unwrap up to two levels of causes, falling back to the wrapper itself
                    cause = cause.cause
                    if (cause != null) {
                        cause = cause.cause ?: cause
                    } else {
                        cause = error
                    }
                }

                // Runtime exceptions and Errors are rethrown wrapped in IllegalStateException,
                // while anything else is only logged at debug level.
                if (cause is RuntimeException || cause is Error) {
                    throw IllegalStateException("Unrecoverable error has occurred", cause)
                } else {
                    log.d("The RxJava undeliverable exception received", cause)
                }
            }
        }
    }
}
