/*
 * Builds the trimmer screen's layout binding by making it the activity's content view, then offers
 * that same binding as the base binding type and as the source of its video player view.
 */
package com.mivitra.gifmaker.videotrim.di;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.media.VideoPlayer;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class VideoTrimmerActivityBindingModule {

  @ActivityScope
  @Provides
  public ActivityVideoTrimmerBinding provideVideoTrimmerActivityBinding(VideoTrimmerActivity activity) {
    // The activity scope caches this result, so the content view is set only once per activity.
    return DataBindingUtil.setContentView(activity, R.layout.activity_video_trimmer);
  }

  @ActivityScope
  @Provides
  public ViewDataBinding provideBaseDataBinding(ActivityVideoTrimmerBinding binding) {
    return binding;
  }

  @ActivityScope
  @Provides
  public VideoPlayer provideVideoPlayer(ActivityVideoTrimmerBinding binding) {
    return binding.videoPlayer;
  }
}
