/*
 * Runs the frame editor screen. onCreate connects the injected binding, presenter and view model,
 * and the activity then answers the presenter's calls through GifEditorViewContract. Frame sources
 * come from the launching intent, either a video selection or a list of images. They are cached
 * lazily in imageMedias and extractionInfo, and picking more images replaces the first and clears
 * the second. A retained fragment and a progress dialog, both found by tag, survive recreation. A
 * Handler-posted runnable dismisses the dialog after a delay.
 */
package com.mivitra.gifmaker.gifeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.BaseActivity;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.dialogs.ProgressDialogFragment;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.media.MediaPickerThumbnailsActivity;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.model.GifSettings;
import com.mivitra.gifmaker.model.VideoSelectionInfo;
import com.mivitra.gifmaker.permissions.BasePermissionsActivity;
import com.mivitra.gifmaker.util.ContextUtils;
import com.mivitra.gifmaker.util.DialogUtils;
import com.mivitra.gifmaker.util.FragmentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Frame editor screen. It shows the frames taken from a trimmed video or from picked images in a
 * grid, and serves as the presenter's view. The action button hands the frames and the settings
 * to the detail screen's preview mode, which creates the GIF.
 */
public class GifEditorActivity
    extends BasePermissionsActivity
    implements GifEditorViewContract {
  /**
   * getRetainedFragment looks up the existing fragment by this tag, so it must stay the same
   * between recreations.
   */
  private static final String RETAINED_FRAGMENT_TAG =
      "GIF_EDITOR_RETAINED_FRAGMENT_TAG";
  /**
   * showProgressDialog, getProgressDialog and dismissProgressDialog all find the dialog through
   * this one tag.
   */
  private static final String PROGRESS_DIALOG_TAG =
      "PROGRESS_DIALOG_FRAGMENT_TAG";
  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate.
   */
  private static final String IMAGE_MEDIAS_KEY = "IMAGE_MEDIAS_KEY";
  private static final String ADD_ENABLED_KEY = "ADD_ENABLED_KEY";

  private static final Logger LOG = XLog.tag(GifEditorActivity.class.getSimpleName())
      .build();

  /**
   * Package-private so GifEditorActivity_MembersInjector can assign these fields directly; they
   * are null until injection has run.
   */
  ActivityGifEditorBinding binding;
  GifEditorPresenter presenter;
  GifEditorViewModel viewModel;
  GifMetadataSource dataSource;
  BoxingConfig boxingConfig;
  /**
   * Creating it attached the drag support to the frames list.
   */
  ItemTouchHelper touchHelper;
  /**
   * Menu and toolbar icons: addFramesDrawable for the add item, editDrawable and doneDrawable
   * swapped by edit mode, and closeDrawable as the up indicator.
   */
  Drawable addFramesDrawable;
  Drawable editDrawable;
  Drawable closeDrawable;
  Drawable doneDrawable;

  /**
   * Built on first use by getExtractionInfo; null means "rebuild on the next call". It is not
   * saved, so after recreation it is rebuilt from the intent and the restored imageMedias.
   */
  private ExtractionInfo extractionInfo;
  /**
   * The images of the current image extraction: the picked ones at first, later the ones added.
   */
  private ArrayList<ImageMedia> imageMedias;
  /**
   * Starts true and is saved across recreation; the presenter changes it through setAddEnabled,
   * and onPrepareOptionsMenu applies it to the add item.
   */
  private boolean addEnabled = true;
  /**
   * Cache of the tagged fragment so repeated calls skip the fragment manager lookup.
   */
  private GifEditorRetainedFragment retainedFragment;
  /**
   * Created while the activity is constructed, so its runnables run on the main thread's looper.
   */
  private final Handler handler = new Handler();
  /**
   * One shared instance, so removeCallbacks in showProgressDialog, hideProgressDelayed and
   * onDestroy can cancel a pending dismissal.
   */
  private final Runnable dismissProgressRunnable = new Runnable() {
    @Override
    public void run() {
      dismissProgressDialog();
    }
  };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the list that was last in use. For example, after three images were added it is
    // those three, not the intent's list.
    if (savedInstanceState != null) {
      imageMedias = savedInstanceState.getParcelableArrayList(IMAGE_MEDIAS_KEY);
      addEnabled = savedInstanceState.getBoolean(ADD_ENABLED_KEY, true);
    }

    // Both must be set before the first binding pass, which hands the view model's item binding
    // to the list adapter.
    binding.setViewModel(viewModel);
    binding.setPresenter(presenter);

    // Set first, so the action bar configured below belongs to the included toolbar.
    setSupportActionBar(binding.toolbarInclude.toolbar);
    ActionBar actionBar = requireActionBar();
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Pressing this close icon reaches the android.R.id.home case, which finishes the activity.
    actionBar.setHomeAsUpIndicator(closeDrawable);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Goes through getImageMedias so the saved value is never null, even if the list was never
    // read before.
    outState.putParcelableArrayList(IMAGE_MEDIAS_KEY, getImageMedias());
    outState.putBoolean(ADD_ENABLED_KEY, addEnabled);
  }

  @Override protected void onDestroy() {
    // Drops any pending dismissal so it cannot run after the activity is destroyed.
    handler.removeCallbacks(dismissProgressRunnable);
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only the add-frames request, and only when the picker returned successfully with
    // data.
    if (requestCode == Constants.RequestCodes.REQUEST_CODE_ADD_FRAMES && resultCode == Activity.RESULT_OK && data != null) {
      final List<BaseMedia> medias = Boxing.getResult(data);
      final ArrayList<ImageMedia> addedMedias = new ArrayList<>();
      if (medias != null) {
        for (BaseMedia media : medias) {
          // Non-image media are skipped; picking two images and one video yields two entries.
          if (media instanceof ImageMedia) {
            addedMedias.add((ImageMedia) media);
          }
        }
      }
      // An empty pick leaves the current images and extraction info untouched.
      if (addedMedias.isEmpty()) {
        LOG.d("No images were picked to add");
      } else {
        // The new images replace the old ones as the source of the image extraction, whose
        // frames are appended to the current ones.
        imageMedias = addedMedias;
        // Cleared so the next getExtractionInfo builds a fresh instance from the new images; its
        // video fields are read from the intent again.
        extractionInfo = null;
        presenter.extractImageFrames(true);
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_gif_editor, menu);
    menu.findItem(R.id.item_add_frames).setIcon(addFramesDrawable);
    // setEditMode calls invalidateOptionsMenu, which runs this method again, so the icon follows
    // the current edit mode.
    menu.findItem(R.id.item_edit_frames).setIcon(isEditMode() ? doneDrawable : editDrawable);
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem addItem = menu.findItem(R.id.item_add_frames);
    addItem.setEnabled(addEnabled);
    // 255 is fully opaque; a disabled item is drawn with BaseActivity.DISABLED_ICON_ALPHA.
    addItem.getIcon().setAlpha(addEnabled ? 255 : BaseActivity.DISABLED_ICON_ALPHA);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.item_add_frames:
        // Opens the picker with the injected config; its result comes back to onActivityResult
        // under REQUEST_CODE_ADD_FRAMES.
        Boxing.of(boxingConfig)
            .withIntent(this, MediaPickerThumbnailsActivity.class)
            .start(this, Constants.RequestCodes.REQUEST_CODE_ADD_FRAMES);
        return true;
      case R.id.item_edit_frames:
        setEditMode(!isEditMode());
        return true;
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public ActivityGifEditorBinding getBinding() {
    return binding;
  }

  @Override public ExtractionInfo getExtractionInfo() {
    // Without a video selection extra, the path stays empty and both times stay -1, so the
    // instance carries only the images.
    if (extractionInfo == null) {
      String videoPath = "";
      long startTime = -1;
      long endTime = -1;
      Parcelable selectionParcel =
          getIntent().getParcelableExtra(Constants.Extras.VIDEO_SELECTION_INFO);
      if (selectionParcel != null) {
        VideoSelectionInfo selectionInfo = Parcels.unwrap(selectionParcel);
        videoPath = selectionInfo.getPath();
        startTime = selectionInfo.getStartTime();
        endTime = selectionInfo.getEndTime();
      }
      // The images come from getImageMedias, so they are the restored or added list when there is
      // one, and the intent's list otherwise.
      extractionInfo = new ExtractionInfo(getImageMedias(), videoPath, startTime, endTime);
    }
    return extractionInfo;
  }

  private ArrayList<ImageMedia> getImageMedias() {
    // Filled from the intent only on first use; entries that are not ImageMedia are dropped, and a
    // missing extra gives an empty list, never null.
    if (imageMedias == null) {
      imageMedias = new ArrayList<>();
      ArrayList<Parcelable> parcelables =
          getIntent().getParcelableArrayListExtra(Constants.Extras.IMAGE_MEDIAS);
      if (parcelables != null) {
        for (Parcelable parcelable : parcelables) {
          if (parcelable instanceof ImageMedia) {
            imageMedias.add((ImageMedia) parcelable);
          }
        }
      }
    }
    return imageMedias;
  }

  /**
   * Cached after the first lookup. Looking up by tag before creating lets a recreated activity
   * reuse the instance that holds the running extraction.
   */
  @Override public GifEditorRetainedFragment getRetainedFragment() {
    if (retainedFragment == null) {
      FragmentManager fm = getSupportFragmentManager();
      retainedFragment = (GifEditorRetainedFragment) fm.findFragmentByTag(RETAINED_FRAGMENT_TAG);
      if (retainedFragment == null) {
        retainedFragment = new GifEditorRetainedFragment();
        // commit runs asynchronously, so a tag lookup right after it could miss the new fragment;
        // the cached field answers later calls instead.
        fm.beginTransaction()
            .add(retainedFragment, RETAINED_FRAGMENT_TAG)
            .commit();
      }
    }
    return retainedFragment;
  }

  @Override public boolean isEditMode() {
    // Edit mode is kept in the view model rather than in this activity, so views bound to the
    // model see the same value.
    return viewModel.getEditModeEnabled();
  }

  @Override public void setEditMode(boolean enabled) {
    viewModel.setEditModeEnabled(enabled);
    // Rebuilds the menu so the edit item's icon switches between editDrawable and doneDrawable.
    invalidateOptionsMenu();
  }

  @Override public void setInProgress(boolean inProgress) {
    viewModel.setInProgress(inProgress);
  }

  @Override public void setAddEnabled(boolean enabled) {
    addEnabled = enabled;
    // Makes onPrepareOptionsMenu run again, which applies the new enabled state and alpha.
    invalidateOptionsMenu();
  }

  @Override public void showDeletedFramesCount(int count) {
    Toast.makeText(this, getString(R.string.deleted_frames_count, count), Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Opens the detail screen in preview mode, which creates the GIF from the frames.
   */
  @Override public void startGifExport(GifSettings gifSettings, List<String> frames) {
    Intent intent = new Intent(this, GifDetailActivity.class);
    intent.putExtra(Constants.Extras.GIF_SETTINGS, Parcels.wrap(gifSettings));
    // The frames are copied into a new ArrayList, so the caller's own list object is not the one
    // wrapped.
    intent.putExtra(Constants.Extras.GIF_FRAMES_LIST, Parcels.wrap(new ArrayList<>(frames)));
    startActivity(intent);
  }

  @Override public void showInvalidSettings() {
    Toast.makeText(this, R.string.error_invalid_settings, Toast.LENGTH_SHORT).show();
  }

  @Override public File getOutputDir() {
    return ContextUtils.getFilesDirectory(this);
  }

  @Override public void showStorageUnavailable() {
    Toast.makeText(this, R.string.error_storage_unavailable, Toast.LENGTH_LONG).show();
  }

  /**
   * Checked by tag so a dialog restored after recreation is reused rather than stacked.
   */
  @Override public void showProgressDialog(int titleRes, int maxProgress) {
    // Cancels an earlier hideProgressDelayed so its pending dismissal cannot close the dialog
    // shown here.
    handler.removeCallbacks(dismissProgressRunnable);
    if (!FragmentUtils.hasFragment(getSupportFragmentManager(), PROGRESS_DIALOG_TAG)) {
      ProgressDialogFragment progressDialogFragment = ProgressDialogFragment
          .newInstance(getString(titleRes), "", false, maxProgress);
      DialogUtils.showDialog(progressDialogFragment, getSupportFragmentManager(),
          PROGRESS_DIALOG_TAG, true);
      // Runs the show transaction at once, so getProgressDialog can find the fragment by tag right
      // after this call.
      getSupportFragmentManager().executePendingTransactions();
    }
  }

  /**
   * Null when no progress dialog is shown or its dialog is not a MaterialDialog.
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

  @Override public void hideProgressDelayed(long delayMillis) {
    // Only the latest request counts. For example, hideProgressDelayed(500) followed 100 ms later
    // by hideProgressDelayed(200) dismisses the dialog 300 ms after the first call.
    handler.removeCallbacks(dismissProgressRunnable);
    handler.postDelayed(dismissProgressRunnable, delayMillis);
  }

  private void dismissProgressDialog() {
    ProgressDialogFragment progressDialogFragment =
        (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
    if (progressDialogFragment != null) {
      // The runnable may fire after the state has been saved, where a plain dismiss would throw;
      // this variant allows it.
      progressDialogFragment.dismissAllowingStateLoss();
    }
  }

  @Override public void scrollToPosition(int position) {
    binding.gifEditorList.scrollToPosition(position);
  }

  @Override public void hideKeyboard(View view) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService can return null, in which case nothing is hidden.
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
