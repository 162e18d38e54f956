// Host side of the start and the tests: what a device and its user do around the app under
// Robolectric (waiting for work, answering a permission request, taking a screenshot).
package com.mivitra.gifmaker.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public final class HostDevice {
  private HostDevice() {}

  /** Runs the main looper, and waits for background work, until the condition holds or time runs out. */
  public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
    long end = System.currentTimeMillis() + timeoutMs;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return true;
      if (System.currentTimeMillis() > end) return false;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
  }

  /** Answers the activity's last runtime-permission request as a user would: allow or deny. */
  public static boolean answerPermissionRequest(Activity activity, boolean allow) {
    ShadowActivity shadow = shadowOf(activity);
    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
    if (request == null) return false;
    if (allow) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    // As the system's answer does, end the pending request so the activity can ask again.
    ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    shadowOf(Looper.getMainLooper()).idle();
    return true;
  }

  /** Draws the activity's window into a PNG file. */
  public static File screenshot(Activity activity, File file) throws IOException {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }
}
