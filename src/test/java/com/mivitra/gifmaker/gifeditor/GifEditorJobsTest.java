/*
 * Drives the GIF editor activity end to end under Robolectric with native graphics, the way a user
 * would. Each test opens the editor through EditorFixtures.open, either with a video selection or
 * with picked media, and waits for frame extraction. It then works the activity's buttons, menu,
 * settings rows and touch helper. Finally it checks the presenter's frame list, the files in the
 * frames folder and any activity that was started. setUp must run first: it installs a fresh media
 * folder as the media store, so every fixture file a test writes is new. Any tap on the action
 * button goes through clickAction, because the button is debounced and its work lands
 * asynchronously.
 */
package com.mivitra.gifmaker.gifeditor;

import static com.mivitra.gifmaker.gifeditor.EditorFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.Constants;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.media.MediaPickerThumbnailsActivity;
import com.mivitra.gifmaker.model.GifSettings;
import com.mivitra.gifmaker.model.VideoSelectionInfo;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The editor's jobs, each driven through the activity as a user drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEditorJobsTest {
  /**
   * JUnit creates this folder before each test and deletes it afterwards; the media folder lives
   * inside it.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File media;

  @Before
  public void setUp() throws Exception {
    media = tmp.newFolder("media");
    // The folder is registered with the media-store host before any activity opens, so fixtures
    // written into it can be resolved as picked media.
    MediaStoreHost.install(media);
  }

  /** Two photos and a three-frame GIF: five frames in the grid. */
  private GifEditorActivity openWithImages() throws Exception {
    // a.png gives one frame, anim.gif gives its three and b.jpg gives one, so the grid should hold
    // 1 + 3 + 1 = 5 frames.
    GifEditorActivity activity = open(null, media(image(media, "a.png", Color.RED)),
        media(gif(media, "anim.gif", 3)), media(image(media, "b.jpg", Color.GREEN))).get();
    assertTrue(waitFrames(activity, 5));
    return activity;
  }

  /**
   * Taps the action button, then runs the loopers past the debounce window and settles, so
   * whatever the tap started has finished before the test asserts.
   */
  private static void clickAction(GifEditorActivity activity) {
    activity.binding.actionButton.performClick();
    // The condition never holds, so this simply idles the full 1200 ms, which is longer than the
    // 750 ms debounce.
    HostDevice.idleUntil(() -> false, 1200); // the button is debounced by 750 ms
    settle();
  }

  @Test
  public void videoSelectionGivesScaledFramesAtTenPerSecond() throws Exception {
    // A 12-frame clip at 640x320, so scaling and frame order can both be checked.
    File clip = mp4(media, 12, 640, 320);
    // The selection runs from 200 ms to 700 ms. At 100 ms steps that gives 200, 300, 400, 500, 600
    // and 700, which is six frames.
    GifEditorActivity activity = open(new VideoSelectionInfo(clip.getPath(), 200, 700)).get();
    MaterialDialog dialog = activity.getProgressDialog();
    assertNotNull(dialog);
    // The dialog's maximum is already known when extraction starts, because it is derived from the
    // selection rather than counted during the run.
    assertEquals(6, dialog.getMaxProgress());

    assertTrue(waitFrames(activity, 6));
    List<String> frames = activity.presenter.getFrames();
    assertEquals(6, frames.size());
    // The folder holds exactly six files, so no stray or duplicate frame was written beside the
    // six in the list.
    assertEquals(6, frameFileCount());
    int last = -1;
    for (String path : frames) {
      File file = new File(path);
      assertEquals(framesDir(), file.getParentFile());
      Bitmap bitmap = decode(path);
      // 640x320 comes out as 480x240: scaled down, with the 2:1 ratio kept.
      assertEquals(480, bitmap.getWidth());
      assertEquals(240, bitmap.getHeight());
      // The red channel of the centre pixel stands for which source frame was taken; it rises from
      // one fixture frame to the next.
      int grey = Color.red(bitmap.getPixel(240, 120));
      // Each step must be between 12 and 32 levels. A repeated source frame would give a step of
      // 0, and a skipped one would give a step that is too large.
      assertTrue("next source frame: " + grey + " after " + last, last < 0 || grey - last > 12 && grey - last < 32);
      last = grey;
    }
    // Source frame 2 (level 50, about 36 after the codec's colour conversion) comes first.
    assertEquals(36, Color.red(decode(frames.get(0)).getPixel(1, 1)), 8);
    // On success the dialog is dismissed and the reference to it is cleared, so this reads null
    // rather than a stale dialog.
    assertNull("the progress dialog is dismissed", activity.getProgressDialog());
    assertFalse(activity.viewModel.getInProgress());
  }

  @Test
  public void cancellingTheProgressDialogStopsExtraction() throws Exception {
    // Extraction runs off the main thread, so a crash there would not fail the test. Collecting
    // uncaught throwables here makes such crashes visible to the assertion at the end.
    List<Throwable> crashes = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    try {
      // 50 frames between 0 and 4900 ms at 100 ms steps. That is long enough for the cancel to
      // land while extraction is still running.
      File clip = mp4(media, 50, 320, 160);
      GifEditorActivity activity = open(new VideoSelectionInfo(clip.getPath(), 0, 4900)).get();
      // Waits until at least one frame file exists, so the cancel interrupts a run that is under
      // way rather than one not yet started.
      assertTrue(HostDevice.idleUntil(() -> frameFileCount() > 0, 10000)); // extraction under way
      // The dialog's negative button is its cancel action.
      activity.getProgressDialog().getActionButton(DialogAction.NEGATIVE).performClick();
      HostDevice.idleUntil(() -> false, 1000);
      // The first idle lets the cancellation take hold. The file count taken here is then compared
      // after another 2 s, to prove that no later write happened.
      int files = frameFileCount();
      HostDevice.idleUntil(() -> false, 2000);
      settle();
      assertEquals("no frame is written after cancel", files, frameFileCount());
      // Fewer than all 50 frames shows that extraction stopped early instead of finishing.
      assertTrue(files < 50);
      // A cancelled run hands no frames to the presenter, even though some files were written
      // before the cancel.
      assertTrue(activity.presenter.getFrames().isEmpty());
      assertNull(activity.getProgressDialog());
      assertFalse(activity.viewModel.getInProgress());
      assertTrue("cancelling crashes no thread: " + crashes, crashes.isEmpty());
    } finally {
      // Restores the previous handler even when an assertion fails, so the catch-all does not leak
      // into later tests.
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }
  }

  @Test
  public void pickedImagesGiveOneFrameEachAndGifsAllTheirFramesNumbered() throws Exception {
    GifEditorActivity activity = openWithImages();
    List<String> frames = activity.presenter.getFrames();
    assertEquals(5, frames.size());
    // Frame 0 comes from a.png, frames 1 to 3 come from anim.gif in order, and frame 4 comes from
    // b.jpg.
    assertEquals(Color.RED, decode(frames.get(0)).getPixel(5, 5));
    // Frame 3 is the GIF's third frame; the expected colour is the one the fixture draws into that
    // frame.
    assertEquals(Color.rgb(120, 0, 135), decode(frames.get(3)).getPixel(5, 5));
    // JPEG is lossy, so only the green channel is compared, with a tolerance of 8.
    assertEquals(Color.green(Color.GREEN), Color.green(decode(frames.get(4)).getPixel(5, 5)), 8);
    for (String path : frames) assertEquals(framesDir(), new File(path).getParentFile());
    // Labels are 1-based positions in the grid.
    assertEquals(Arrays.asList("1", "2", "3", "4", "5"), labels(activity));
  }

  @Test
  public void draggingAFrameMovesItAndTheNumbersFollow() throws Exception {
    GifEditorActivity activity = openWithImages();
    List<String> before = new ArrayList<>(activity.presenter.getFrames());
    // ItemTouchHelper keeps its callback in a private field. Reading it lets the test call the
    // drag steps directly instead of building touch events.
    Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
    field.setAccessible(true);
    ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(activity.touchHelper);
    RecyclerView list = activity.binding.gifEditorList;
    RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);

    assertTrue(callback.isLongPressDragEnabled());
    // Starts a drag on the holder at position 0. It then moves to position 1 and on to position 2,
    // since each onMove moves the same dragged holder one step.
    callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
    assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)));
    assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)));
    // clearView ends the drag. The order becomes before[1], before[2], before[0], before[3],
    // before[4].
    callback.clearView(list, dragged);
    settle();

    assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0), before.get(3), before.get(4)),
        activity.presenter.getFrames());
    // The moved cell now sits at position 2 and must show label 3, so the numbers follow the drop
    // and not the old position.
    assertEquals("the dragged cell is renumbered", "3", cell(activity, 2).frameNumberLabel.getText().toString());
    assertEquals(Arrays.asList("1", "2", "3", "4", "5"), labels(activity));
  }

  @Test
  public void editModeDeletesTheCheckedFrames() throws Exception {
    GifEditorActivity activity = openWithImages();
    List<String> before = new ArrayList<>(activity.presenter.getFrames());
    // The edit menu item switches the grid into edit mode, which makes each cell's check box
    // visible.
    menu(activity, R.id.item_edit_frames);
    for (int position : new int[] {1, 3}) {
      View box = cell(activity, position).checkBox;
      assertEquals(View.VISIBLE, box.getVisibility());
      box.performClick();
    }
    // In edit mode the action button deletes the checked frames, here positions 1 and 3.
    clickAction(activity);

    assertEquals(Arrays.asList(before.get(0), before.get(2), before.get(4)), activity.presenter.getFrames());
    assertEquals(activity.getString(R.string.deleted_frames_count, 2), ShadowToast.getTextOfLatestToast());
    // The frame files are deleted asynchronously, so this waits up to 3 s. The kept frame's file
    // must stay.
    assertTrue(HostDevice.idleUntil(() -> !new File(before.get(1)).exists() && !new File(before.get(3)).exists(), 3000));
    assertTrue(new File(before.get(0)).exists());
    assertEquals(Arrays.asList("1", "2", "3"), labels(activity));
    // Deleting is all the action button does in edit mode; no preview is started.
    assertNull("editing exports nothing", shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void addIconOpensThePickerAndItsResultAppendsFrames() throws Exception {
    GifEditorActivity activity = openWithImages();
    List<String> before = new ArrayList<>(activity.presenter.getFrames());
    menu(activity, R.id.item_add_frames);
    // The add item starts the picker for a result with the add-frames request code, and passes a
    // picker configuration in the extras.
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Constants.RequestCodes.REQUEST_CODE_ADD_FRAMES, request.requestCode);
    assertEquals(MediaPickerThumbnailsActivity.class.getName(), request.intent.getComponent().getClassName());
    assertNotNull(request.intent.getParcelableExtra(Boxing.EXTRA_CONFIG));

    // two.gif adds two frames and c.png adds one, so the list grows from 5 to 8.
    ArrayList<ImageMedia> picked = new ArrayList<>(Arrays.asList(
        media(gif(media, "two.gif", 2)), media(image(media, "c.png", Color.BLUE))));
    // The picker's answer is delivered to the editor's result handler, matched against the intent
    // it started.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
    assertTrue(waitFrames(activity, 8));

    List<String> frames = activity.presenter.getFrames();
    assertEquals(8, frames.size());
    // New frames are appended: the first five paths are untouched and in the same order.
    assertEquals(before, frames.subList(0, 5));
    for (String path : frames) assertTrue(path, new File(path).isFile());
    // c.png came last in the result, so its frame is last.
    assertEquals(Color.BLUE, decode(frames.get(7)).getPixel(5, 5));
    assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), labels(activity).subList(0, 8));
  }

  @Test
  public void settingsSheetFlagsValuesOutOfRange() throws Exception {
    GifEditorActivity activity = openWithImages();
    // The menu button opens the settings sheet whose rows are edited below.
    activity.binding.menuButton.performClick();
    settle();
    // 481 is one over the width limit of 480, height 320 is within its limit, and a delay of 0 is
    // under the minimum of 1.
    activity.binding.widthRow.editText.setText("481");
    activity.binding.heightRow.editText.setText("320");
    activity.binding.delayRow.editText.setText("0");
    clickAction(activity);

    assertEquals(View.VISIBLE, activity.binding.widthRow.errorLabel.getVisibility());
    assertEquals(View.GONE, activity.binding.heightRow.errorLabel.getVisibility());
    assertEquals(View.VISIBLE, activity.binding.delayRow.errorLabel.getVisibility());
    // Invalid settings show a toast and start no preview.
    assertEquals(activity.getString(R.string.error_invalid_settings), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());

    // Moving a seek bar writes its value (progress + 1) and clears the error.
    activity.binding.widthRow.seekBar.setProgress(479);
    // Progress 479 plus the minimum of 1 gives 480. Writing a valid value also hides the row's
    // error label.
    assertEquals("480", activity.binding.widthRow.editText.getText().toString());
    assertEquals(View.GONE, activity.binding.widthRow.errorLabel.getVisibility());
  }

  @Test
  public void actionButtonOpensThePreviewWithFramesAndSettings() throws Exception {
    GifEditorActivity activity = openWithImages();
    // Only the width changes. Height and delay keep their defaults of 240 and 100, which gives
    // GifSettings(200, 240, 100).
    activity.binding.widthRow.editText.setText("200");
    clickAction(activity);

    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(GifDetailActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(new GifSettings(200, 240, 100),
        Parcels.unwrap(intent.getParcelableExtra(Constants.Extras.GIF_SETTINGS)));
    // The preview receives the frames in their current grid order.
    assertEquals(activity.presenter.getFrames(),
        Parcels.unwrap(intent.getParcelableExtra(Constants.Extras.GIF_FRAMES_LIST)));
  }

  @Test
  public void stateSurvivesRecreation() throws Exception {
    // The controller is kept instead of only the activity, so the test can recreate it.
    ActivityController<GifEditorActivity> controller = open(null, media(image(media, "a.png", Color.RED)),
        media(gif(media, "anim.gif", 3)), media(image(media, "b.jpg", Color.GREEN)));
    GifEditorActivity activity = controller.get();
    assertTrue(waitFrames(activity, 5));
    List<String> frames = new ArrayList<>(activity.presenter.getFrames());
    // Edit mode, one checked box and an edited delay: three pieces of state that must survive
    // recreation.
    menu(activity, R.id.item_edit_frames);
    cell(activity, 2).checkBox.performClick();
    activity.binding.delayRow.editText.setText("250");

    // recreate destroys the activity and builds a new instance from its saved state.
    controller.recreate();
    GifEditorActivity recreated = controller.get();
    // The new instance asks for storage again, and the request is granted here.
    HostDevice.answerPermissionRequest(recreated, true);
    settle();

    assertNotSame(activity, recreated);
    assertEquals(frames, recreated.presenter.getFrames());
    // Still five files: recreation reuses the extracted frames instead of extracting them again.
    assertEquals(5, frameFileCount());
    assertTrue(recreated.isEditMode());
    assertEquals("250", recreated.binding.delayRow.editText.getText().toString());
    assertEquals(Arrays.asList("1", "2", "3", "4", "5"), labels(recreated));
    // The restored check on position 2 still counts, so the action button deletes just that frame.
    clickAction(recreated);
    assertEquals(4, recreated.presenter.getFrames().size());
    assertFalse(recreated.presenter.getFrames().contains(frames.get(2)));
  }
}
