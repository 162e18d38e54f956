/*
 * Covers the editor's edge cases and error paths under Robolectric with native graphics: a video
 * that cannot be decoded, GIFs with a single frame or with non-GIF contents, deleting every frame,
 * a picker result with no images, the settings rows' initial values and limits, and the keyboard
 * Done key on bad input. As in the jobs test, setUp installs a fresh media folder as the media
 * store. Each test opens the editor through EditorFixtures.open and then checks the frame list,
 * the progress dialog and the views.
 */
package com.mivitra.gifmaker.gifeditor;

import static com.mivitra.gifmaker.gifeditor.EditorFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.databinding.SettingsRowBinding;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.model.VideoSelectionInfo;
import com.mivitra.gifmaker.util.ContextUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The rules, branches and error paths the editor's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEditorRulesTest {
  /**
   * JUnit creates this folder before each test and deletes it afterwards.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File media;

  @Before
  public void setUp() throws Exception {
    media = tmp.newFolder("media");
    // The media store must be installed before any activity opens.
    MediaStoreHost.install(media);
  }

  @Test
  public void unreadableVideoShowsTheErrorAndFreesTheControls() throws Exception {
    File broken = new File(media, "broken.mp4");
    // Eight bytes that form no video, so the decoder fails right away.
    Files.write(broken.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
    GifEditorActivity activity = open(new VideoSelectionInfo(broken.getPath(), 0, 1000)).get();
    // The reference is taken now because the error text is shown in this same dialog once
    // extraction fails.
    MaterialDialog dialog = activity.getProgressDialog();
    // Waits for the in-progress flag to drop, which marks the end of the failed extraction.
    assertTrue(HostDevice.idleUntil(() -> !activity.viewModel.getInProgress(), 10000));
    settle();
    assertEquals(activity.getString(R.string.error_failed_extract_frames), dialog.getContentView().getText().toString());
    assertTrue(activity.presenter.getFrames().isEmpty());
    // After the failure the controls are enabled again, so the user can still act.
    assertTrue(activity.binding.actionButton.isEnabled());
  }

  @Test
  public void stillAndUnreadableGifsGiveOneFrameEach() throws Exception {
    File still = gif(media, "still.gif", 1);
    File notAGif = new File(media, "fake.gif");
    // fake.gif holds PNG bytes under a .gif name.
    Files.copy(image(media, "real.png", Color.MAGENTA).toPath(), notAGif.toPath());
    GifEditorActivity activity = open(null, media(still), media(notAGif)).get();
    assertTrue(waitFrames(activity, 2));
    List<String> frames = activity.presenter.getFrames();
    assertEquals(2, frames.size());
    // A one-frame GIF still gives a frame: it is decoded and written as an image.
    assertEquals(Color.rgb(0, 0, 255), decode(frames.get(0)).getPixel(3, 3));
    // A file that cannot be read as a GIF becomes a single frame by copying its bytes as they are.
    assertArrayEquals("copied unchanged", Files.readAllBytes(notAGif.toPath()), Files.readAllBytes(new File(frames.get(1)).toPath()));
  }

  @Test
  public void deletingEveryFrameDisablesAddAndExportsNothing() throws Exception {
    GifEditorActivity activity = open(null, media(image(media, "a.png", Color.RED)), media(image(media, "b.png", Color.BLUE))).get();
    assertTrue(waitFrames(activity, 2));
    // Enters edit mode and checks both frames, so that every frame is deleted.
    menu(activity, R.id.item_edit_frames);
    for (int position = 0; position < 2; position++) {
      cell(activity, position).checkBox.performClick();
    }
    // A raw tap without clickAction, so the test instead waits until the list is empty.
    activity.binding.actionButton.performClick();
    assertTrue(HostDevice.idleUntil(() -> activity.presenter.getFrames().isEmpty(), 3000));
    settle();

    // With no frames the add item is disabled. The menu helper reports it as not handled, and no
    // picker starts.
    assertFalse(activity.binding.toolbarInclude.toolbar.getMenu().findItem(R.id.item_add_frames).isEnabled());
    assertFalse(menu(activity, R.id.item_add_frames));
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    // Taps the edit item again, then the action button after the debounce. With no frames, nothing
    // is exported.
    menu(activity, R.id.item_edit_frames);
    activity.binding.actionButton.performClick();
    HostDevice.idleUntil(() -> false, 1200);
    settle();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void pickerResultWithoutImagesAppendsNothing() throws Exception {
    GifEditorActivity activity = open(null, media(image(media, "a.png", Color.RED))).get();
    assertTrue(waitFrames(activity, 1));
    menu(activity, R.id.item_add_frames);
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    ArrayList<BaseMedia> onlyVideo = new ArrayList<>(Arrays.asList(new VideoMedia("v", new File(media, "v.mp4").getPath(), 0, 1000, "video/mp4")));
    // A cancelled result with no data must be ignored without failing.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    // A result holding only a video adds no frames either, and starts no extraction dialog.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, onlyVideo));
    settle();
    assertEquals(1, activity.presenter.getFrames().size());
    assertNull(activity.getProgressDialog());
  }

  @Test
  public void settingsRowsOpenOnTheDefaultsWithEachSeekBarAtItsValue() {
    Application app = RuntimeEnvironment.getApplication();
    // Starts the editor with no video and an empty image list, then builds the activity from the
    // intent that was sent.
    ContextUtils.startGifEditor(app, null, new ArrayList<Parcelable>());
    GifEditorActivity activity = Robolectric.buildActivity(GifEditorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    // With storage denied only the layout's values show: a seek bar's progress is its value less the minimum of 1.
    HostDevice.answerPermissionRequest(activity, false);
    // Each row is listed as {initial value, maximum}. For width, 320 gives progress 319 and a
    // maximum of 480 gives seek bar max 479.
    int[][] rows = {{320, 480}, {240, 320}, {100, 1000}};
    List<SettingsRowBinding> bindings = Arrays.asList(activity.binding.widthRow, activity.binding.heightRow, activity.binding.delayRow);
    for (int i = 0; i < 3; i++) {
      assertEquals(String.valueOf(rows[i][0]), bindings.get(i).editText.getText().toString());
      assertEquals(rows[i][0] - 1, bindings.get(i).seekBar.getProgress());
      assertEquals(rows[i][1] - 1, bindings.get(i).seekBar.getMax());
    }
  }

  @Test
  public void keyboardDoneKeepsFocusOnAnInvalidValue() throws Exception {
    GifEditorActivity activity = open(null, media(image(media, "a.png", Color.RED))).get();
    assertTrue(waitFrames(activity, 1));
    EditText height = activity.binding.heightRow.editText;
    height.requestFocus();
    height.setText("abc");
    // Done on text that is not a number keeps focus in the field and shows the row's error.
    height.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertTrue(height.hasFocus());
    assertEquals(View.VISIBLE, activity.binding.heightRow.errorLabel.getVisibility());

    height.setText("321");
    height.onEditorAction(EditorInfo.IME_ACTION_DONE);
    // 321 is one over the height maximum of 320, so focus is kept again.
    assertTrue("321 is over the height limit", height.hasFocus());

    height.setText("300");
    // 300 is valid: focus leaves, the error hides, and the seek bar moves to 300 - 1 = 299.
    height.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertFalse(height.hasFocus());
    assertEquals(View.GONE, activity.binding.heightRow.errorLabel.getVisibility());
    assertEquals(299, activity.binding.heightRow.seekBar.getProgress());
  }
}
