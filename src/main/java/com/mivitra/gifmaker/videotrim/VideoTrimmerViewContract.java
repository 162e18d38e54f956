package com.mivitra.gifmaker.videotrim;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.databinding.ActivityVideoTrimmerBinding;

/**
 * View side of the video trimmer screen, as VideoTrimmerPresenter uses it.
 */
public interface VideoTrimmerViewContract extends LifecycleNotifier {
  ActivityVideoTrimmerBinding getBinding();

  /**
   * The video picked for trimming.
   */
  VideoMedia getVideoMedia();

  void setVideoPlaying(boolean playing);

  void setControlsEnabled(boolean enabled);

  void showLoadError();
}
