/*
 * Dagger module that gives objects in the GifDetailActivity scope that activity's own
 * ContentResolver, created once per scope.
 */
package com.mivitra.gifmaker.gifdetail.di

import android.content.ContentResolver
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.gifdetail.GifDetailActivity
import dagger.Module
import dagger.Provides

@Module
class GifDetailPresenterModule {

    @Provides
    @ActivityScope
    fun provideContentResolver(activity: GifDetailActivity): ContentResolver =
            activity.contentResolver

}
