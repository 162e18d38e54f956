/*
 * Checks the RxJava global error handler that the application installs, by reading it from
 * RxJavaPlugins and feeding it errors. I/O errors, whether bare or wrapped as undeliverable, must
 * return quietly. A wrapped runtime exception or an Error must come back as an
 * IllegalStateException.
 */
package com.mivitra.gifmaker.gifmaster;

import static org.junit.Assert.*;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {
  /** The app's Rx error handler: late I/O errors are only logged, programming errors crash. */
  @Test
  public void rxErrorHandlerLogsLateIoErrorsAndRethrowsRuntimeOnes() throws Throwable {
    // A null handler would mean that Rx falls back to its default handling, so the test first
    // requires that one is set.
    Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
    assertNotNull(handler);
    // Both the wrapped and the bare I/O errors must return normally; any throw here fails the
    // test.
    handler.accept(new UndeliverableException(new IOException("closed")));
    handler.accept(new IOException("closed"));
    IllegalArgumentException bug = new IllegalArgumentException("bug");
    // A wrapped runtime exception is unwrapped and rethrown inside an IllegalStateException, which
    // carries the original exception as its cause.
    IllegalStateException thrown = assertThrows(IllegalStateException.class,
        () -> handler.accept(new UndeliverableException(bug)));
    assertSame(bug, thrown.getCause());
    // An Error such as OutOfMemoryError is rethrown too, not swallowed.
    assertThrows(IllegalStateException.class, () -> handler.accept(new OutOfMemoryError()));
  }
}
