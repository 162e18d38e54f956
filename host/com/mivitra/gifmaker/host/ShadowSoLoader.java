// Host side of the start and the tests: Fresco's native loader can't load Android .so files on
// the JVM, so its init puts SoLoader in its test mode instead, as libraries.md describes.
package com.mivitra.gifmaker.host;

import android.content.Context;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, int flags) {
    SoLoader.setInTestMode();
  }
}
