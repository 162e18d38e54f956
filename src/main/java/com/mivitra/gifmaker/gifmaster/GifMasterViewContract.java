package com.mivitra.gifmaker.gifmaster;

import android.view.View;

import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.permissions.PermissionsNotifier;

/**
 * Defines a contract for an activity that manages the imported GIFs.
 */
public interface GifMasterViewContract extends LifecycleNotifier, PermissionsNotifier {

    /**
     * Opens the GIF detail activity for the given position.
     */
    void openGifDetail(Gif gif, int position);

    /**
     * Shows the GIF creation options menu.
     */
    void showCreateGifOptions(View source);

    /**
     * Start video picker for GIF creation
     */
    void pickVideo();

    /**
     * MainActivity opens the infourl string resource with ACTION_VIEW and does not use the source
     * view.
     */
    void showInfoUrl(View source);

    /**
     * Start image picker for GIF creation
     */
    void pickImages();
}
