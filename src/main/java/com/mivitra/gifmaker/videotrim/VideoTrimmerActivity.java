package com.mivitra.gifmaker.videotrim;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;
import com.mivitra.gifmaker.dialogs.ConfirmDialogFragment;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.permissions.BasePermissionsActivity;
import com.mivitra.gifmaker.util.DialogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Video trimmer screen. It previews the picked video, lets the selection be set on the timeline
 * and serves as the presenter's view. The video is loaded once the storage permission is granted.
 */
public class VideoTrimmerActivity
    extends BasePermissionsActivity
    implements VideoTrimmerViewContract {
  private static final String LOAD_ERROR_TAG = "VIDEO_LOAD_ERROR_FRAGMENT_TAG";

  /**
   * Package-private so VideoTrimmerActivity_MembersInjector can assign these fields directly; they
   * are null until injection has run.
   */
  ActivityVideoTrimmerBinding binding;
  VideoTrimmerPresenter presenter;
  VideoTrimmerActivityViewModel viewModel;
  GifMetadataSource metadataSource;

  private final CompositeDisposable disposables = new CompositeDisposable();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without these the binding drops the clicks and shows no play state.
    binding.setPresenter(presenter);
    binding.setViewModel(viewModel);

    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = requireActionBar();
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayHomeAsUpEnabled(true);
    binding.toolbarTitle.setText(R.string.videotrimmer_title);

    disposables.add(observePermissions().subscribe(new Consumer<Boolean>() {
      @Override public void accept(Boolean granted) {
        if (granted) {
          presenter.loadVideo();
        }
      }
    }));
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // The presenter records play state and position before its fields are saved.
    presenter.saveState();
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    disposables.clear();
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public ActivityVideoTrimmerBinding getBinding() {
    return binding;
  }

  @Override public VideoMedia getVideoMedia() {
    return getIntent().getParcelableExtra(Constants.Extras.VIDEO_ASSET);
  }

  /**
   * Called with the play status, so the play/pause button shows the matching icon.
   */
  @Override public void setVideoPlaying(boolean playing) {
    viewModel.setVideoPlaying(playing);
  }

  /**
   * True once the video is ready: enables the controls.
   */
  @Override public void setControlsEnabled(boolean enabled) {
    viewModel.setControlsEnabled(enabled);
  }

  @Override public void showLoadError() {
    DialogUtils.showDialog(
        ConfirmDialogFragment.newInstance(getString(R.string.error_failed_load_video),
            getString(R.string.confirm_error_content), false),
        getSupportFragmentManager(), LOAD_ERROR_TAG, true);
  }
}
