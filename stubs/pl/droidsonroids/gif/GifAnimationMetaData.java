// Stand-in for the android-gif-drawable library: size and frame count of a GIF, read from its header.
package pl.droidsonroids.gif;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifAnimationMetaData {
    private final int width;
    private final int height;
    private final int frames;

    public GifAnimationMetaData(String path) throws IOException {
        this(new File(path));
    }

    public GifAnimationMetaData(File file) throws IOException {
        GifHeader header = GifDecoder.parse(Files.readAllBytes(file.toPath()));
        width = header.getWidth();
        height = header.getHeight();
        frames = header.getNumFrames();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frames;
    }

    public boolean isAnimated() {
        return frames > 1;
    }
}
