/*
 * Checks how the gif detail screen handles the storage permission request it makes when created,
 * under Robolectric. start() launches the screen with a one-item gif list, records whatever
 * observePermissions emits in granted, and gives the app time to settle. Each test answers the
 * pending request through HostDevice and inspects which dialog fragment appears. When the system
 * says a rationale may be shown, a denial leads to the rationale dialog. Otherwise the denial is
 * treated as permanent and the app-settings dialog is offered.
 */
package com.mivitra.gifmaker.permissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.host.HostDevice;
import com.mivitra.gifmaker.host.MediaStoreHost;
import com.mivitra.gifmaker.model.Gif;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The storage permission request every screen makes on create (here through the detail screen). */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private GifDetailActivity activity;
  /**
   * A Boolean rather than boolean, so null means observePermissions has emitted nothing yet; both
   * tests rely on that after a denial.
   */
  private Boolean granted;

  @Before
  public void setUp() throws Exception {
    // Runs before every test, so each screen starts against a fresh media folder under tmp.
    MediaStoreHost.install(tmp.newFolder("media"));
  }

  private void start() {
    // These are the detail screen's extras: a Parcels-wrapped list holding a single Gif, and
    // position 0 in it.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifDetailActivity.class)
        .putExtra("EXTRA_GIF_LIST", Parcels.wrap(new ArrayList<>(Collections.singletonList(new Gif("/none.gif", "1")))))
        .putExtra("EXTRA_GIF_POSITION", 0);
    // setup() takes the activity through create, start and resume, so the on-create permission
    // request is already pending when start returns.
    activity = Robolectric.buildActivity(GifDetailActivity.class, intent).setup().get();
    activity.observePermissions().subscribe(g -> granted = g);
    // The condition is always false, so the result is ignored; the call only gives queued work
    // time to run.
    HostDevice.idleUntil(() -> false, 300);
  }

  private ShadowActivity.PermissionsRequest request() {
    // If nothing was requested, r is null and the next line throws, failing the test; otherwise
    // the request must name storage read and nothing else.
    ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
    assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, r.requestedPermissions);
    return r;
  }

  private MaterialDialog dialog(String tag) {
    DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    // A missing fragment gives null rather than failing, so tests can assert that a dialog never
    // appeared.
    return f == null ? null : (MaterialDialog) f.getDialog();
  }

  @Test
  public void askedOnCreateADenialWithRationaleShowsTheRationaleWhoseOkAsksAgain() {
    start();
    ShadowActivity.PermissionsRequest first = request();
    // This must be set before the denial is delivered, because the rationale flag decides which of
    // the two dialogs follows.
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
    HostDevice.answerPermissionRequest(activity, false);
    HostDevice.idleUntil(() -> false, 100);
    MaterialDialog rationale = dialog(BasePermissionsActivity.Companion.getReadStorageRationaleTag());
    assertTrue(rationale.isShowing());
    assertNull(dialog(BasePermissionsActivity.Companion.getSystemSettingsDialogTag()));
    assertNull(granted);

    rationale.getActionButton(DialogAction.POSITIVE).performClick();
    HostDevice.idleUntil(() -> false, 100);
    // A new request object proves the rationale's OK asked again, and request() checks it is again
    // for storage only.
    assertNotSame(first, request());
    HostDevice.answerPermissionRequest(activity, true);
    // idleUntil returns true only once granted has become TRUE within the limit of 1000.
    assertTrue(HostDevice.idleUntil(() -> Boolean.TRUE.equals(granted), 1000));
  }

  @Test
  public void permanentDenialOffersTheAppSettings() {
    start();
    // The rationale flag keeps its default of false here, so the denial that follows counts as
    // permanent.
    request();
    HostDevice.answerPermissionRequest(activity, false);
    HostDevice.idleUntil(() -> false, 100);
    assertNull(dialog(BasePermissionsActivity.Companion.getReadStorageRationaleTag()));
    MaterialDialog settings = dialog(BasePermissionsActivity.Companion.getSystemSettingsDialogTag());
    assertTrue(settings.isShowing());
    settings.getActionButton(DialogAction.POSITIVE).performClick();
    Intent started;
    // Other activities may have been started as well; this skips them up to the first app-details
    // settings intent, or ends with null if none was started.
    do {
      started = shadowOf(activity).getNextStartedActivity();
    } while (started != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction()));
    assertNotNull(started);
    // The settings screen is pointed at this app through a package: URI built from its package
    // name.
    assertEquals(Uri.fromParts("package", activity.getPackageName(), null), started.getData());
    assertNull(granted);
  }
}
