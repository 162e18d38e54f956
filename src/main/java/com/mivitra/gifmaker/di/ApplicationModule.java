/*
 * Supplies app-wide objects: the shared GifRepository instance as the metadata source, and a
 * MediaPickerLoader.
 */
package com.mivitra.gifmaker.di;

import com.mivitra.gifmaker.media.MediaPickerLoader;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.model.GifRepository;

@SuppressWarnings("unused")
public final class ApplicationModule {
    /**
     * Returns whatever GifRepository.INSTANCE holds at call time; the cast throws
     * ClassCastException if that object does not implement GifMetadataSource.
     */
    public final GifMetadataSource provideDataSource() {
        return (GifMetadataSource) GifRepository.INSTANCE;
    }

    public final MediaPickerLoader provideMediaPickerLoader() {
        // A new loader is created on every call.
        return new MediaPickerLoader();
    }
}
