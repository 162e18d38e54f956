/*
 * Supplies the activity-scoped pieces the presenter needs, one instance of each per activity
 * component.
 */
package com.mivitra.gifmaker.permissions.di

import android.support.v7.app.AppCompatActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.permissions.PermissionsViewContract
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable

@Module
class PermissionsModule {

    @ActivityScope
    @Provides
    fun provideView(activity: AppCompatActivity) = activity as PermissionsViewContract

    @ActivityScope
    @Provides
    fun provideCompositeDisposable() = CompositeDisposable()

    @ActivityScope
    @Provides
    fun provideRxPermissions(activity: AppCompatActivity) = RxPermissions(activity)
}
