/*
 * Dagger subcomponent that injects GifDetailActivity, combining the permission, binding, binder,
 * presenter, gif collection and gif loader modules under the activity scope.
 */
package com.mivitra.gifmaker.gifdetail.di;

import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.di.GifCollectionModule;
import com.mivitra.gifmaker.di.GifLoaderModule;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.permissions.di.PermissionsModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {
        GifDetailPermissionsModule.class,
        PermissionsModule.class,
        GifDetailActivityBindingModule.class,
        GifDetailBindersModule.class,
        GifDetailPresenterModule.class,
        GifCollectionModule.class,
        GifLoaderModule.class
})
@ActivityScope
public interface GifDetailSubcomponent extends AndroidInjector<GifDetailActivity> {

    // The builder takes the activity instance through the AndroidInjector base, making it the
    // source of every GifDetailActivity dependency in the modules above.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GifDetailActivity> {

    }

}
