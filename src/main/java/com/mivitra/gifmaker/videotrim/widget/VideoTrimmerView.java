/*
 * Trimmer widget that shows a scrollable strip of video frame thumbnails under a range seek bar
 * with left and right thumbs, and reports the video time at which each thumb lands. Construction
 * injects the adapter and view model, inflates the layout and wires three streams. Timeline width
 * changes rebuild the thumbnail list, while thumb drags and list scrolls both recompute thumb
 * times from the current scroll offset. Every adjusted thumb is republished on one relay, read
 * through observeChanges.
 */
package com.mivitra.gifmaker.videotrim.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.jakewharton.rxrelay2.PublishRelay;
import com.mivitra.gifmaker.GifFactoryApplication;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.base.Preconditions;
import com.mivitra.gifmaker.databinding.VideoTrimmerViewBinding;
import com.mivitra.gifmaker.model.GifMetadataSource;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewSubcomponent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoTrimmerView extends FrameLayout {
  private final Logger logger;
  private final CompositeDisposable disposables;
  /**
   * Carries the list's absolute horizontal scroll offset in pixels, sent only when a first visible
   * thumbnail exists.
   */
  private final PublishRelay<Integer> scrollRelay;
  /**
   * Publishes every thumb update after moveThumb has stored its clamped time; observeChanges
   * exposes it read-only.
   */
  private final PublishRelay<ChangeInfo> changeRelay;

  @Inject
  VideoTrimmerAdapter adapter;
  @Inject
  VideoTrimmerViewModel viewModel;
  @Inject
  GifMetadataSource metadataSource;

  private VideoTrimmerViewBinding binding;
  /**
   * Starts empty and must be set through setVideoPath before thumbnails are built, because
   * buildThumbnailUris rejects an empty path.
   */
  private String videoPath;
  private int timelineHeight;

  public VideoTrimmerView(Context context) {
    super(context);
    logger = XLog.tag("VideoTrimmerView").build();
    disposables = new CompositeDisposable();
    videoPath = "";
    scrollRelay = PublishRelay.create();
    changeRelay = PublishRelay.create();
    initView();
  }

  public VideoTrimmerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    logger = XLog.tag("VideoTrimmerView").build();
    disposables = new CompositeDisposable();
    videoPath = "";
    scrollRelay = PublishRelay.create();
    changeRelay = PublishRelay.create();
    initView();
  }

  public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    logger = XLog.tag("VideoTrimmerView").build();
    disposables = new CompositeDisposable();
    videoPath = "";
    scrollRelay = PublishRelay.create();
    changeRelay = PublishRelay.create();
    initView();
  }

  /**
   * Widens the desired width so a whole number of thumbnails fills the timeline exactly. For
   * example, desired 50 on a width of 420 gives 8 thumbs with 20 pixels left over, so each grows
   * by 2.5 to 52.5. A timeline narrower than one thumbnail gets a single thumbnail as wide as the
   * timeline.
   */
  public static float fitThumbnailWidth(float desiredThumbnailWidth, float timelineWidth) {
    Preconditions.checkArgument(desiredThumbnailWidth > 0,
        "The desired thumbnail width must be greater than 0");
    Preconditions.checkArgument(timelineWidth > 0, "The timeline width must be greater than 0");
    if (timelineWidth < desiredThumbnailWidth){
      return timelineWidth;
    }
    int totalThumb = (int) (timelineWidth / desiredThumbnailWidth);
    float additionalWidthPerThumb =
        (timelineWidth - (totalThumb * desiredThumbnailWidth)) / totalThumb;
    return desiredThumbnailWidth + additionalWidthPerThumb;
  }

  /**
   * Width of the last item: one thumbnail plus whatever the integer widths leave uncovered. With
   * width 420 and 8 thumbnails truncated to 52, it returns 420 - 416 + 52 = 56.
   */
  public static int computeTrailingSpace (
    int timelineWidth,
    int thumbnailWidth,
    int thumbnailCount
  ) {
    Preconditions.checkArgument(timelineWidth > 0, "The timeline width must be greater than 0");
    Preconditions.checkArgument(thumbnailWidth > 0, "The thumbnail width must be greater than 0");
    Preconditions.checkArgument(thumbnailCount > 0, "The thumbnail count must be greater than 0");
    return (timelineWidth - (thumbnailCount * thumbnailWidth)) + thumbnailWidth;
  }

  /**
   * Builds one frame URI per thumbnail. Each URI is for the video time at that thumbnail's left
   * edge (i times the width, in pixels), as returned by pixelToTime and multiplied by 1000.
   */
  public static List<String> buildThumbnailUris(String videoPath,
                                         long duration,
                                         int timelineWidth,
                                         float desiredThumbnailWidth) {
    Preconditions.checkArgument(!videoPath.isEmpty(), "The video path must not be empty");
    Preconditions.checkArgument(duration > 0, "The video duration must be greater than 0");
    Preconditions.checkArgument(timelineWidth > 0, "The timeline width must be greater than 0");
    Preconditions.checkArgument(desiredThumbnailWidth > 0.0,
        "The thumbnail width must be greater than 0");

    List<String> uris = new ArrayList<>();
    int thumbCount = (int) (timelineWidth / desiredThumbnailWidth);
    for (int i = 0; i < thumbCount; i++) {
      uris.add(Constants.VIDEO_FRAME_NAME + "://" + videoPath + "?2#" + Thumb.Companion
          .pixelToTime(i * desiredThumbnailWidth, duration, timelineWidth) * 1000L);
    }
    return uris;
  }

  /**
   * Recomputes a thumb's time from its on-screen pixel position shifted by the list's scroll
   * offset, so a thumb at pixel 100 with 250 pixels scrolled is timed at pixel 350. The result is
   * clamped to between 0 and the duration, then written to both the thumb and the change info.
   */
  private void moveThumb(ChangeInfo info, int scrollOffset) {
    Thumb thumb;
    if (info.getThumbType() == Thumb.Type.LEFT) {
      thumb = binding.rangeSeekBar.getLeftThumb();
    }
    else {
      thumb = binding.rangeSeekBar.getRightThumb();
    }
    float newPosition = thumb.getPixelPosition() + scrollOffset;
    long newTime = Thumb.Companion
        .pixelToTime(newPosition, binding.rangeSeekBar.getDuration(), binding.rangeSeekBar.getTimelineWidth());
    if (newTime < 0) {
      newTime = 0;
    }
    if (newTime > binding.rangeSeekBar.getDuration()) {
      newTime = binding.rangeSeekBar.getDuration();
    }
    thumb.setDuration(newTime);
    info.setTime(newTime);
  }

  private void initView() {
    Resources resources = getContext().getResources();
    timelineHeight = resources.getDimensionPixelOffset(R.dimen.timeline_height);
    ((VideoTrimmerViewSubcomponent.Builder) GifFactoryApplication.Companion.getInstance()
        .getSubcomponentBuilder(VideoTrimmerViewSubcomponent.Builder.class))
        .build().inject(VideoTrimmerView.this);

    // The injection above must come first, because the view model and adapter used from here on
    // are the injected fields.
    binding = VideoTrimmerViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    binding.setViewModel(viewModel);
    adapter.setThumbHeight(binding.rangeSeekBar.getTimelineHeight());

    int startPadding = binding.rangeSeekBar.getPaddingLeft()
        + binding.rangeSeekBar.getLeftThumb().getRemainingWidth();
    int endPadding = binding.rangeSeekBar.getPaddingRight()
        + binding.rangeSeekBar.getRightThumb().getRemainingWidth();
    ((ConstraintLayout.LayoutParams) binding.recyclerView.getLayoutParams())
        .setMargins(startPadding, 0, endPadding, 0);

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Uses the absolute offset rather than dx, and drops the -1 that means no thumbnail is
        // visible.
        int offset = getCurrentScrollOffset();
        if (offset >= 0) {
          scrollRelay.accept(offset);
        }
      }
    };
    binding.recyclerView.addOnScrollListener(scrollListener);

    // distinctUntilChanged ignores a width equal to the previous one. If the duration was still 0
    // when a width arrived, thumbnails wait for the next different width.
    disposables.addAll(
        binding.rangeSeekBar.timelineWidthChanges()
            .distinctUntilChanged()
            .subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer timelineWidth) {
                if (timelineWidth > 0) {
                  if (binding.rangeSeekBar.getDuration() > 0) {
                    // The timeline height is the desired width. The fitted result is passed on so
                    // that the URIs, item widths and trailing space all agree.
                    float fixedThumbWidth = fitThumbnailWidth(timelineHeight, timelineWidth);
                    List<String> thumbs = buildThumbnailUris(videoPath,
                        binding.rangeSeekBar.getDuration(),
                        timelineWidth,
                        fixedThumbWidth);
                    adapter.setThumbWidth((int) fixedThumbWidth);
                    int lastThumbWidth = computeTrailingSpace(timelineWidth,
                        (int) fixedThumbWidth,
                        thumbs.size());
                    adapter.setLastThumbWidth(lastThumbWidth);
                    adapter.setItems(thumbs);
                    adapter.notifyDataSetChanged();
                  }
                }
              }
            }),

        binding.rangeSeekBar.thumbChanges()
            .distinctUntilChanged()
            .subscribe(new Consumer<ChangeInfo>() {
              @Override
              public void accept(ChangeInfo changeInfo) {
                // A drag is ignored while no thumbnail is visible; otherwise the dragged thumb's
                // time is recomputed before the same change info is republished.
                int scrollOffset = getCurrentScrollOffset();
                if (scrollOffset >= 0) {
                  moveThumb(changeInfo, scrollOffset);
                  changeRelay.accept(changeInfo);
                }
              }
            }),

        scrollRelay.distinctUntilChanged()
            .subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer newPosition) {
                // A scroll changes both thumbs' times without moving them on screen; moveThumb
                // replaces the 0 time before publishing.
                ChangeInfo leftChangeInfo = new ChangeInfo(Thumb.Type.LEFT, 0L, true);
                moveThumb(leftChangeInfo, newPosition);
                changeRelay.accept(leftChangeInfo);

                ChangeInfo rightChangeInfo = new ChangeInfo(Thumb.Type.RIGHT, 0L, true);
                moveThumb(rightChangeInfo, newPosition);
                changeRelay.accept(rightChangeInfo);
              }
            }));
  }

  /**
   * Absolute scroll in pixels: the items before the first visible one (taken as all thumbWidth
   * wide) plus how far that item is pushed past the left edge. For example, position 3, width 52
   * and left -20 give 156 + 20 = 176. Returns -1 when nothing is visible.
   */
  private int getCurrentScrollOffset() {
    int offset;
    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
    int position = layoutManager.findFirstVisibleItemPosition();
    if (position == RecyclerView.NO_POSITION) {
      logger.w("There no visible video thumbnails");
      offset = -1;
    } else {
      offset = (layoutManager.findViewByPosition(position).getLeft() * -1)
          + (adapter.getThumbWidth() * position);
    }
    return offset;
  }

  public Observable<ChangeInfo> observeChanges() {
    return changeRelay.hide();
  }

  public long getLeftThumbTime() {
    return binding.rangeSeekBar.getLeftThumb().getDuration();
  }

  public long getRightThumbTime() {
    return binding.rangeSeekBar.getRightThumb().getDuration();
  }

  @Override
  protected void onDetachedFromWindow() {
    // clear disposes the subscriptions but keeps the container usable. Doing it first stops width
    // changes from refilling the adapter while loading is cancelled.
    disposables.clear();
    adapter.cancelLoading(getContext());
    binding.recyclerView.clearOnScrollListeners();
    super.onDetachedFromWindow();
  }

  /**
   * Must be greater than 0 before the timeline width is reported, or the width handler builds no
   * thumbnails. It is also the upper bound for times in moveThumb.
   */
  public void setVideoDuration(long videoDuration) {
    binding.rangeSeekBar.setDuration(videoDuration);
  }

  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
  }
}
