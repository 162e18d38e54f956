/*
 * Robolectric tests that drive the GIF detail screen in list mode through the real main screen.
 * setUp writes three GIFs into a temporary media folder, installs them in the test media store and
 * reads them back newest first into gifs. start then opens the detail by tapping one of them in
 * the main grid. The helpers page, visibleItem and visibleDrawable locate the fully visible page
 * and its GifDrawable, and dialog finds a dialog by fragment tag. Each test then acts through
 * buttons, the seek bar, taps or the menu, and checks views, the view model, files and store rows.
 * GifRepository.INSTANCE persists between tests, so setUp empties it first.
 */
package com.mivitra.gifmaker.gifdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivitra.gifmaker.databinding.ItemGifBinding;
import com.mivitra.gifmaker.gifmaster.MainActivity;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.model.GifRepository;
import com.waynejo.androidndkgif.GifEncoder;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import pl.droidsonroids.gif.GifDrawable;

/** List mode of the detail screen: paging, playback controls, fullscreen, share, delete and Up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDetailListModeTest {
  /**
   * JUnit creates this folder before each test and deletes it after, so media files never carry
   * over between tests.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * The expected order of GIFs, filled by setUp from the store query. Tests compare adapter
   * contents against it and index into it by page position.
   */
  private final List<Gif> gifs = new ArrayList<>();

  /**
   * Frame i is filled with red 30 * i and green 255 - 30 * i, each encoded with delay argument
   * 100. With 8 frames red reaches only 210, so every frame's red stays within 0 to 255 and
   * differs from the others.
   */
  static void writeGif(File file, int width, int height, int frames) throws Exception {
    GifEncoder encoder = new GifEncoder();
    encoder.init(width, height, file.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_FAST);
    for (int i = 0; i < frames; i++) {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.rgb(30 * i, 255 - 30 * i, 0));
      encoder.encodeFrame(bitmap, 100);
    }
    encoder.close();
  }

  /**
   * Returns id (column 0) and path (column 1) sorted by DATE_MODIFIED descending. A null selection
   * returns every row. Callers must close the cursor.
   */
  static Cursor query(String selection) {
    return RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] {"_id", "_data"}, selection, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
  }

  @Before
  public void setUp() throws Exception {
    // The repository lives for the whole process; start each test with an empty one.
    GifRepository.INSTANCE.loadFromCursor(new MatrixCursor(new String[] {"_data", "_id"}));
    // Resets the filter together with the empty cursor, so state left by an earlier test does not
    // apply.
    GifRepository.INSTANCE.setFilter("");
    File media = tmp.newFolder("media");
    // Newest first, as the main screen lists them: sizes and frame counts differ from page to page.
    writeGif(new File(media, "a.gif"), 90, 160, 8);
    writeGif(new File(media, "b.gif"), 200, 100, 5);
    writeGif(new File(media, "c.gif"), 120, 120, 6);
    // b and c are backdated by one and two minutes, so the order is a, b, c. Page 0 is 90x160 with
    // 8 frames, page 1 is 200x100 with 5, and page 2 is 120x120 with 6. The store is installed
    // only after the timestamps are set.
    new File(media, "b.gif").setLastModified(System.currentTimeMillis() - 60_000);
    new File(media, "c.gif").setLastModified(System.currentTimeMillis() - 120_000);
    MediaStoreHost.install(media);
    // Each row becomes a Gif built from its path (column 1) and its id (column 0).
    try (Cursor c = query(null)) {
      while (c.moveToNext()) gifs.add(new Gif(c.getString(1), c.getString(0)));
    }
  }

  /** Opens the detail as a user does: the main screen's grid, a tap on the GIF at the position. */
  private GifDetailActivity start(int position) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A condition that is never true makes this idle the full 200 ms, so startup work runs before
    // the permission prompt is answered.
    HostDevice.idleUntil(() -> false, 200);
    assertTrue(HostDevice.answerPermissionRequest(main, true));
    // Waits for one grid child per GIF, then checks that the main adapter holds the same list in
    // the same order.
    assertTrue(HostDevice.idleUntil(() -> main.getRecyclerView().getChildCount() == gifs.size(), 5000));
    assertEquals(gifs, main.getAdapter().getItems());
    ((ViewGroup) main.getRecyclerView().getLayoutManager().findViewByPosition(position)).getChildAt(0).performClick();
    // The tap starts the detail for a result. Its intent is replayed into a new GifDetailActivity,
    // as the system would do.
    Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
    GifDetailActivity activity = Robolectric.buildActivity(GifDetailActivity.class, intent).setup().get();
    // start returns only once the tapped position is fully visible, its GIF is decoded and
    // playing, and the controls are enabled, so every test begins from a settled screen.
    assertTrue(HostDevice.idleUntil(() -> page(activity) == position && visibleDrawable(activity) != null
        && visibleDrawable(activity).isPlaying() && activity.getViewModel().getControlsEnabled(), 5000));
    return activity;
  }

  private static int page(GifDetailActivity a) {
    // Returns -1 while no page is completely on screen.
    return ((LinearLayoutManager) a.getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
  }

  private static ItemGifBinding visibleItem(GifDetailActivity a) {
    View v = a.getRecyclerView().getLayoutManager().findViewByPosition(page(a));
    // Null when the page has no view yet. The lookup needs the item to have been inflated through
    // data binding.
    return v == null ? null : android.databinding.DataBindingUtil.getBinding(v);
  }

  private static GifDrawable visibleDrawable(GifDetailActivity a) {
    ItemGifBinding b = visibleItem(a);
    // Null until the image view holds a GifDrawable, which lets start poll until decoding has
    // finished.
    return b != null && b.gifImageView.getDrawable() instanceof GifDrawable ? (GifDrawable) b.gifImageView.getDrawable() : null;
  }

  /**
   * Returns null when no fragment carries the tag. The preview-mode test reuses this helper.
   */
  static MaterialDialog dialog(GifDetailActivity a, String tag) {
    DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    return f == null ? null : (MaterialDialog) f.getDialog();
  }

  @Test
  public void showsTheTappedPageAndPlaysIt() {
    GifDetailActivity activity = start(1);
    assertEquals(gifs, activity.getAdapter().getItems());
    assertEquals(gifs.get(1), visibleItem(activity).getGif());
    // Page 1 is b.gif, written with 5 frames, so the seek bar runs from 0 to a max of 4, one step
    // per frame.
    assertEquals(5, visibleDrawable(activity).getNumberOfFrames());
    // The controls follow the visible GIF.
    assertEquals(4, activity.binding.seekBar.getMax());
    assertTrue(activity.getViewModel().getPlaying());
  }

  @Test
  public void playButtonStopsAndStartsTheVisibleGif() {
    GifDetailActivity activity = start(2);
    GifDrawable drawable = visibleDrawable(activity);
    // Each click toggles both the drawable and the view model's playing flag. The 50 ms idle lets
    // posted updates run before the checks.
    activity.binding.playButton.performClick();
    HostDevice.idleUntil(() -> false, 50);
    assertFalse(drawable.isPlaying());
    assertFalse(activity.getViewModel().getPlaying());
    activity.binding.playButton.performClick();
    HostDevice.idleUntil(() -> false, 50);
    assertTrue(drawable.isPlaying());
    assertTrue(activity.getViewModel().getPlaying());
  }

  /**
   * Draws the visible GIF as the window does and returns the frame that the draw put on screen,
   * told by its colour (writeGif gives frame i a red of 30 * i).
   */
  private static int drawFrame(GifDetailActivity a) {
    View view = visibleItem(a).gifImageView;
    Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(screen));
    // The centre pixel's red divided by 30 and rounded gives the frame: red 120 reads as frame 4.
    // Rounding tolerates small shifts in the encoded colour.
    return Math.round(Color.red(screen.getPixel(view.getWidth() / 2, view.getHeight() / 2)) / 30f);
  }

  private static void assertControlsShow(GifDetailActivity a, int frame) {
    // Progress counts from 0 and the label from 1, so frame 2 shows progress 2 and the text 3.
    assertEquals(frame, a.binding.seekBar.getProgress());
    assertEquals(String.valueOf(frame + 1), a.binding.frameNumberTextView.getText().toString());
  }

  @Test
  public void seekBarAndFrameNumberFollowTheFrameOnScreen() {
    GifDetailActivity activity = start(1);
    GifDrawable drawable = visibleDrawable(activity);
    int last = drawable.getNumberOfFrames() - 1;
    // While the GIF plays, every frame drawn, the first and the last among them, moves the controls to it.
    Set<Integer> played = new HashSet<>();
    // Ten 100 ms steps over b.gif's 5 frames span two loops. The set check afterwards requires
    // that all 5 distinct frames were drawn.
    for (int i = 0; i < 2 * drawable.getNumberOfFrames(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      int frame = drawFrame(activity);
      played.add(frame);
      assertControlsShow(activity, frame);
    }
    assertEquals(drawable.getNumberOfFrames(), played.size());

    // Dragging the seek bar stops the GIF and shows the chosen frame, which the controls keep.
    SeekBar seekBar = activity.binding.seekBar;
    // The listener is called by hand with fromUser true to stand for a drag, since setProgress
    // only moves the bar.
    SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
    // The targets 0, 2 and last (4) cover both ends and a middle frame. After each drag, the drawn
    // frame and the controls must agree.
    for (int target : new int[] {0, 2, last}) {
      listener.onStartTrackingTouch(seekBar);
      assertFalse(drawable.isPlaying());
      seekBar.setProgress(target);
      listener.onProgressChanged(seekBar, target, true);
      assertTrue(HostDevice.idleUntil(() -> drawFrame(activity) == target, 2000));
      listener.onStopTrackingTouch(seekBar);
      assertEquals(target, drawFrame(activity));
      assertControlsShow(activity, target);
    }
    // Progress not made by the user does not seek.
    listener.onProgressChanged(seekBar, 1, false);
    HostDevice.idleUntil(() -> false, 400);
    assertEquals(last, drawFrame(activity));
  }

  private static void tap(View view) {
    // Down and up at (5, 5), 50 ms apart, form a short tap. Both events are dispatched straight to
    // the view.
    long t = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
    MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0);
    view.dispatchTouchEvent(down);
    view.dispatchTouchEvent(up);
  }

  @Test
  public void tapTogglesFullscreen() {
    GifDetailActivity activity = start(0);
    View toolbar = activity.binding.toolbarGeneric.toolbar;
    tap(visibleItem(activity).gifImageView);
    // The first tap hides both the toolbar and the playback controls bar, and sets
    // fullScreenEnabled.
    assertTrue(HostDevice.idleUntil(() -> toolbar.getVisibility() == View.GONE, 1000));
    assertTrue(activity.getViewModel().getFullScreenEnabled());
    assertEquals(View.GONE, activity.binding.gifControlsToolbar.getVisibility());
    // Idles 600 ms so the first change settles before the second tap restores both bars.
    HostDevice.idleUntil(() -> false, 600);
    tap(visibleItem(activity).gifImageView);
    assertTrue(HostDevice.idleUntil(() -> toolbar.getVisibility() == View.VISIBLE, 1000));
    assertFalse(activity.getViewModel().getFullScreenEnabled());
  }

  @Test
  public void shareScansTheGifAndSendsItsUriOrShowsTheScanError() {
    GifDetailActivity activity = start(1);
    ShadowActivity shadow = shadowOf(activity);
    activity.binding.shareButton.performClick();
    assertTrue(HostDevice.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, 2000));
    ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
    // Share starts a chooser for a result with request code 2. It wraps an ACTION_SEND of type
    // image/gif whose stream is the content URI built from the GIF's store id.
    assertEquals(2, started.requestCode);
    assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
    Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/gif", send.getType());
    assertEquals(Uri.parse("content://media/external/images/media/" + gifs.get(1).getId()),
        send.getParcelableExtra(Intent.EXTRA_STREAM));

    // Back from the chooser, sharing a GIF whose file has gone shows the scan error instead.
    shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    assertTrue(new File(gifs.get(1).getUri()).delete());
    activity.binding.shareButton.performClick();
    assertTrue(HostDevice.idleUntil(() -> dialog(activity, "SCAN_ERROR_FRAGMENT_TAG") != null, 2000));
    assertTrue(dialog(activity, "SCAN_ERROR_FRAGMENT_TAG").isShowing());
  }

  @Test
  public void deleteAfterConfirmationRemovesTheGifFromTheStoreAndDisk() {
    GifDetailActivity activity = start(1);
    activity.binding.deleteButton.performClick();
    HostDevice.idleUntil(() -> false, 50);
    MaterialDialog confirm = dialog(activity, "CONFIRM_DELETE_FRAGMENT_TAG");
    assertTrue(confirm.isShowing());
    // Deletion runs asynchronously, so the test polls up to 3000 ms for the file to go. It then
    // checks that the store has no row with that id and that a.gif is untouched.
    confirm.getActionButton(DialogAction.POSITIVE).performClick();
    File file = new File(gifs.get(1).getUri());
    assertTrue(HostDevice.idleUntil(() -> !file.exists(), 3000));
    try (Cursor c = query("_id = " + gifs.get(1).getId())) {
      assertEquals(0, c.getCount());
    }
    assertTrue(new File(gifs.get(0).getUri()).exists());
    // A further 300 ms gives any late error a chance to appear before the test asserts that no
    // delete error dialog exists.
    HostDevice.idleUntil(() -> false, 300);
    assertNull(dialog(activity, "DELETE_GIF_ERROR_FRAGMENT_TAG"));
  }

  @Test
  public void cancelledDeleteKeepsTheGifAndAFailedDeleteShowsTheError() {
    GifDetailActivity activity = start(0);
    File file = new File(gifs.get(0).getUri());
    activity.binding.deleteButton.performClick();
    HostDevice.idleUntil(() -> false, 50);
    // The negative button cancels: after 300 ms the file remains and the confirm fragment has been
    // removed.
    dialog(activity, "CONFIRM_DELETE_FRAGMENT_TAG").getActionButton(DialogAction.NEGATIVE).performClick();
    HostDevice.idleUntil(() -> false, 300);
    assertTrue(file.exists());
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("CONFIRM_DELETE_FRAGMENT_TAG"));

    // The file vanished meanwhile: the store holds no such row to delete.
    assertTrue(file.delete());
    activity.binding.deleteButton.performClick();
    HostDevice.idleUntil(() -> false, 50);
    dialog(activity, "CONFIRM_DELETE_FRAGMENT_TAG").getActionButton(DialogAction.POSITIVE).performClick();
    assertTrue(HostDevice.idleUntil(() -> dialog(activity, "DELETE_GIF_ERROR_FRAGMENT_TAG") != null, 3000));
    assertTrue(dialog(activity, "DELETE_GIF_ERROR_FRAGMENT_TAG").isShowing());
  }

  @Test
  public void upReturnsTheListAndThePosition() {
    GifDetailActivity activity = start(1);
    // The flag is cleared first, so the assertion after the Up click proves that Up set it.
    com.mivitra.gifmaker.gifdetail.di.Globals.showInterstitialOnResume = false;
    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(com.mivitra.gifmaker.gifdetail.di.Globals.showInterstitialOnResume); // the main screen shows an interstitial
    ShadowActivity shadow = shadowOf(activity);
    assertTrue(activity.isFinishing());
    // Up finishes with RESULT_OK, the position 1, and the whole list wrapped by Parceler inside a
    // bundle, both keyed EXTRA_GIF_LIST.
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    Intent result = shadow.getResultIntent();
    assertEquals(1, result.getIntExtra("EXTRA_GIF_POSITION", -1));
    Bundle bundle = result.getBundleExtra("EXTRA_GIF_LIST");
    List<Gif> returned = Parcels.unwrap(bundle.getParcelable("EXTRA_GIF_LIST"));
    assertEquals(gifs, returned);
  }
}
