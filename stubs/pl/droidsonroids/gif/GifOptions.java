// Stand-in for the android-gif-drawable library: decoding options.
package pl.droidsonroids.gif;

public class GifOptions {
    int inSampleSize = 1;
    boolean inIsOpaque;

    public void setInSampleSize(int sampleSize) {
        inSampleSize = sampleSize < 1 ? 1 : sampleSize;
    }

    public void setInIsOpaque(boolean opaque) {
        inIsOpaque = opaque;
    }
}
