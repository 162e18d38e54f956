// Host side of the start and the tests: stand-in for the device's media scanner; scans into MediaStoreProvider.
package com.mivitra.gifmaker.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow for MediaScannerConnection. Scans go at once into the provider that
 * MediaStoreHost installed, while callbacks are posted to the main looper. Callers therefore hear
 * of results only after the looper runs.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    private MediaScannerConnection.MediaScannerConnectionClient client;
    private boolean connected;

    @Implementation
    protected void __constructor__(Context context, MediaScannerConnection.MediaScannerConnectionClient client) {
        // Only the client is kept. The context is not used.
        this.client = client;
    }

    /** Connects at once; the client hears of it on the main looper, as from a service binding. */
    @Implementation
    protected void connect() {
        // A repeated connect does nothing. The posted callback checks connected again, so a
        // disconnect before the looper runs suppresses it.
        if (connected) return;
        connected = true;
        final MediaScannerConnection.MediaScannerConnectionClient c = client;
        if (c != null) {
            mainHandler().post(() -> {
                if (connected) c.onMediaScannerConnected();
            });
        }
    }

    @Implementation
    protected void disconnect() {
        connected = false;
    }

    @Implementation
    protected boolean isConnected() {
        return connected;
    }

    @Implementation
    protected void scanFile(String path, String mimeType) {
        // Scanning before connect throws, as the platform class does.
        if (!connected) throw new IllegalStateException("not connected to MediaScannerService");
        final Uri uri = scan(path, mimeType);
        final MediaScannerConnection.MediaScannerConnectionClient c = client;
        if (c != null) mainHandler().post(() -> c.onScanCompleted(path, uri));
    }

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null) return;
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i];
            // Each path takes the mime type at the same index. It is null when the array is
            // missing or shorter.
            final Uri uri = scan(path, mimeTypes != null && i < mimeTypes.length ? mimeTypes[i] : null);
            if (callback != null) mainHandler().post(() -> callback.onScanCompleted(path, uri));
        }
    }

    private static Uri scan(String path, String mimeType) {
        MediaStoreProvider provider = MediaStoreHost.provider();
        // With no provider installed, the uri is null, but callbacks still fire with it.
        return provider == null ? null : provider.scanFile(path, mimeType);
    }

    private static Handler mainHandler() {
        // A new Handler is made on each call, always bound to the main looper.
        return new Handler(Looper.getMainLooper());
    }
}
