/*
 * Drives the video trimmer screen under Robolectric with native graphics, starting it the way the
 * main screen does. start() writes a short red MP4 with jcodec, lets
 * ContextUtils.startVideoTrimmer build the intent from a MainActivity that is never created, and
 * launches the trimmer with that intent. ready() additionally grants storage, waits until the
 * VideoView has been given the path, and then has ShadowVideoView report it prepared with a chosen
 * duration. settle() repeatedly advances the main looper and sleeps, so work on other threads can
 * finish. Tests then press buttons, inject touches into the range seek bar and recreate the
 * activity through the shared controller.
 */
package com.mivitra.gifmaker.videotrim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.media.PicassoVideoFrameRequestHandler;
import com.mivitra.gifmaker.model.VideoSelectionInfo;
import com.mivitra.gifmaker.util.ContextUtils;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerView;
import com.squareup.picasso.Request;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

/** The trimmer screen as the user drives it: started the app's way, on a generated clip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTrimmerActivityTest {
  /**
   * The tests look up the load-error dialog fragment by this tag.
   */
  private static final String ERROR_TAG = "VIDEO_LOAD_ERROR_FRAGMENT_TAG";

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File video;
  /**
   * Kept so that tests can call recreate() on the running trimmer.
   */
  private ActivityController<VideoTrimmerActivity> controller;

  /** Starts the trimmer on a red 64x48 clip as the main screen does, without answering the permission request. */
  private VideoTrimmerActivity start() throws Exception {
    video = clip();
    MediaStoreHost.install(tmp.getRoot());
    ActivityController<com.mivitra.gifmaker.gifmaster.MainActivity> main =
        Robolectric.buildActivity(com.mivitra.gifmaker.gifmaster.MainActivity.class);
    // MainActivity is only built, never created; it serves as the context, and the intent it would
    // have started is read back instead of launched.
    ContextUtils.startVideoTrimmer(main.get(), new VideoMedia("1", video.getPath(), video.length(), 1000, "video/mp4"));
    Intent intent = shadowOf(main.get()).getNextStartedActivity();
    // The storage request is left unanswered here, so the video is not loaded yet, as the first
    // test checks.
    controller = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup();
    return controller.get();
  }

  /** A red 64x48 clip of 5 frames. */
  private File clip() throws Exception {
    File video = new File(tmp.getRoot(), "clip.mp4");
    // The encoder is given 5 frames per second, so the five frames below make one second of video.
    SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(video, 5);
    for (int i = 0; i < 5; i++) {
      Picture frame = Picture.create(64, 48, ColorSpace.RGB);
      byte[] rgb = frame.getPlaneData(0);
      // Plane 0 holds interleaved RGB triples, so p steps by 3 from one pixel's red byte to the
      // next.
      for (int p = 0; p < rgb.length; p += 3) {
        // Each pixel gets red 220 and green and blue 30, each stored less 128 as jcodec's signed
        // samples expect. The timeline test later allows for compression by checking red above 180
        // and green below 80.
        rgb[p] = (byte) (220 - 128);
        rgb[p + 1] = rgb[p + 2] = (byte) (30 - 128);
      }
      encoder.encodeNativeFrame(frame);
    }
    // finish() completes the MP4; without it the file cannot be read back.
    encoder.finish();
    return video;
  }

  /** Starts the trimmer, allows storage, and lets the player report the video ready with the duration. */
  private VideoTrimmerActivity ready(long durationMs) throws Exception {
    VideoTrimmerActivity a = start();
    HostDevice.answerPermissionRequest(a, true);
    // Prepare only after the path is set, since the prepared and error listeners belong to the
    // load the activity started.
    settle(() -> player(a).getVideoPath() != null);
    prepare(a, durationMs);
    return a;
  }

  private static void prepare(VideoTrimmerActivity a, long durationMs) {
    // Robolectric never prepares a real player, so the duration is set on the shadow and the
    // activity's own prepared listener is called by hand. The int cast holds even for the 3-hour
    // case, which is 10,800,000 ms.
    player(a).setDuration((int) durationMs);
    player(a).getOnPreparedListener().onPrepared(null);
    // Returns only once the timeline has laid out at least one thumbnail item.
    settle(() -> rv(a).getChildCount() > 0);
  }

  private static VideoView video(VideoTrimmerActivity a) {
    // videoPlayer is a container, and the VideoView is its first child.
    return (VideoView) a.getBinding().videoPlayer.getChildAt(0);
  }

  private static ShadowVideoView player(VideoTrimmerActivity a) {
    return shadowOf(video(a));
  }

  private static RecyclerView rv(VideoTrimmerActivity a) {
    // The timeline RecyclerView is the first child of the trimmer view's first child.
    return (RecyclerView) ((ViewGroup) a.getBinding().trimmerView.getChildAt(0)).getChildAt(0);
  }

  /** Runs the app's clock and background work until the condition holds (10 s at most). */
  private static boolean settle(BooleanSupplier condition) {
    // The 10 s cap is wall-clock time, since background threads run in real time.
    long end = System.currentTimeMillis() + 10000;
    do {
      // Moves the main looper's clock on by 100 ms and runs the tasks that fall due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      HostDevice.idleUntil(() -> true, 0);
      if (condition.getAsBoolean()) return true;
      // The real sleep lets threads outside the main looper progress; an interrupt ends the wait
      // as a failure.
      try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
    } while (System.currentTimeMillis() < end);
    // Callers that pass a condition of true only want one round of idling and ignore this result.
    return false;
  }

  /** Drags a finger on the range seek bar from x to x + dx (bar coordinates), through the window. */
  private static void drag(VideoTrimmerActivity a, float x, float dx) {
    View bar = a.findViewById(R.id.range_seek_bar);
    int[] at = new int[2];
    bar.getLocationInWindow(at);
    // x is measured from the bar's left edge and moved into window coordinates through at[0]; y is
    // the bar's vertical middle.
    float y = at[1] + bar.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
    // The five moves split dx evenly; for x 4 and dx 60 they go to 16, 28, 40, 52 and 64, with
    // events 10 ms apart.
    for (int i = 1; i <= 5; i++) {
      a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, at[0] + x + dx * i / 5, y, 0));
    }
    a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, at[0] + x + dx, y, 0));
    settle(() -> true);
  }

  private static String times(VideoTrimmerActivity a) {
    // Joins start, total and end with spaces, for example "00:00:00 00:00:30 00:00:30".
    return a.getBinding().startTimeText.getText() + " " + a.getBinding().totalTimeText.getText() + " "
        + a.getBinding().endTimeText.getText();
  }

  @Test
  public void opensThePickedVideoOnlyAfterStorageIsAllowedAndShowsProgressUntilReady() throws Exception {
    VideoTrimmerActivity a = start();
    // No path until storage is allowed.
    assertNull(player(a).getVideoPath());
    HostDevice.answerPermissionRequest(a, true);
    assertTrue(settle(() -> video.getPath().equals(player(a).getVideoPath())));
    // Before the prepared callback, the spinner shows and both buttons stay disabled.
    assertEquals(View.VISIBLE, a.getBinding().progressBar.getVisibility());
    assertFalse(a.getBinding().doneButton.isEnabled());
    assertFalse(a.getBinding().playPauseButton.isEnabled());

    prepare(a, 60000);
    // After preparing, the progress bar is hidden through alpha 0, not through its visibility.
    assertEquals(0f, a.getBinding().progressBar.getAlpha(), 0f);
    assertTrue(a.getBinding().doneButton.isEnabled());
    assertTrue(a.getBinding().playPauseButton.isEnabled());
    // The player's alpha reaches 1 only over time, so the test waits for it.
    assertTrue(settle(() -> a.getBinding().videoPlayer.getAlpha() == 1f));
    // For a 60 s video the initial selection is 0 to 30 s.
    assertEquals("00:00:00 00:00:30 00:00:30", times(a));
  }

  @Test
  public void deniedStorageLoadsNothing() throws Exception {
    VideoTrimmerActivity a = start();
    HostDevice.answerPermissionRequest(a, false);
    HostDevice.idleUntil(() -> false, 300);
    // A further second on the main looper clock, so any delayed load would have been posted by
    // now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(player(a).getVideoPath());
  }

  @Test
  public void aLoadErrorShowsOneDialogEvenAfterRecreation() throws Exception {
    VideoTrimmerActivity a = start();
    HostDevice.answerPermissionRequest(a, true);
    settle(() -> player(a).getVideoPath() != null);
    // Error code 1 is MediaPlayer's unknown error.
    player(a).getOnErrorListener().onError(null, 1, 0);
    assertTrue(settle(() -> a.getSupportFragmentManager().findFragmentByTag(ERROR_TAG) != null));
    assertFalse(a.getBinding().playPauseButton.isEnabled());
    // The error also hides the progress bar and leaves play disabled.
    assertEquals(0f, a.getBinding().progressBar.getAlpha(), 0f);

    ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ERROR_TAG)).dismiss();
    settle(() -> true);
    // A second error after the dialog was dismissed must not show it again.
    player(a).getOnErrorListener().onError(null, 1, 0);
    settle(() -> true);
    assertNull(a.getSupportFragmentManager().findFragmentByTag(ERROR_TAG));

    // The new instance must also stay silent on an error, so the record that the dialog was
    // already shown outlives recreation.
    VideoTrimmerActivity b = controller.recreate().get();
    settle(() -> player(b).getVideoPath() != null);
    player(b).getOnErrorListener().onError(null, 1, 0);
    settle(() -> true);
    assertNull(b.getSupportFragmentManager().findFragmentByTag(ERROR_TAG));
  }

  @Test
  public void playsAndPausesByButtonOrTapOnlyOnceReady() throws Exception {
    VideoTrimmerActivity a = start();
    HostDevice.answerPermissionRequest(a, true);
    settle(() -> player(a).getVideoPath() != null);
    a.getBinding().playPauseButton.performClick();
    // A press before the video is prepared must not start playback.
    assertNotEquals(ShadowVideoView.START, player(a).getCurrentVideoState());

    prepare(a, 20000);
    a.getBinding().playPauseButton.performClick();
    settle(() -> true);
    assertEquals(ShadowVideoView.START, player(a).getCurrentVideoState());
    assertTrue(a.viewModel.getVideoPlaying());
    // Tapping the video itself pauses the playback the button started.
    a.getBinding().videoPlayer.performClick();
    settle(() -> true);
    assertEquals(ShadowVideoView.PAUSE, player(a).getCurrentVideoState());
    assertFalse(a.viewModel.getVideoPlaying());
  }

  @Test
  public void playbackLoopsBackToTheSelectionStart() throws Exception {
    VideoTrimmerActivity a = ready(60000);
    a.getBinding().playPauseButton.performClick();
    // 45 s lies past the 30 s end of the selection, so the activity must jump back to its start at
    // 0.
    video(a).seekTo(45000);
    assertTrue(settle(() -> video(a).getCurrentPosition() == 0));
  }

  @Test
  public void timelineShowsFramesOfTheVideoAndScrollsOverALongOne() throws Exception {
    VideoTrimmerActivity a = ready(60000);
    ImageView first = rv(a).getChildAt(0).findViewById(R.id.thumb_image_view);
    // The test waits for CENTER_CROP as the sign that the decoded frame has been set on the image.
    assertTrue(settle(() -> first.getScaleType() == ImageView.ScaleType.CENTER_CROP));
    Bitmap frame = ((BitmapDrawable) first.getDrawable()).getBitmap();
    int pixel = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    // The hex pixel value becomes the failure message; the centre is sampled to stay clear of edge
    // artefacts.
    assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 180 && Color.green(pixel) < 80);

    // 60 s over a 30 s window: the strip is twice the visible width and scrolls both thumbs on.
    rv(a).scrollBy(rv(a).getWidth() / 2, 0);
    VideoTrimmerView trimmer = a.getBinding().trimmerView;
    settle(() -> trimmer.getLeftThumbTime() > 0);
    // Half the visible width is a quarter of the double-width strip, so a quarter of 60 s gives 15
    // s, within 200 ms.
    assertEquals(15000, trimmer.getLeftThumbTime(), 200);
    assertEquals(30000, trimmer.getRightThumbTime() - trimmer.getLeftThumbTime(), 200);
    assertEquals("00:00:15 00:00:30 00:00:45", times(a));
    // The player must follow the left thumb to the new start.
    assertTrue(settle(() -> video(a).getCurrentPosition() == trimmer.getLeftThumbTime()));
  }

  /** The timeline's frames come through the app's "videoframe" handler: after a file it cannot open, a video it read before still gives frames. */
  @Test
  public void videoFramesStillLoadAfterAFileThatFailsToOpen() throws Exception {
    File clip = clip();
    File broken = tmp.newFile("broken.mp4");
    // Three bytes that cannot be opened as video.
    Files.write(broken.toPath(), new byte[] {1, 2, 3});
    PicassoVideoFrameRequestHandler handler = new PicassoVideoFrameRequestHandler();
    // The handler is called directly rather than through Picasso; the third call shows the earlier
    // failure left nothing broken for the readable clip.
    assertNotNull(handler.load(frameRequest(clip), 0));
    assertNull(handler.load(frameRequest(broken), 0));
    assertNotNull(handler.load(frameRequest(clip), 0));
  }

  private static Request frameRequest(File file) {
    // The path starts with a slash, so the URI has an empty host and the file path becomes its
    // path, followed by query "2" and fragment "0".
    return new Request.Builder(Uri.parse("videoframe://" + file.getPath() + "?2#0")).build();
  }

  @Test
  public void draggingAThumbSetsTheSelectionAndSeeks() throws Exception {
    VideoTrimmerActivity a = ready(60000);
    VideoTrimmerView trimmer = a.getBinding().trimmerView;
    drag(a, 4, 60);
    // 60 * 60000 / 608 gives 5921 ms, which the left thumb must match within 100 ms.
    assertEquals(60 * 60000 / 608, trimmer.getLeftThumbTime(), 100);
    // Dragging the left thumb leaves the right one exactly where it was.
    assertEquals(30000, trimmer.getRightThumbTime());
    assertEquals("00:00:05 00:00:25 00:00:30", times(a));
    assertTrue(settle(() -> video(a).getCurrentPosition() == trimmer.getLeftThumbTime()));
  }

  @Test
  public void selectionStaysBetweenOneAndThirtySeconds() throws Exception {
    VideoTrimmerActivity a = ready(3 * 3600 * 1000);
    VideoTrimmerView trimmer = a.getBinding().trimmerView;
    // Even on a very long video, the initial selection is the 30 s maximum.
    assertEquals(30000, trimmer.getRightThumbTime() - trimmer.getLeftThumbTime());
    // The right thumb pulls the left one along past 30 s ...
    drag(a, 28, 50);
    // Proof that the left thumb was dragged along rather than left at 0.
    assertTrue(trimmer.getLeftThumbTime() > 0);
    assertEquals(30000, trimmer.getRightThumbTime() - trimmer.getLeftThumbTime(), 10);
    // ... and pushes it back when it comes closer than 1 s.
    drag(a, 78, -30);
    // The right thumb pushes the left one back, so the gap lands on the 1 s minimum.
    assertEquals(1000, trimmer.getRightThumbTime() - trimmer.getLeftThumbTime(), 10);
  }

  @Test
  public void thumbsDraggedTowardEachOtherAtOnceStopBeforeCrossing() throws Exception {
    VideoTrimmerActivity a = ready(60000);
    View bar = a.findViewById(R.id.range_seek_bar);
    int[] at = new int[2];
    bar.getLocationInWindow(at);
    float y = at[1] + bar.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    // Two pointers with ids 0 and 1: the first finger starts at the left thumb and the second at
    // the right one.
    MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    ids[0].id = 0;
    ids[1].id = 1;
    a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 4, y, 0));
    for (int i = 0; i <= 20; i++) {
      MotionEvent.PointerCoords left = new MotionEvent.PointerCoords();
      MotionEvent.PointerCoords right = new MotionEvent.PointerCoords();
      // With 8 px per step over 21 steps, the left finger ends at 164 and the right at 152, so the
      // fingers cross.
      left.x = at[0] + 4 + i * 8;
      right.x = at[0] + 312 - i * 8;
      left.y = right.y = y;
      // At i 0 the second finger goes down, with its index 1 shifted into the action; every later
      // event is a move of both fingers.
      int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
      a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 2, ids,
          new MotionEvent.PointerCoords[] {left, right}, 0, 0, 1, 1, 0, 0, 0, 0));
    }
    a.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, at[0] + 164, y, 0));
    settle(() -> true);
    VideoTrimmerView trimmer = a.getBinding().trimmerView;
    // Both thumbs moved toward the middle, yet kept at least 1 s apart.
    assertTrue(trimmer.getLeftThumbTime() > 10000);
    assertTrue(trimmer.getRightThumbTime() < 20000);
    assertTrue(trimmer.getRightThumbTime() - trimmer.getLeftThumbTime() >= 1000);
  }

  @Test
  public void doneOpensTheEditorWithTheSelection() throws Exception {
    VideoTrimmerActivity a = ready(20000);
    a.getBinding().doneButton.performClick();
    Intent intent = shadowOf(a).getNextStartedActivity();
    assertEquals(GifEditorActivity.class.getName(), intent.getComponent().getClassName());
    VideoSelectionInfo info = Parcels.unwrap(intent.getParcelableExtra(Constants.Extras.VIDEO_SELECTION_INFO));
    // A 20 s video is shorter than the 30 s maximum, so the whole video, 0 to 20000, is selected.
    assertEquals(new VideoSelectionInfo(video.getPath(), 0, 20000), info);
  }

  @Test
  public void playStateAndPositionSurviveRecreation() throws Exception {
    VideoTrimmerActivity a = ready(60000);
    a.getBinding().playPauseButton.performClick();
    video(a).seekTo(12000);
    // recreate() destroys this instance and builds a new one from the saved state.
    VideoTrimmerActivity b = controller.recreate().get();
    assertNotSame(a, b);
    assertTrue(settle(() -> video.getPath().equals(player(b).getVideoPath())));
    // The new VideoView has to be loaded and prepared again before its position and state can be
    // checked.
    prepare(b, 60000);
    assertEquals(12000, video(b).getCurrentPosition());
    assertEquals(ShadowVideoView.START, player(b).getCurrentVideoState());
    assertTrue(b.viewModel.getVideoPlaying());
  }
}
