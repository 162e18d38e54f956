/*
 * Provides two activity-scoped Boxing picker configurations: one selects up to 100 images
 * including GIFs under a size limit, and the other selects exactly one video.
 */
package com.mivitra.gifmaker.gifmaster.di

import com.bilibili.boxing.model.config.BoxingConfig
import com.mivitra.gifmaker.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MediaPickerModule {
  @Provides
  @ActivityScope
  fun provideMultiImageConfig(): BoxingConfig =
      BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif()
          .withMaxImageSize(31457280L)
          .withMaxCount(100)

  @Provides
  @ActivityScope
  fun provideVideoConfig(): BoxingConfig {
    return BoxingConfig(BoxingConfig.Mode.VIDEO).withMaxCount(1)
  }
}
