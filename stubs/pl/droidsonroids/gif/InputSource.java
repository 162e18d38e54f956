// Stand-in for the android-gif-drawable library: where GIF bytes come from.
package pl.droidsonroids.gif;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class InputSource {
    InputSource() {
    }

    /** All bytes of the GIF. */
    abstract byte[] readBytes() throws IOException;

    public static class FileSource extends InputSource {
        private final File file;

        public FileSource(File file) {
            this.file = file;
        }

        public FileSource(String path) {
            this(new File(path));
        }

        @Override
        byte[] readBytes() throws IOException {
            return Files.readAllBytes(file.toPath());
        }
    }
}
