/*
 * Robolectric tests for the detail screen's preview mode. setUp writes four 40x30 PNG frames, the
 * intent passes their paths and GifSettings through Parceler, and the activity encodes them into
 * one GIF under files/TempGifs. One test follows the whole path through Save into Pictures and the
 * media store. The other two grant the permission by hand and step the main looper task by task,
 * so they can leave or cancel at a chosen moment of creation.
 */
package com.mivitra.gifmaker.gifdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivitra.gifmaker.gifmaster.MainActivity;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.model.GifSettings;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import pl.droidsonroids.gif.GifDrawable;

/** Preview mode: the editor's frames become a GIF in the temporary folder, which Save publishes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDetailPreviewModeTest {
  /**
   * Tag of the progress dialog fragment shown while the GIF is being made.
   */
  private static final String PROGRESS = "PROGRESS_DIALOG_FRAGMENT_TAG";
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final ArrayList<String> frames = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    MediaStoreHost.install(tmp.newFolder("media"));
    File dir = tmp.newFolder("frames");
    // Frame i has red 60 * i and blue 255 - 60 * i, giving 0/255, 60/195, 120/135 and 180/75, so
    // the four frames differ.
    for (int i = 0; i < 4; i++) {
      Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.rgb(60 * i, 0, 255 - 60 * i));
      File file = new File(dir, "frame" + i + ".png");
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      frames.add(file.getPath());
    }
  }

  private Intent intent() {
    // The width and height match the PNGs. The frame list is copied, so the intent does not share
    // the field.
    return new Intent(RuntimeEnvironment.getApplication(), GifDetailActivity.class)
        .putExtra("EXTRA_GIF_SETTINGS", Parcels.wrap(new GifSettings(40, 30, 100)))
        .putExtra("EXTRA_GIF_FRAMES_LIST", Parcels.wrap(new ArrayList<>(frames)));
  }

  /** Starts preview mode and answers the permission request; creation then starts. */
  private GifDetailActivity start() {
    GifDetailActivity activity = Robolectric.buildActivity(GifDetailActivity.class, intent()).setup().get();
    // Idles 300 ms so the permission request has been made before it is answered.
    HostDevice.idleUntil(() -> false, 300);
    assertTrue(HostDevice.answerPermissionRequest(activity, true));
    return activity;
  }

  private static File tempGifs() {
    // Folder under the app's files directory where preview mode writes its GIF.
    return new File(RuntimeEnvironment.getApplication().getFilesDir(), "TempGifs");
  }

  @Test
  public void createsTheGifShowsItAndSaveCopiesItToPictures() throws Exception {
    // A leftover GIF from an earlier run is cleared from the temporary folder.
    tempGifs().mkdirs();
    File leftover = new File(tempGifs(), "old.gif");
    assertTrue(leftover.createNewFile());
    GifDetailActivity activity = start();
    // Creation runs in the background, so the test waits up to 10 s for the adapter to hold its
    // single result.
    assertTrue(HostDevice.idleUntil(() -> !activity.getAdapter().getItems().isEmpty(), 10000));
    List<Gif> items = activity.getAdapter().getItems();
    assertEquals(1, items.size());
    File created = new File(items.get(0).getUri());
    // Canonical files are compared because the two paths may name the same folder in different
    // forms.
    assertEquals(tempGifs().getCanonicalFile(), created.getParentFile().getCanonicalFile());
    assertEquals(4, new GifDrawable(created).getNumberOfFrames());
    assertFalse(leftover.exists());
    // The progress dialog closes and the controls (and Save) are enabled.
    assertTrue(HostDevice.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(PROGRESS) == null, 3000));
    assertTrue(activity.getViewModel().getControlsEnabled());

    // Save must finish the screen within 10 s, leaving exactly one four-frame GIF in the Pictures
    // subfolder, no temporary file, and one store row for the saved path.
    shadowOf(activity).clickMenuItem(com.mivitra.gifmaker.R.id.item_save);
    assertTrue(HostDevice.idleUntil(activity::isFinishing, 10000));
    File animations = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "GIF Factory Animations");
    File[] saved = animations.listFiles();
    assertEquals(1, saved.length);
    assertEquals(4, new GifDrawable(saved[0]).getNumberOfFrames());
    assertFalse(created.exists());
    try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_data = ?",
        new String[] {saved[0].getAbsolutePath()}, null)) {
      assertEquals(1, c.getCount());
    }
    // Save also starts MainActivity with the saved path, and returns RESULT_OK with
    // EXTRA_SAVED_GIF_FLAG set.
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    assertEquals(saved[0].getPath(), main.getStringExtra("EXTRA_SAVED_GIF_PATH"));
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_SAVED_GIF_FLAG", false));
  }

  /** Grants storage without running the main looper, so the test steps through creation itself. */
  private static void grant(GifDetailActivity activity) {
    // Grants the last requested permissions, then calls onRequestPermissionsResult directly with a
    // single PERMISSION_GRANTED result, without idling the looper.
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
  }

  @Test
  public void leavingBeforeTheDoneDialogClosesStopsTheScreenWithoutACrash() throws Exception {
    ActivityController<GifDetailActivity> controller = Robolectric.buildActivity(GifDetailActivity.class, intent()).setup();
    GifDetailActivity activity = controller.get();
    grant(activity);
    // Creation ends with "Done" in the progress dialog, which closes 500 ms later; the user leaves first.
    for (int i = 0; i < 1000 && !activity.getRetainedFragment().isCreatingGifTaskFinished(); i++) {
      if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
      else shadowOf(Looper.getMainLooper()).runOneTask();
    }
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PROGRESS));
    // Pauses, saves state and stops while the progress dialog still shows. After 600 ms, more than
    // the 500 ms close delay, the fragment must be gone without a crash.
    controller.pause().saveInstanceState(new Bundle()).stop();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(PROGRESS));
  }

  @Test
  public void cancellingTheProgressDialogStopsTheCreation() {
    GifDetailActivity activity = Robolectric.buildActivity(GifDetailActivity.class, intent()).setup().get();
    grant(activity);
    // Step the main looper only until the progress dialog is up, so the user cancels mid-creation.
    for (int i = 0; i < 100 && GifDetailListModeTest.dialog(activity, PROGRESS) == null; i++) {
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    MaterialDialog progress = GifDetailListModeTest.dialog(activity, PROGRESS);
    assertTrue(progress.isShowing());
    // The negative button cancels creation. After 1500 ms no GIF is listed, the task counts as
    // finished and the controls stay disabled.
    progress.getActionButton(DialogAction.NEGATIVE).performClick();
    HostDevice.idleUntil(() -> false, 1500);
    assertTrue(activity.getAdapter().getItems().isEmpty());
    assertTrue(activity.getRetainedFragment().isCreatingGifTaskFinished());
    assertFalse(activity.getViewModel().getControlsEnabled());
  }
}
