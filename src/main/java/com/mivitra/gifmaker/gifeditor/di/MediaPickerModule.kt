/*
 * Supplies the activity-scoped Boxing picker configuration for choosing up to 100 images, GIFs
 * included, under a maximum image size.
 */
package com.mivitra.gifmaker.gifeditor.di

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
}
