/*
 * Hosts the GIF list screen and implements the view contract that GifMasterPresenter drives,
 * turning its requests into media pickers, a popup menu, a browser intent and a shared-element
 * transition to the detail screen. Results from the pickers and the detail screen come back
 * through onActivityResult and onActivityReenter, which pass returned GIF lists to
 * handleGifListIntent to refresh the adapter and scroll. onCreate and onNewIntent both clear the
 * temp directories in the background and may show a saved-GIF notice. The cleanup subscriptions
 * are kept in cleanupDisposables and disposed on destroy, while onResume may schedule an
 * interstitial on adsHandler.
 */
package com.mivitra.gifmaker.gifmaster;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.evernote.android.state.StateSaver;
import com.mivitra.gifmaker.InterstitialAdsManager;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.base.BaseGifCollectionActivity;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.base.Preconditions;
import com.mivitra.gifmaker.databinding.ActivityMainBinding;
import com.mivitra.gifmaker.gifdetail.di.Globals;
import com.mivitra.gifmaker.media.MediaPickerThumbnailsActivity;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.model.VideoSelectionInfo;
import com.mivitra.gifmaker.transition.GifDrawableTransition;
import com.mivitra.gifmaker.transition.GifSharedTransitionListener;
import com.mivitra.gifmaker.util.ContextUtils;
import com.mivitra.gifmaker.util.FileUtils;
import com.mivitra.gifmaker.util.ViewUtils;
import com.mivitra.gifmaker.utils.AdsUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.text.StringsKt;

import org.parceler.Parcels;

public class MainActivity extends BaseGifCollectionActivity implements GifMasterViewContract {

    private static final Logger LOG = XLog.tag("MainActivity").build();

    /**
     * Wait in milliseconds between onResume and running interstitialRunnable.
     */
    private static final int DELAY_MS = 100;

    /**
     * Holds the two directory-cleanup subscriptions from clearTempDirectories. clear() disposes
     * them before each new pair is added and again in onDestroy.
     */
    private final CompositeDisposable cleanupDisposables = new CompositeDisposable();
    /**
     * Maps transition name to view for the extra shared elements: the toolbar and, when ads are
     * enabled, the two empty-state views. It is filled in setUpSharedElementTransitions and read
     * both when the detail screen is started and in the exit callback.
     */
    private final Map<String, View> sharedElementViews = new HashMap<>();


    @Inject GifMasterPresenter presenter;
    @Inject ActivityMainBinding binding;
    @Inject GifMetadataSource metadataSource;

    /**
     * Both BoxingConfig fields have the same type, but the injector fills each from its own
     * provider. The photo config drives pickImages and the video config drives pickVideo.
     */
    @Inject BoxingConfig photoBoxingConfig;
    @Inject BoxingConfig videoBoxingConfig;
    @Inject InterstitialAdsManager adsManager;

    /**
     * In the shown code the interstitial runnable is only ever posted to and removed from this
     * handler.
     */
    @Inject Handler adsHandler;
    @Inject Runnable interstitialRunnable;

    /**
     * Does nothing unless the metadata source has a non-empty title. Otherwise it sets the filter
     * to an empty string, shows a long toast with the animations path under the Pictures
     * directory, and then asks the list for a fresh layout.
     */
    private void showSavedGifNotification() {
        if (!metadataSource.getTitle().isEmpty()) {
            metadataSource.setFilter("");
            Toast.makeText(this,
                    getResources().getString(R.string.saved_gif_notification,
                    Environment.DIRECTORY_PICTURES + File.separator + Constants.ANIMATIONS_DIR),
                    Toast.LENGTH_LONG).show();

            // Scroll to the top of the list once the refreshed layout is ready
            getRecyclerView().requestLayout();

            // The smooth scroll waits for the next global layout pass so that it runs against the
            // newly laid-out list rather than the old one.
            ViewUtils.runAfterGlobalLayout(getRecyclerView(), new Runnable() {
                @Override
                public void run() {
                    binding.gifRecyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }

    /**
     * Clears the app temp directories with the extracted GIF frames and the temporary GIFs.
     */
    private void clearTempDirectories() {
        // With no files directory there is nothing to clear, so the method returns before the
        // earlier subscriptions in cleanupDisposables are touched.
        final File parentDir = ContextUtils.getFilesDirectory(this);
        if (parentDir == null) {
            return;
        }

        final File extractedGifFramesDir = new File(parentDir, Constants.EXTRACTED_FRAMES_DIR);
        final File tempGifsDir = new File(parentDir, Constants.TEMP_GIFS_DIR);

        // Drop the previous cleanups and clear both temp directories
        cleanupDisposables.clear();
        // Each directory is cleared in its own Completable subscribed on the io scheduler, so the
        // two run independently and a failure in one does not stop the other. Because there is no
        // observeOn, both log callbacks run on an io thread, and each outcome is only logged.
        cleanupDisposables.addAll(
                FileUtils.clearDirectory(extractedGifFramesDir)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                LOG.i("The directory with the extracted GIF frames has been cleaned");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LOG.e("Failed to clear the directory with the extracted GIF frames");
                            }
                        }),
                FileUtils.clearDirectory(tempGifsDir)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action() {
                            @Override
                            public void run() throws Exception {
                                LOG.i("The directory with the temporary GIF files has been cleaned");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LOG.e("Failed to clear the directory with the temporary GIF files");
                            }
                        }));
    }

    /**
     * Sets up the shared element transitions used on Lollipop+.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void setUpSharedElementTransitions() {
        // The runtime check backs up the TargetApi annotation, which only silences lint. Below
        // Lollipop the method does nothing and sharedElementViews stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementViews.put(
                    binding.toolbar.getTransitionName(),
                    binding.toolbar);

            // Reads the ads flag that onCreate sets, so this method must run after that block. The
            // two empty-state views join the shared elements only when ads are enabled.
            if (getViewModel().getAdsEnabled()) {
                  sharedElementViews.put(
                          binding.emptyStateLayout.getTransitionName(),
                          binding.emptyStateLayout);
                   sharedElementViews.put(
                    binding.emptyStateView.getTransitionName(),
                    binding.emptyStateView);
            }

            // Exit morphs the GIF from the list's CENTER_CROP thumbnail to FIT_CENTER, and reenter
            // runs the same pair in reverse.
            final TransitionSet exitTransition = GifDrawableTransition.createTransitionSet(
                    ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_CENTER);
            final TransitionSet reenterTransition = GifDrawableTransition.createTransitionSet(
                    ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_CROP);

            final Window window = getWindow();
            if (window != null) {
                // One listener, built around the adapter, is attached to both the exit and the
                // reenter transition.
                final GifSharedTransitionListener<GifRecyclerViewAdapter>
                        listener = new GifSharedTransitionListener<>(getAdapter());

                window.setSharedElementExitTransition(exitTransition);
                window.setSharedElementReenterTransition(reenterTransition);

                // Attach the listener to the shared transition
                window.getSharedElementExitTransition().addListener(listener);
                window.getSharedElementReenterTransition().addListener(listener);
            }

            // When the system maps shared elements, the callback passes the stored shared-element
            // position and the extra views to prepareSharedElements. onActivityReenter updates
            // that position through setSharedElementPosition before the return transition maps its
            // views.
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    super.onMapSharedElements(names, sharedElements);
                    prepareSharedElements(getSharedElementPosition(), names, sharedElements, sharedElementViews);
                }
            });
        }

    }

    @Override
    public void openGifDetail(Gif gif, int position) {
        // Checks the position against the adapter's current item count before the layout manager
        // is asked for the item's view.
        Preconditions.checkElementIndex(position, getAdapter().getItems().size(),
                "The given GIF position is out of bounds");

        // findViewByPosition returns null when the item's view is not currently laid out, and the
        // next check guards against that. The view is then passed to the detail screen together
        // with the extra shared-element views.
        final View view = binding.gifRecyclerView.getLayoutManager().findViewByPosition(position);
        Preconditions.checkNotNull(view, "The shared element must not be null!");

        ContextUtils.startGifDetailWithTransition(this, view, getAdapter().getItems(), position,
                sharedElementViews.values());
    }

    // Pick videos
    @Override
    public void pickVideo() {
        final BoxingConfig config = videoBoxingConfig;
        // The picker's result returns to onActivityResult under REQUEST_CODE_PICK_VIDEO, where
        // only the first picked item is used.
        Boxing.of(config).withIntent(this, MediaPickerThumbnailsActivity.class).start(this, Constants.RequestCodes.REQUEST_CODE_PICK_VIDEO);
    }

    // Pick images
    @Override
    public void pickImages() {
        final BoxingConfig config = photoBoxingConfig;
        // The picker's result returns under REQUEST_CODE_PICK_IMAGES, where every ImageMedia is
        // passed on to the GIF editor.
        Boxing.of(config).withIntent(this, MediaPickerThumbnailsActivity.class).start(this, Constants.RequestCodes.REQUEST_CODE_PICK_IMAGES);
    }

    // Show the GIF creation options
    @Override
    public void showCreateGifOptions(View source) {
        final PopupMenu popupMenu = new PopupMenu(this, source);
        popupMenu.inflate(R.menu.menu_create_gif);
        // The presenter is the menu's item-click listener, so the handling of menu choices lives
        // in GifMasterPresenter.
        popupMenu.setOnMenuItemClickListener(presenter);
        popupMenu.show();
    }

    // Info
    @Override
    public void showInfoUrl(View source) {
        // Opens the info URL string resource with an ACTION_VIEW intent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.infourl)));
        startActivity(browserIntent);
    }

    // Apply the GIF list returned by another activity
    void handleGifListIntent(Intent result) {
        // The same GIF_LIST key is used twice: once for the bundle inside the intent and once for
        // the parcelable list inside that bundle.
        final Bundle bundle = result.getBundleExtra(Constants.Extras.GIF_LIST);
        if (bundle != null) {
            // Setting the app's class loader lets the bundle unmarshal the app's own parcelable
            // classes when getParcelable reads them.
            bundle.setClassLoader(getClassLoader());

            final Parcelable parcelable = bundle.getParcelable(Constants.Extras.GIF_LIST);
            if (parcelable != null) {
                // A missing position extra reads as -1. With a 3-item list, positions 0 to 2
                // update the adapter and scroll, while -1 or 3 leave the list unchanged.
                final int position = result.getIntExtra(Constants.Extras.GIF_POSITION, -1);
                final List<Gif> list = Parcels.unwrap(parcelable);

                if (position >= 0 && position < list.size()) {
                    // Pending data-binding changes are flushed before the adapter's items are
                    // replaced.
                    binding.executePendingBindings();

                    getAdapter().updateItems(list);
                    scrollAndAnimateToPosition(position);
                }
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent result) {
        super.onActivityReenter(resultCode, result);

        // Runs when the user returns to this screen through an activity transition. A null intent
        // or a cancelled result is ignored.
        if (result != null && resultCode != Activity.RESULT_CANCELED) {
            final int position = result.getIntExtra(Constants.Extras.GIF_POSITION, -1);
            if (resultCode == Activity.RESULT_OK && position != -1) {
                // The position is stored before the list is refreshed, so the exit callback maps
                // the view of the returned item.
                setSharedElementPosition(position);

                handleGifListIntent(result);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent or RESULT_CANCELED skips every request code, and a request code not listed
        // in the switch does nothing.
        if (data != null && resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.RequestCodes.REQUEST_CODE_PICK_VIDEO: {
                    final List<BaseMedia> medias = Boxing.getResult(data);
                    // Only the first picked item is used, and it must be a VideoMedia. A null
                    // list, an empty list or any other media type is just logged.
                    if (medias != null && !medias.isEmpty() && medias.get(0) instanceof VideoMedia) {
                        ContextUtils.startVideoTrimmer(this, (VideoMedia) medias.get(0));
                    } else {
                        LOG.e("The selected video asset is invalid");
                    }
                    break;
                }

                case Constants.RequestCodes.REQUEST_CODE_PICK_IMAGES: {
                    final List<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null && !medias.isEmpty()) {
                        // Non-image items are skipped with a warning. For example, three picks
                        // that include one video give a two-item list for the editor, and if no
                        // pick is an image the editor is not started.
                        final ArrayList<Parcelable> parcelables = new ArrayList<>();
                        for (BaseMedia media : medias) {
                            if (media instanceof ImageMedia) {
                                parcelables.add((ImageMedia) media);
                            } else {
                                LOG.w("The image request supports only image medias");
                            }
                        }

                        if (parcelables.isEmpty()) {
                            LOG.e("Failed to obtain selected image paths");
                        } else {
                            // The editor is started with no video selection, only the picked
                            // images.
                            ContextUtils.startGifEditor(this, (VideoSelectionInfo) null, parcelables);
                        }

                    } else {
                        LOG.e("The array with selected images must not be empty");
                    }
                    break;
                }

                case Constants.RequestCodes.REQUEST_CODE_GIF_DETAIL: {
                    // There is no position check here because handleGifListIntent ignores the
                    // result unless its position fits the returned list.
                    handleGifListIntent(data);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Restore previous state
        if (state != null) {
            // StateSaver restores the fields that onSaveInstanceState stored.
            StateSaver.restoreInstanceState(this, state);
        }

        if ((StringsKt.equals("free", "free", true))) {
            // Ads are flagged on, initialised and loaded into the empty-state layout before
            // setUpSharedElementTransitions reads the flag.
            getViewModel().setAdsEnabled(true);
            AdsUtils.init(this);
            AdsUtils.loadAdInto(this, binding.emptyStateLayout);
        }

        setUpSharedElementTransitions();

        // Adjust the toolbar
        setSupportActionBar(binding.toolbar);

        // setSupportActionBar must run first, or there would be no action bar to require.
        final ActionBar actionBar = requireActionBar();
        setupActionBar(actionBar);

        // Gives the layout the presenter so that bound views can call into it.
        binding.setPresenter(presenter);

        // The same two steps run in onNewIntent when an existing instance receives a new intent.
        clearTempDirectories();
        showSavedGifNotification();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending interstitial so it cannot run after the activity is destroyed.
        adsHandler.removeCallbacks(interstitialRunnable);
        // Disposes any directory cleanup still running on the io scheduler so that its callbacks
        // do not outlive the activity.
        cleanupDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance repeats the temp cleanup, replacing any
        // earlier cleanup subscriptions, and the saved notice from onCreate.
        clearTempDirectories();
        showSavedGifNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is consumed here, so one set schedules one interstitial. Any pending one is
        // replaced, and the new one runs DELAY_MS (100 ms) later.
        if (Globals.showInterstitialOnResume) {
            adsHandler.removeCallbacks(interstitialRunnable);
            adsHandler.postDelayed(interstitialRunnable, DELAY_MS);
            Globals.showInterstitialOnResume = false;
        }
        // Forces the list to redraw and re-measure on every resume, whether or not an interstitial was
        // scheduled.
        getRecyclerView().invalidate();
        getRecyclerView().requestLayout();
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Stores the fields that StateSaver restores in onCreate.
        StateSaver.saveInstanceState(this, out);
    }
}
