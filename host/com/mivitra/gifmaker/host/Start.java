// The start: runs AppHost (the app in Robolectric) on the folder named by -Dgifmaker.media (or the first argument).
package com.mivitra.gifmaker.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Start {
  public static void main(String[] args) {
    if (args.length > 0) System.setProperty("gifmaker.media", args[0]);
    // As in the tests' Surefire argLine: instrument android-all here, on x86 and Arm alike.
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    }
    Result result = JUnitCore.runClasses(AppHost.class);
    for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
