/*
 * Injector for MainActivity at activity scope; its Builder takes the activity instance through
 * AndroidInjector.Builder before the graph is built.
 */
package com.mivitra.gifmaker.gifmaster.di;

import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifmaster.MainActivity;

import dagger.android.AndroidInjector;

@ActivityScope
public interface GifMasterSubcomponent extends AndroidInjector<MainActivity> {
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
}
