/*
 * Lets the single trimmer activity instance satisfy requests for the view contract, the compat
 * activity type and the lifecycle notifier.
 */
package com.mivitra.gifmaker.videotrim.di;

import android.support.v7.app.AppCompatActivity;

import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity;
import com.mivitra.gifmaker.videotrim.VideoTrimmerViewContract;

import dagger.Binds;
import dagger.Module;

@Module
public interface VideoTrimmerBindersModule {
  /**
   * Each binding is an alias, so all three types resolve to the same activity object.
   */
  @ActivityScope
  @Binds
  VideoTrimmerViewContract provideViewContract(VideoTrimmerActivity activity);

  @ActivityScope
  @Binds
  AppCompatActivity provideActivity(VideoTrimmerActivity activity);

  @ActivityScope
  @Binds
  LifecycleNotifier provideLifecycleNotifier(VideoTrimmerActivity activity);
}
