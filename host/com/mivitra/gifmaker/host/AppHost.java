// Host side of the start: runs the app in Robolectric as a device would, on the media of a folder.
package com.mivitra.gifmaker.host;

import android.net.Uri;
import com.mivitra.gifmaker.gifmaster.MainActivity;
import com.mivitra.gifmaker.model.Gif;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets the decor view draw real pixels into the bitmap that the final
 * screenshot writes out.
 */
@RunWith(RobolectricTestRunner.class)

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
  @Test
  public void start() throws Exception {
    // The folder comes from the system property, or "media" under the working directory. It is
    // installed before the activity is built, so queries made from creation on already see its
    // files.
    MediaStoreHost.install(new File(System.getProperty("gifmaker.media", "media")).getAbsoluteFile());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The condition never holds, so this just runs the looper for about 300 ms and gives the
    // activity time to ask for permission.
    HostDevice.idleUntil(() -> false, 300);
    HostDevice.answerPermissionRequest(activity, true);
    // The result is ignored. If the folder has no media, the run goes on after 5 s and prints zero
    // GIFs.
    HostDevice.idleUntil(() -> !activity.getAdapter().getItems().isEmpty(), 5000);
    // One more second of idling lets loading settle before the list is read and the screen is
    // drawn.
    HostDevice.idleUntil(() -> false, 1000);
    List<Gif> gifs = activity.getAdapter().getItems();
    System.out.println("Main screen: " + gifs.size() + " GIF(s)");
    for (Gif gif : gifs) System.out.println("  " + Uri.parse(gif.getUri()).getLastPathSegment());
    System.out.println("Screenshot: " + HostDevice.screenshot(activity, new File("target/main-screen.png")));
  }
}
