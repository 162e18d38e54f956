// Test inputs for the editor tests: media made on the fly, the editor opened as the app opens it.
package com.mivitra.gifmaker.gifeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.mivitra.gifmaker.databinding.ItemGifFrameBinding;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.model.VideoSelectionInfo;
import com.mivitra.gifmaker.util.ContextUtils;
import com.waynejo.androidndkgif.GifEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Holds only static helpers; the private constructor prevents instances.
 */
final class EditorFixtures {
  private EditorFixtures() {}

  /**
   * Writes a 64x48 solid-colour image, as PNG when the name ends in .png and as JPEG at quality 90
   * otherwise.
   */
  static File image(File dir, String name, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  static File gif(File dir, String name, int frames) throws Exception {
    File file = new File(dir, name);
    GifEncoder encoder = new GifEncoder();
    encoder.init(40, 30, file.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_FAST);
    for (int i = 0; i < frames; i++) {
      Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
      // Frame i has red 60 * i and blue 255 - 60 * i. Both channels stay within 0 to 255 only for
      // up to 5 frames.
      bitmap.eraseColor(Color.rgb(60 * i, 0, 255 - 60 * i));
      encoder.encodeFrame(bitmap, 100);
    }
    encoder.close();
    return file;
  }

  /** A 10 fps MP4 whose frame k is grey level 10 + 20k. */
  static File mp4(File dir, int frames, int width, int height) throws Exception {
    // The name is fixed, so two calls in one folder target the same file.
    File file = new File(dir, "clip.mp4");
    SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
    for (int k = 0; k < frames; k++) {
      Picture picture = Picture.create(width, height, ColorSpace.RGB);
      // Only plane 0 is filled, with every byte set to the grey level minus 128: frame 0 stores
      // -118, meaning level 10. Levels stay within 0 to 255 for k up to 12.
      Arrays.fill(picture.getPlaneData(0), (byte) (10 + 20 * k - 128));
      encoder.encodeNativeFrame(picture);
    }
    encoder.finish();
    return file;
  }

  static Bitmap decode(String path) throws Exception {
    try (FileInputStream in = new FileInputStream(path)) {
      // BitmapFactory returns null when the data is not a decodable image.
      return BitmapFactory.decodeStream(in);
    }
  }

  static ImageMedia media(File file) {
    return new ImageMedia(file.getName(), file.getPath());
  }

  /** Opens the editor through ContextUtils.startGifEditor and grants the storage permission. */
  static ActivityController<GifEditorActivity> open(VideoSelectionInfo video, ImageMedia... images) {
    Application app = RuntimeEnvironment.getApplication();
    // The intent comes from the app's own launcher call, so the test gets the same extras the app
    // sends.
    ContextUtils.startGifEditor(app, video, new ArrayList<Parcelable>(Arrays.asList(images)));
    Intent intent = shadowOf(app).getNextStartedActivity();
    ActivityController<GifEditorActivity> controller =
        Robolectric.buildActivity(GifEditorActivity.class, intent).setup();
    HostDevice.answerPermissionRequest(controller.get(), true);
    // Both queues of started activities are drained, so later checks see only screens the editor
    // itself opens.
    while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
      // the permission request is not a screen of the app
    }
    while (shadowOf(controller.get()).getNextStartedActivity() != null) {
      // nor is its plain record
    }
    return controller;
  }

  static File framesDir() {
    return new File(RuntimeEnvironment.getApplication().getFilesDir(), "ExtractedGifFrames");
  }

  static int frameFileCount() {
    String[] names = framesDir().list();
    // Zero when the folder does not exist, since list returns null in that case.
    return names == null ? 0 : names.length;
  }

  /** Runs the main looper, moving its clock on so delayed work and layout passes run. */
  static void settle() {
    // Each of five rounds calls idleUntil with a condition that is already true and a zero limit,
    // then advances the clock 200 ms, for one second in all.
    for (int i = 0; i < 5; i++) {
      HostDevice.idleUntil(() -> true, 0);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
  }

  static boolean waitFrames(GifEditorActivity activity, int count) {
    // Waits up to 30000 for the presenter to hold at least count frames, settles the UI either
    // way, and returns whether the count was reached.
    boolean done = HostDevice.idleUntil(() -> activity.presenter.getFrames().size() >= count, 30000);
    settle();
    return done;
  }

  static ItemGifFrameBinding cell(GifEditorActivity activity, int position) {
    // Throws when the position has no view holder, for example when it is scrolled out of view.
    return DataBindingUtil.getBinding(activity.binding.gifEditorList.findViewHolderForAdapterPosition(position).itemView);
  }

  /** Picks a toolbar menu item as a tap does; false when it is disabled. */
  static boolean menu(GifEditorActivity activity, int id) {
    // performIdentifierAction returns false for a disabled or absent item. The UI is settled
    // afterwards either way.
    boolean done = activity.binding.toolbarInclude.toolbar.getMenu().performIdentifierAction(id, 0);
    settle();
    return done;
  }

  /** Number labels of the shown grid cells, by adapter position. */
  static ArrayList<String> labels(GifEditorActivity activity) {
    RecyclerView list = activity.binding.gifEditorList;
    // Children come in layout order, not adapter order, so a TreeMap keyed by adapter position
    // puts the labels in adapter order.
    TreeMap<Integer, String> byPosition = new TreeMap<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View child = list.getChildAt(i);
      ItemGifFrameBinding item = DataBindingUtil.getBinding(child);
      byPosition.put(list.getChildAdapterPosition(child), item.frameNumberLabel.getText().toString());
    }
    return new ArrayList<>(byPosition.values());
  }
}
