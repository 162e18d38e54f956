// Host side of the start and the tests: puts the media store stand-in (MediaStoreProvider) in place for Robolectric.
package com.mivitra.gifmaker.host;

import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

public final class MediaStoreHost {
    private static MediaStoreProvider provider;

    private MediaStoreHost() {
    }

    /** Serves the media files under folder as authority "media"; call once per Robolectric test/app start. */
    public static synchronized MediaStoreProvider install(File folder) {
        folder.mkdirs();
        MediaStoreProvider.root = folder;
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStoreProvider.AUTHORITY;
        info.name = MediaStoreProvider.class.getName();
        info.exported = true;
        provider = Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
        ShadowContentResolver.registerProviderInternal(MediaStoreProvider.AUTHORITY, provider);
        return provider;
    }

    /** The installed provider, or null. */
    public static synchronized MediaStoreProvider provider() {
        return provider;
    }
}
