/*
 * Top-level component contract: built from a Context through Builder, it injects the application
 * object and hands out subcomponent builders by class.
 */
package com.mivitra.gifmaker.di;

import android.content.Context;

import com.mivitra.gifmaker.GifFactoryApplication;

import java.util.Map;

import javax.inject.Provider;

public interface ApplicationComponent {

    void inject(GifFactoryApplication application);

    interface Builder {
        Builder setContext(Context context);

        ApplicationComponent build();
    }

    /**
     * Keys are classes, and each Provider yields a builder whose build() creates that
     * subcomponent.
     */
    Map<Class<?>, Provider<SubcomponentBuilder<?>>> getSubcomponentBuilders();
}
