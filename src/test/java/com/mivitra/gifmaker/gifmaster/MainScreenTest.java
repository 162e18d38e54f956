/*
 * Drives the main screen activity under Robolectric. setUp resets the process-wide GifRepository
 * and the interstitial flag. It then writes four files with fixed modification times into a fresh
 * media folder and installs that folder as the media store. start builds MainActivity, answers the
 * storage request and, when storage is granted, waits for the grid to fill. The tests cover the
 * grid's order, cell rebinding, the detail screen's returned results, the picker menu, the info
 * link, clearing of the temporary folders, the saved-GIF toast, recreation and the ad views. The
 * controller field is shared so tests can recreate the activity, send it new intents or move it
 * through its lifecycle.
 */
package com.mivitra.gifmaker.gifmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.google.android.gms.ads.AdView;
import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter;
import com.mivitra.gifmaker.databinding.ItemGifBinding;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.gifdetail.di.Globals;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.media.MediaPickerThumbnailsActivity;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.model.GifRepository;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity;
import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
  // A 1x1 GIF.
  private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0,
      (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0, 0, 0x21, (byte) 0xF9, 4, 0, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0,
      1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File media;
  /**
   * Set by start, and used by tests that recreate the activity, send a new intent or pause and
   * resume it.
   */
  private ActivityController<MainActivity> controller;

  @Before
  public void setUp() throws Exception {
    // The repository and the flag live for the whole process; start each test as a fresh one.
    GifRepository.INSTANCE.loadFromCursor(new MatrixCursor(new String[] {"_data", "_id"}));
    GifRepository.INSTANCE.setFilter("");
    Globals.showInterstitialOnResume = false;
    media = tmp.newFolder("media");
    // The times are in seconds. new.gif (3e6) is newer than mid.gif (2e6), which is newer than
    // old.gif (1e6). photo.png is the newest file but is not a GIF, so the grid holds three.
    write("old.gif", 1_000_000);
    write("new.gif", 3_000_000);
    write("mid.gif", 2_000_000);
    write("photo.png", 4_000_000);
    MediaStoreHost.install(media);
  }

  private File write(String name, long seconds) throws Exception {
    File f = new File(media, name);
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(GIF);
    }
    // setLastModified takes milliseconds, hence seconds * 1000.
    f.setLastModified(seconds * 1000);
    return f;
  }

  private MainActivity start(boolean allow) {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    // Lets the activity raise its permission request before it is answered.
    HostDevice.idleUntil(() -> false, 200);
    // The helper must report that it answered a request, which proves the activity asked for
    // storage.
    assertTrue(HostDevice.answerPermissionRequest(activity, allow));
    // Only a grant loads the grid, so only then does the helper wait for the three GIFs.
    if (allow) assertTrue(HostDevice.idleUntil(() -> activity.getAdapter().getItems().size() == 3, 5000));
    return activity;
  }

  private static List<String> names(MainActivity a) {
    List<String> out = new ArrayList<>();
    // Reduces each Gif to the file name from its URI, so orders can be compared by name.
    for (Gif g : a.getAdapter().getItems()) out.add(new File(g.getUri()).getName());
    return out;
  }

  @Test
  public void gridListsTheGifsNewestFirstOnceStorageIsGranted() {
    MainActivity activity = start(true);
    // Newest first by modification time: 3e6, then 2e6, then 1e6 seconds.
    assertEquals(List.of("new.gif", "mid.gif", "old.gif"), names(activity));
    HostDevice.idleUntil(() -> activity.getRecyclerView().getChildCount() == 3, 3000);
    assertEquals(3, activity.getRecyclerView().getChildCount());
  }

  @Test
  public void aCellReboundWhileItsGifLoadsShowsOnlyTheGifItHoldsNow() throws Exception {
    MainActivity activity = start(true);
    assertTrue(HostDevice.idleUntil(() -> activity.getRecyclerView().getChildCount() == 3, 3000));
    GifRecyclerViewAdapter adapter = activity.getAdapter();
    RecyclerView.ViewHolder cell = activity.getRecyclerView().findViewHolderForAdapterPosition(0);
    ImageView image = DataBindingUtil.<ItemGifBinding>getBinding(cell.itemView).gifImageView;
    String first = adapter.getItems().get(0).getUri();
    // While a shared-element transition runs every bind reloads: the cell loads its GIF again and,
    // before that load ends, is bound to the next GIF.
    adapter.setForceReload(true);
    adapter.onBindViewHolder(cell, 0);
    adapter.onBindViewHolder(cell, 1);
    // Runs main-looper tasks one at a time for a second. After every task, the image must never be
    // tagged with the first GIF, so a stale load that finishes late is discarded.
    for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
      if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
      else shadowOf(Looper.getMainLooper()).runOneTask();
      assertNotEquals(first, image.getTag(R.id.loaded_image_path));
    }
    String second = adapter.getItems().get(1).getUri();
    // The load of the GIF the cell holds now must still complete.
    assertTrue(HostDevice.idleUntil(() -> second.equals(image.getTag(R.id.loaded_image_path)), 3000));
  }

  @Test
  public void gridStaysEmptyWhenStorageIsDenied() {
    MainActivity activity = start(false);
    // Gives any load 500 ms to appear before the empty list is checked.
    HostDevice.idleUntil(() -> false, 500);
    assertTrue(activity.getAdapter().getItems().isEmpty());
  }

  @Test
  public void tappingAGifOpensTheDetailAndTheReturnedListAndPositionApply() {
    MainActivity activity = start(true);
    assertTrue(HostDevice.idleUntil(() -> activity.getRecyclerView().getChildCount() == 3, 3000));
    List<Gif> shown = new ArrayList<>(activity.getAdapter().getItems());
    View cell = activity.getRecyclerView().getLayoutManager().findViewByPosition(1);
    ((ViewGroup) cell).getChildAt(0).performClick();

    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    // The detail screen is started for a result with request code 1, the tapped position and the
    // shown list wrapped with Parceler.
    assertEquals(1, started.requestCode);
    assertEquals(GifDetailActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(1, started.intent.getIntExtra("EXTRA_GIF_POSITION", -1));
    List<Gif> sent = Parcels.unwrap(started.intent.getParcelableExtra("EXTRA_GIF_LIST"));
    assertEquals(shown, sent);

    // The detail screen hands back a shorter list (one GIF deleted) at position 1.
    List<Gif> back = new ArrayList<>(List.of(shown.get(0), shown.get(2)));
    // The detail screen returns a shorter list at position 1, and it replaces the adapter's list.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result(back, 1));
    HostDevice.idleUntil(() -> false, 300);
    assertEquals(back, activity.getAdapter().getItems());

    // A position outside the returned list, or a cancelled result, leaves the list as it is.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result(shown, 5));
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, result(shown, 0));
    assertEquals(back, activity.getAdapter().getItems());

    // The return transition hears of the result first: it maps the shared element at the position.
    activity.onActivityReenter(Activity.RESULT_OK, result(shown, -1));
    assertEquals(back, activity.getAdapter().getItems());
    activity.onActivityReenter(Activity.RESULT_OK, result(shown, 2));
    assertEquals(2, activity.getSharedElementPosition());
    assertEquals(shown, activity.getAdapter().getItems());
  }

  /**
   * Builds a result in the detail screen's shape: the list wrapped inside a Bundle under
   * EXTRA_GIF_LIST, and the position as an int extra.
   */
  private static Intent result(List<Gif> gifs, int position) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("EXTRA_GIF_LIST", Parcels.wrap(new ArrayList<>(gifs)));
    return new Intent().putExtra("EXTRA_GIF_LIST", bundle).putExtra("EXTRA_GIF_POSITION", position);
  }

  @Test
  public void addButtonMenuOpensThePickersAndTheirResultsStartTrimmerOrEditor() {
    MainActivity activity = start(true);
    // The images item starts the picker with request code 4, and the video item with request code
    // 3.
    assertEquals(4, pickFromMenu(activity, R.id.item_create_from_images));
    assertEquals(3, pickFromMenu(activity, R.id.item_create_from_video));
    // Clears the recorded starts, so the checks below see only activities started by the results.
    shadowOf(activity).clearNextStartedActivities();

    VideoMedia video = new VideoMedia("7", new File(media, "clip.mp4").getPath(), 10, 2000, "video/mp4");
    ImageMedia image = new ImageMedia("8", new File(media, "photo.png").getPath());
    Intent picker = new Intent(activity, MediaPickerThumbnailsActivity.class);

    // A picked video starts the trimmer with that video as its extra.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked(video));
    Intent trimmer = shadowOf(activity).getNextStartedActivity();
    assertEquals(VideoTrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
    assertEquals(video.getPath(), ((VideoMedia) trimmer.getParcelableExtra("EXTRA_VIDEO_ASSET")).getPath());

    // Request 4 passes only the images on to the editor.
    activity.onActivityResult(4, Activity.RESULT_OK, picked(video, image));
    Intent editor = shadowOf(activity).getNextStartedActivity();
    assertEquals(GifEditorActivity.class.getName(), editor.getComponent().getClassName());
    ArrayList<Parcelable> images = editor.getParcelableArrayListExtra("EXTRA_IMAGE_MEDIAS");
    assertEquals(1, images.size());
    assertEquals(image.getPath(), ((ImageMedia) images.get(0)).getPath());

    // Wrong kinds, nothing picked, or a cancelled picker start nothing.
    activity.onActivityResult(3, Activity.RESULT_OK, picked(image));
    activity.onActivityResult(4, Activity.RESULT_OK, picked(video));
    activity.onActivityResult(4, Activity.RESULT_OK, picked());
    activity.onActivityResult(3, Activity.RESULT_CANCELED, picked(video));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  /**
   * Packs media into the extra under which the picker returns its selection.
   */
  private static Intent picked(Parcelable... medias) {
    ArrayList<Parcelable> list = new ArrayList<>(List.of(medias));
    return new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, list);
  }

  /** Taps the add button, then the menu item; returns the request code the picker was started with. */
  private int pickFromMenu(MainActivity activity, int itemId) {
    // Idles past the 500 ms guard, so a tap from an earlier call does not swallow this one.
    HostDevice.idleUntil(() -> false, 600); // the add button takes one tap per 500 ms
    activity.binding.addButton.performClick();
    HostDevice.idleUntil(() -> false, 100);
    // The menu shows as a popup window, so it is found through the application's shadow.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertNotNull(popup);
    assertTrue(popup.isShowing());
    ListView list = findList(popup.getContentView());
    int position = -1;
    // Finds the item by id rather than by position, so the test does not depend on the menu's
    // order.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) position = i;
    }
    assertTrue(position >= 0);
    // A null view is enough for the list to report the click to its listener.
    list.performItemClick(null, position, list.getAdapter().getItemId(position));
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(MediaPickerThumbnailsActivity.class.getName(), started.intent.getComponent().getClassName());
    return started.requestCode;
  }

  /**
   * Depth-first search that returns the first ListView found, or null if there is none.
   */
  private static ListView findList(View v) {
    if (v instanceof ListView) return (ListView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ListView l = findList(((ViewGroup) v).getChildAt(i));
        if (l != null) return l;
      }
    }
    return null;
  }

  @Test
  public void infoButtonOpensTheInfoPageInABrowser() {
    MainActivity activity = start(true);
    // On the main screen the action button opens the info URL in a viewer for that link.
    activity.binding.actionButton.performClick();
    HostDevice.idleUntil(() -> false, 100);
    Intent browser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(Uri.parse(activity.getString(R.string.infourl)), browser.getData());
  }

  @Test
  public void eachStartAndNewIntentClearsTheTemporaryFolders() throws Exception {
    File frames = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ExtractedGifFrames");
    File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "TempGifs");
    // A file inside a subfolder shows that nested contents are cleared too.
    File frame = fill(new File(frames, "sub"), "frame.png");
    File gif = fill(temp, "t.gif");
    // keep.txt lies outside the two folders and must survive. The folders themselves also remain.
    File keep = fill(RuntimeEnvironment.getApplication().getFilesDir(), "keep.txt");
    MainActivity activity = start(true);
    assertTrue(HostDevice.idleUntil(() -> !frame.exists() && !gif.exists(), 3000));
    assertTrue(frames.isDirectory() && temp.isDirectory() && keep.exists());

    File later = fill(temp, "later.gif");
    // A new intent clears the temporary folder again, not just the first start.
    controller.newIntent(new Intent(activity, MainActivity.class));
    assertTrue(HostDevice.idleUntil(() -> !later.exists(), 3000));
  }

  /**
   * Creates an empty file, making any missing parent folders first.
   */
  private static File fill(File dir, String name) throws Exception {
    dir.mkdirs();
    File f = new File(dir, name);
    new FileOutputStream(f).close();
    return f;
  }

  @Test
  public void aSavedGifShowsTheToastAndComesFirst() throws Exception {
    MainActivity activity = start(true);
    // As the detail screen does after saving: the GIF reaches the media store, the path is set as
    // filter, and the main screen gets a new intent.
    File saved = write("saved.gif", 4_000_000);
    MediaStoreHost.provider().scanFile(saved.getPath(), "image/gif");
    GifRepository.INSTANCE.setFilter(saved.getPath());
    controller.newIntent(new Intent(activity, MainActivity.class).putExtra("EXTRA_SAVED_GIF_PATH", saved.getPath()));
    assertTrue(HostDevice.idleUntil(() -> activity.getAdapter().getItems().size() == 4, 5000));
    assertEquals("saved.gif", names(activity).get(0));
    // The toast names the folder the GIF was saved in.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("GIF saved in Pictures/GIF Factory Animations"));
    assertEquals("", GifRepository.INSTANCE.getTitle());

    // Without a saved GIF a new intent shows no toast.
    ShadowToast.reset();
    controller.newIntent(new Intent(activity, MainActivity.class));
    HostDevice.idleUntil(() -> false, 200);
    assertNull(ShadowToast.getLatestToast());
  }

  @Test
  public void stateSurvivesRecreation() {
    MainActivity activity = start(true);
    List<Gif> before = new ArrayList<>(activity.getAdapter().getItems());
    // The shared-element position, controls flag and playing flag are all set, so their restore
    // can be checked.
    activity.setSharedElementPosition(2);
    activity.getViewModel().setControlsEnabled(false);
    activity.getViewModel().setPlaying(true);
    controller.recreate();
    MainActivity again = controller.get();
    assertNotSame(activity, again);
    assertEquals(before, again.getAdapter().getItems());
    assertEquals(2, again.getSharedElementPosition());
    // After idling, the restored flags and list still hold, so no later load resets them.
    HostDevice.idleUntil(() -> false, 300);
    assertFalse(again.getViewModel().getControlsEnabled());
    assertTrue(again.getViewModel().getPlaying());
    assertEquals(before, again.getAdapter().getItems());
  }

  @Test
  public void freeFlavourShowsTheBannerAndTheInterstitialAfterDetail() {
    MainActivity activity = start(true);
    // In this flavour the empty-state layout is visible and holds the banner view as its first
    // child.
    assertEquals(View.VISIBLE, activity.binding.emptyStateLayout.getVisibility());
    assertTrue(activity.binding.emptyStateLayout.getChildAt(0) instanceof AdView);

    // Coming back from the detail screen schedules the interstitial once.
    Globals.showInterstitialOnResume = true;
    // Resuming consumes the flag, so the interstitial is scheduled once.
    controller.pause().resume();
    assertFalse(Globals.showInterstitialOnResume);
    HostDevice.idleUntil(() -> false, 300);
    assertFalse(activity.adsManager.isLoaded());
    // Ends the activity's lifecycle, so its ad views are torn down before the next test.
    controller.pause().stop().destroy();
  }
}
