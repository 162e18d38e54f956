/*
 * Shows GIFs one page at a time in a snapping list, either a list handed over by the launching
 * screen or, in edit mode, GIFs that can be saved, and drives playback controls, full screen,
 * sharing, saving and deletion. User input goes to GifDetailPresenter, which calls back through
 * the GifDetailViewContract methods implemented here. A retained fragment carries the
 * pending-delete URI and the media scanner across recreation, while the shared-element flag is
 * kept through StateSaver. Drawables arrive from the adapter's stream; each new one replaces the
 * frame and play-status subscriptions that feed the seek bar and the frame label.
 */
package com.mivitra.gifmaker.gifdetail;

import android.app.Dialog;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.SnapHelper;
import android.transition.TransitionSet;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.BaseGifCollectionActivity;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.base.Preconditions;
import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;
import com.mivitra.gifmaker.dialogs.ConfirmDialogFragment;
import com.mivitra.gifmaker.dialogs.ProgressDialogFragment;
import com.mivitra.gifmaker.gifdetail.di.Globals;
import com.mivitra.gifmaker.gifdrawable.RxGifDrawable;
import com.mivitra.gifmaker.gifdrawable.RxGifDrawableWrapper;
import com.mivitra.gifmaker.transition.GifDrawableTransition;
import com.mivitra.gifmaker.transition.GifSharedTransitionListener;
import com.mivitra.gifmaker.util.ContextUtils;
import com.mivitra.gifmaker.util.DialogUtils;
import com.mivitra.gifmaker.util.FragmentUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class GifDetailActivity
    extends BaseGifCollectionActivity
    implements GifDetailViewContract {
  /**
   * Fragment tags; each one lets a dialog or the retained fragment be found again after the
   * activity is recreated.
   */
  private static final String RETAINED_FRAGMENT_TAG =
      "GIF_DETAIL_RETAINED_FRAGMENT_TAG";
  private static final String SCAN_ERROR_TAG = "SCAN_ERROR_FRAGMENT_TAG";
  private static final String DELETE_GIF_ERROR_TAG =
      "DELETE_GIF_ERROR_FRAGMENT_TAG";
  private static final String CONFIRM_DELETE_TAG =
      "CONFIRM_DELETE_FRAGMENT_TAG";
  private static final String PROGRESS_DIALOG_TAG =
      "PROGRESS_DIALOG_FRAGMENT_TAG";

  /**
   * Set by GifDetailActivity_MembersInjector rather than built here, which is why these fields are
   * not private.
   */
  ActivityGifDetailBinding binding;
  Drawable saveIcon;
  GifDetailPresenter presenter;
  /**
   * Saved and restored through StateSaver so the one-time list setup in
   * setUpListMode does not repeat after the activity is recreated.
   */
  @State boolean isSharedElementTransitionProcessed;

  /**
   * Makes a fling stop on exactly one item, so the first completely visible item is taken as the
   * current GIF.
   */
  private SnapHelper snapHelper = new PagerSnapHelper();
  /**
   * Built lazily in getGestureDetector, with the presenter as its listener.
   */
  private GestureDetector gestureDetector;
  /**
   * Cache for findOrCreateRetainedFragment, so the fragment manager is searched once per activity
   * instance.
   */
  private GifDetailRetainedFragment retainedFragment;
  /**
   * Drawable of the page now shown; null until the adapter emits one, or when the emitted wrapper
   * has none, so every playback method checks for null first.
   */
  private RxGifDrawable gifDrawable;
  /**
   * Bound to the thread that creates the activity; used only to run dismissProgressRunnable later.
   */
  private final Handler handler = new Handler();
  /**
   * Kept as one instance so hideProgressDelayed can reschedule it and onDestroy can cancel it by
   * reference.
   */
  private final Runnable dismissProgressRunnable = new Runnable() {
    @Override
    public void run() {
      dismissProgressDialog();
    }
  };
  /**
   * Kept in three groups so each can be cleared alone: the drawable stream, the per-drawable frame
   * and play-status subscriptions replaced on each emission, and the delete-dialog buttons rebound
   * when the dialog outlives the activity.
   */
  private CompositeDisposable loadDisposables = new CompositeDisposable();
  private CompositeDisposable frameDisposables = new CompositeDisposable();
  private CompositeDisposable confirmDisposables = new CompositeDisposable();

  /**
   * Filled in setUpListMode with the toolbar keyed by its transition name, then passed to
   * prepareSharedElements whenever the enter callback maps names.
   */
  private final Map<String, View> sharedElements = new HashMap<>();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setUpListMode, which reads the restored flag; otherwise the
    // list is reloaded and the enter transition replayed after rotation.
    if (savedInstanceState != null) {
      StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    // Hands the presenter the pending delete and media scanner kept in the retained fragment, and
    // attaches it to the layout binding.
    bindPresenter();
    setUpListMode();

    setSupportActionBar(binding.toolbarGeneric.toolbar);
    disableHomeUp(getSupportActionBar());
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The snap helper needs the RecyclerView from the base class, which must already be set at
    // this point.
    snapHelper.attachToRecyclerView(getRecyclerView());

    getWindow()
        .getDecorView()
        .setOnSystemUiVisibilityChangeListener(presenter);

    // Full-screen state lives in the view model, so after recreation the toolbars are hidden again
    // at once; the immersive system UI itself is reapplied in onWindowFocusChanged.
    if (getViewModel().getFullScreenEnabled()) {
      hideViews();
    }

    // A delete confirmation still on screen from before recreation lost its button subscriptions
    // when onDestroy cleared confirmDisposables, so they are bound again here.
    ConfirmDialogFragment confirmDeleteFragment = (ConfirmDialogFragment) getSupportFragmentManager()
        .findFragmentByTag(CONFIRM_DELETE_TAG);
    if (confirmDeleteFragment != null) {
      bindConfirmDialog(confirmDeleteFragment);
    }

    // Controls start disabled; subscribeGifDrawable enables them once the adapter emits a
    // drawable.
    setControlsEnabled(false);
    subscribeGifDrawable();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes the @State flag into the same bundle that onCreate passes to restoreInstanceState.
    StateSaver.saveInstanceState(this, outState);
  }

  /**
   * Coming back from the share screen lets the presenter request a media scan again.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == Constants.RequestCodes.REQUEST_CODE_SHARE) {
      presenter.setCanRequestScan(true);
    }
  }

  @Override public void onBackPressed() {
    // Raises the same Globals flag that the toolbar home button sets before leaving.
    Globals.showInterstitialOnResume = true;
    super.onBackPressed();
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reapplies the full-screen or normal system UI from the view model each time the window
    // regains focus.
    if (hasFocus) {
      restoreSystemUi();
    }
  }

  @Override protected void onDestroy() {
    // Cancels the pending dismissal and every subscription before the views go away, then stores
    // the presenter's pending delete in the retained fragment, where bindPresenter reads it back
    // on the next onCreate.
    handler.removeCallbacks(dismissProgressRunnable);
    loadDisposables.clear();
    frameDisposables.clear();
    confirmDisposables.clear();
    findOrCreateRetainedFragment().setUriSingle(presenter.getPendingDelete());
    super.onDestroy();
  }

  @Override public GifDetailRetainedFragment getRetainedFragment() {
    return findOrCreateRetainedFragment();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_preview,
        menu);
    // The save item is only offered when previewing a single GIF
    if (getViewModel().getInEditMode()) {
      menu.findItem(R.id.item_save)
          .setIcon(saveIcon);
    } else {
      menu.removeItem(R.id.item_save);
    }
    return true;
  }

  /**
   * In preview mode the items stay disabled until a GIF is loaded; setControlsEnabled calls
   * invalidateOptionsMenu to run this again.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    if (getViewModel().getInEditMode()) {
      setMenuEnabled(menu,
          getViewModel().getControlsEnabled());
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_save:
        presenter.onSaveClicked(item);
        return true;
      case android.R.id.home:
        Globals.showInterstitialOnResume = true;
        // In edit mode there is no list to hand back, so the screen just closes.
        if (getViewModel().getInEditMode()) {
          finish();
          return true;
        }
        // The result carries the adapter's current items, wrapped with Parceler inside a Bundle,
        // plus the position of the GIF in view; an empty list sends no GIF_LIST extra at all.
        Intent retval = new Intent();
        List currentModels = getAdapter().getItems();
        if (currentModels.size() > 0) {
          Parcelable newParcel =
              Parcels.wrap(new ArrayList(currentModels));
          Bundle sceneBundle = new Bundle();
          sceneBundle.putParcelable(Constants.Extras.GIF_LIST, newParcel);
          retval.putExtra(Constants.Extras.GIF_LIST, sceneBundle);
        }
        // Can be -1 when no item is completely visible; the value is sent back unchanged.
        int pos = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        retval.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        retval.putExtra(Constants.Extras.GIF_POSITION, pos);
        setResult(RESULT_OK, retval);
        // Records the position so the return transition maps its shared elements onto the GIF now
        // shown, not the one first opened.
        setSharedElementPosition(pos);
        supportFinishAfterTransition();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public GestureDetector getGestureDetector() {
    if (gestureDetector == null) {
      gestureDetector = new GestureDetector(this, presenter);
    }
    return gestureDetector;
  }

  @Override public void shareGif(Uri gifUri) {
    ContextUtils.shareGif(this, gifUri);
  }

  @Override public void onSeekStopped() {
  }

  @Override public void showSavedGif(String path) {
    // Opens the main screen with the saved file, and also returns SAVED_GIF_FLAG to the caller
    // before finishing.
    ContextUtils.startMainWithSavedGif(this, path);
    Intent i = new Intent();
	i.putExtra(Constants.Extras.SAVED_GIF_FLAG, true);
	setResult(RESULT_OK, i);
    finish();
  }

  /**
   * Does nothing before the binding is injected. Disabling always resets the play state, seek bar
   * and label; enabling outside edit mode only takes effect once a drawable exists, so with
   * gifDrawable null in list mode a call with true changes nothing.
   */
  @Override public void setControlsEnabled(boolean enabled) {
    if (binding == null) {
      return;
    }
    if (!enabled) {
      resetPlaybackUi();
    }
    if (getViewModel().getInEditMode() || gifDrawable != null || !enabled) {
      getViewModel().setControlsEnabled(enabled);
      invalidateOptionsMenu();
    }
  }

  @Override public void seekToFrame(int frame) {
    if (gifDrawable != null) {
      gifDrawable.seekToFrame(frame);
    }
  }

  @Override public void showProgressDialog(int titleRes) {
    // Only one progress dialog is added; executePendingTransactions makes it findable by tag at
    // once, so an immediate second call or getProgressDialog sees it.
    if (!FragmentUtils.hasFragment(getSupportFragmentManager(), PROGRESS_DIALOG_TAG)) {
      ProgressDialogFragment progressDialogFragment = ProgressDialogFragment
          .newInstance(getString(titleRes), "", true, 0);
      DialogUtils.showDialog(progressDialogFragment, getSupportFragmentManager(), PROGRESS_DIALOG_TAG,
          true);
      getSupportFragmentManager().executePendingTransactions();
    }
  }

  /**
   * Removing first keeps only the latest request: calling with 500 and then 200 dismisses once,
   * 200 ms after the second call.
   */
  @Override public void hideProgressDelayed(int delayMillis) {
    handler.removeCallbacks(dismissProgressRunnable);
    handler.postDelayed(dismissProgressRunnable, delayMillis);
  }

  /**
   * Returns null when no progress fragment is present or its dialog is not a MaterialDialog.
   */
  @Override public MaterialDialog getProgressDialog() {
    ProgressDialogFragment progressDialogFragment =
        (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
    if (progressDialogFragment != null) {
      Dialog dialog = progressDialogFragment.getDialog();
      if (dialog instanceof MaterialDialog) {
        return (MaterialDialog) dialog;
      }
    }
    return null;
  }

  public void dismissProgressDialog() {
    ProgressDialogFragment progressDialogFragment =
        (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
    if (progressDialogFragment != null) {
      // The delayed dismiss can run after the screen has saved its state, when the user left it.
      progressDialogFragment.dismissAllowingStateLoss();
    }
  }

  @Override public void pauseGif() {
    if (gifDrawable != null) {
      gifDrawable.stop();
    }
  }

  /**
   * -1 for an empty list, the same value the layout manager returns when no item is completely
   * visible.
   */
  @Override public int getCurrentPosition() {
    return getAdapter().getItems().isEmpty() ? -1
        : ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
  }

  @Override public boolean isInEditMode() {
    return getViewModel().getInEditMode();
  }

  @Override public File getFilesDirectory() {
    return ContextUtils.getFilesDirectory(this);
  }

  @Override
  public void onSystemUiHidden() {
    // Keeps the bars in line with the view model flag: if they are hidden while full screen is
    // off, they are shown again.
    if (!getViewModel().getFullScreenEnabled()) {
      showSystemUi();
    }
  }

  /**
   * Unlike the delete confirmation, these error dialogs are not checked for an existing copy and
   * get no button subscriptions.
   */
  @Override public void showScanError() {
    DialogUtils.showDialog(
        ConfirmDialogFragment.newInstance(getString(R.string.confirm_scanerror_title), getString(R.string.confirm_error_content), false),
        getSupportFragmentManager(), SCAN_ERROR_TAG, true);
  }

  @Override public void showDeleteError() {
    DialogUtils.showDialog(ConfirmDialogFragment.newInstance(
        getString(R.string.confirm_deletegiferror_title), getString(R.string.confirm_error_content), false),
        getSupportFragmentManager(), DELETE_GIF_ERROR_TAG, true);
  }

  @Override public void onSystemUiShown() {
    // The reverse case: bars that reappear while full screen is on are hidden again.
    if (getViewModel().getFullScreenEnabled()) {
      hideSystemUi();
    }
  }

  @Override public void showConfirmDeleteDialog() {
    // The check avoids stacking a second confirmation; OK leads to presenter.deleteCurrentGif
    // through bindConfirmDialog.
    if (!FragmentUtils.hasFragment(getSupportFragmentManager(), CONFIRM_DELETE_TAG)) {
      ConfirmDialogFragment fragment =
          ConfirmDialogFragment.newInstance(getString(R.string.confirm_delete),
              "",
              true);
      DialogUtils.showDialog(fragment, getSupportFragmentManager(), CONFIRM_DELETE_TAG, true);
      bindConfirmDialog(fragment);
    }
  }

  /**
   * Does nothing when no drawable is loaded; otherwise flips between playing and stopped.
   */
  @Override public void togglePlayback() {
    if (gifDrawable != null) {
      if (gifDrawable.isPlaying()) {
        gifDrawable.stop();
      } else {
        gifDrawable.start();
      }
    }
  }

  @Override public void toggleFullScreen() {
    if (getViewModel().getFullScreenEnabled()) {
      showSystemUi();
    } else {
      hideSystemUi();
    }
  }

  void hideSystemUi() {
    // The flag is written to the view model first, so restoreSystemUi and onCreate can reapply it
    // after a focus change or recreation.
    getViewModel().setFullScreenEnabled(true);
    ContextUtils.enterImmersiveMode(this);
    hideViews();
  }

  void showSystemUi() {
    getViewModel().setFullScreenEnabled(false);
    ContextUtils.exitImmersiveMode(this);
    showViews();
  }

  void hideViews() {
    binding.toolbarGeneric.toolbar.setVisibility(View.GONE);
    binding.gifControlsToolbar.setVisibility(View.GONE);
  }

  void showViews() {
    binding.toolbarGeneric.toolbar.setVisibility(View.VISIBLE);
    binding.gifControlsToolbar.setVisibility(View.VISIBLE);
  }

  void restoreSystemUi() {
    if (getViewModel().getFullScreenEnabled()) {
      hideSystemUi();
    } else {
      showSystemUi();
    }
  }

  /**
   * Looks up by tag before creating, so the instance that survived recreation is reused. The
   * commit runs later, so the cached field is what stops a second add if this is called again
   * before the transaction executes.
   */
  private GifDetailRetainedFragment findOrCreateRetainedFragment() {
    if (retainedFragment == null) {
      FragmentManager fm = getSupportFragmentManager();
      retainedFragment = (GifDetailRetainedFragment) fm.findFragmentByTag(RETAINED_FRAGMENT_TAG);
      if (retainedFragment == null) {
        retainedFragment = new GifDetailRetainedFragment();
        fm.beginTransaction()
            .add(retainedFragment, RETAINED_FRAGMENT_TAG)
            .commit();
      }
    }
    return retainedFragment;
  }

  private void bindPresenter() {
    // Uses the injected presenter and binding, so it runs only after injection.
    GifDetailRetainedFragment fragment = findOrCreateRetainedFragment();

    presenter.setPendingDelete(fragment.getUriSingle());
    presenter.attachScanner(fragment.getMediaScanner(this));

    binding.setPresenter(presenter);
  }

  private void bindConfirmDialog(ConfirmDialogFragment fragment) {
    Preconditions.checkNotNull(fragment, "confirm delete dialog must not be null");
    // Drops subscriptions to any earlier dialog, so one OK press cannot trigger the delete twice.
    confirmDisposables.clear();
    confirmDisposables.addAll(fragment.cancelCompletable()
            .subscribe(new Action() {
                                                       @Override public void run() {
                                                         // nothing to do when the deletion is cancelled
                                                       }
                                                     }), fragment.okCompletable()
            .subscribe(new Action() {
              @Override public void run() {
                presenter.deleteCurrentGif();
              }
            })
    );
  }

  /**
   * The label shows 0 here to mean no frame, while frame labels elsewhere are 1-based.
   */
  private void resetPlaybackUi() {
    getViewModel().setPlaying(false);
    binding.seekBar.setProgress(0);
    binding.frameNumberTextView.setText(String.valueOf(0));
  }

  /**
   * Each emission replaces the current drawable; old frame subscriptions are cleared first, so
   * updates from the previous page never reach the seek bar. The bar runs from 0 to frames-1 while
   * the label is 1-based: a 10-frame GIF on index 3 gives max 9, progress 3 and label 4.
   */
  private void subscribeGifDrawable() {
    loadDisposables.add(getAdapter().getGifDrawables()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<RxGifDrawableWrapper>() {
              @Override public void accept(RxGifDrawableWrapper drawableWrapper) {
                frameDisposables.clear();
                gifDrawable = drawableWrapper.getDrawable();
                drawableWrapper.getImageView().invalidate();
                drawableWrapper.getImageView().requestLayout();
                if (gifDrawable == null) {
                  setControlsEnabled(false);
                } else {
                  setControlsEnabled(true);
                  int index = gifDrawable.getCurrentFrameIndex();
                  // A negative index is shown as the first frame.
                  if (index < 0) {
                    index = 0;
                  }
                  int currentFrame = index+1;

                  getViewModel().setPlaying(gifDrawable.isPlaying());
                  binding.seekBar.setMax(gifDrawable.getNumberOfFrames() - 1);
				  binding.seekBar.setProgress(index);
                  binding.frameNumberTextView.setText(String.valueOf(currentFrame));
                  subscribeFrameUpdates();
                }
              }
            }));
  }

  /**
   * Both streams go into frameDisposables, so the next drawable emission cancels them. Frame
   * updates are ignored while controls are disabled; an index of -1 disables them, which also
   * resets the playback UI, until a new drawable arrives.
   */
  private void subscribeFrameUpdates() {
    if (gifDrawable != null) {
      frameDisposables.addAll(gifDrawable.observePlayingStatus()
                            .subscribe(new Consumer<Boolean>() {
                              @Override public void accept(Boolean isPlaying) {
                                getViewModel().setPlaying(isPlaying);
                              }
                            }),
                        gifDrawable.observeCurrentFrameIndex()
                            .subscribe(new Consumer<Integer>() {
                              @Override public void accept(Integer index) {
                                if (getViewModel().getControlsEnabled()) {
                                  if (index == -1) {
                                    LOG.d("Failed to determine the new GIF frame");
                                    setControlsEnabled(false);
                                  } else {
                                    // leave the seek bar alone while the user drags it
                                    if (!presenter.getSeeking()) {
                                      binding.seekBar.setProgress(index);
                                    }
                                    binding.frameNumberTextView.setText(String.valueOf(
                                        index + 1));
                                  }
                                }
                              }
                            }));
    }
  }


  private static final Logger LOG = XLog.tag(GifDetailActivity.class.getSimpleName())
      .build();

  /**
   * Runs once outside edit mode; the restored flag keeps it from running again after recreation.
   * It needs a GIF_LIST extra and a GIF_POSITION from 0 to size-1, otherwise Preconditions fails:
   * with 5 GIFs, position 5 or the default -1 fails.
   */
  void setUpListMode() {
    if (!getViewModel().getInEditMode() && !isSharedElementTransitionProcessed) {
      isSharedElementTransitionProcessed = true;
      Parcelable parcelable = getIntent().getParcelableExtra(Constants.Extras.GIF_LIST);
      Preconditions.checkNotNull(parcelable, "The gif list parcelable must not be null!");
      int position = getIntent().getIntExtra(Constants.Extras.GIF_POSITION, -1);
      List gifs = Parcels.unwrap(parcelable);
      Preconditions.checkElementIndex(position, gifs.size(), "The given GIF position is out of bounds");

      // Applies pending data bindings before the adapter receives its items.
      binding.executePendingBindings();
      getAdapter().updateItems(gifs);
      // Shared element transitions are only available from Lollipop on
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        sharedElements.put(binding.toolbarGeneric.toolbar.getTransitionName(), binding.toolbarGeneric.toolbar);
        // Entering animates the image from CENTER_CROP to FIT_CENTER; returning runs the reverse.
        TransitionSet enterSet = GifDrawableTransition.createTransitionSet(ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.FIT_CENTER);
        TransitionSet returnSet = GifDrawableTransition.createTransitionSet(ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.CENTER_CROP);
        getWindow().setSharedElementEnterTransition(enterSet);
        getWindow().setSharedElementReturnTransition(returnSet);
        // One listener informs the adapter of both the enter and the return transition.
        GifSharedTransitionListener listener = new GifSharedTransitionListener<>(getAdapter());
        getWindow().getSharedElementEnterTransition().addListener(listener);
        getWindow().getSharedElementReturnTransition().addListener(listener);
        setEnterSharedElementCallback(new SharedElementCallback() {
          @Override public void onMapSharedElements(List<String> names, Map<String, View> sharedElementMap) {
            super.onMapSharedElements(names, sharedElementMap);
            // Reads the position set by setSharedElementPosition, so the mapping follows the GIF
            // that is current when the callback runs.
            prepareSharedElements(getSharedElementPosition(), names, sharedElementMap, sharedElements);
          }
        });
      }
      // Brings the opened GIF into view, using the position already checked against the list size.
      scrollAndAnimateToPosition(position);
    }
  }
}
