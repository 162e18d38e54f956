// Stand-in for FFmpegMediaMetadataRetriever: reads MP4/H.264 metadata and frames with org.jcodec (pure Java).
package wseemann.media;

import android.graphics.Bitmap;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.IOException;

public class FFmpegMediaMetadataRetriever {
    public static final int OPTION_PREVIOUS_SYNC = 0;
    public static final int OPTION_NEXT_SYNC = 1;
    public static final int OPTION_CLOSEST_SYNC = 2;
    public static final int OPTION_CLOSEST = 3;
    public static final String METADATA_KEY_VIDEO_WIDTH = "video_width";
    public static final String METADATA_KEY_VIDEO_HEIGHT = "video_height";
    public static final String METADATA_KEY_DURATION = "duration";

    private FileChannelWrapper channel;
    private FrameGrab grab;
    private int width;
    private int height;
    private long durationMs;

    public FFmpegMediaMetadataRetriever() {
    }

    public synchronized void setDataSource(String path) throws IllegalArgumentException {
        release();
        File file = path == null ? null : new File(path);
        // The path must name an existing local file, so a network URL fails with
        // IllegalArgumentException, while the library also accepts URLs that FFmpeg can open.
        if (file == null || !file.isFile()) throw new IllegalArgumentException("No such file: " + path);
        try {
            channel = NIOUtils.readableChannel(file);
            grab = FrameGrab.createFrameGrab(channel);
            Size dim = grab.getMediaInfo() == null ? null : grab.getMediaInfo().getDim();
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            if (dim == null && meta != null && meta.getVideoCodecMeta() != null) {
                dim = meta.getVideoCodecMeta().getSize();
            }
            if (dim != null) {
                width = dim.getWidth();
                height = dim.getHeight();
            }
            durationMs = meta == null ? 0 : Math.round(meta.getTotalDuration() * 1000);
        } catch (IOException | JCodecException | RuntimeException e) {
            release();
            throw new IllegalArgumentException("Can not read the video " + path + ": " + e, e);
        }
    }

    /** Video width/height in pixels and duration in ms, as strings; null when unknown. */
    public synchronized String extractMetadata(String key) {
        if (grab == null || key == null) return null;
        switch (key) {
            case METADATA_KEY_VIDEO_WIDTH:
                return width > 0 ? Integer.toString(width) : null;
            case METADATA_KEY_VIDEO_HEIGHT:
                return height > 0 ? Integer.toString(height) : null;
            case METADATA_KEY_DURATION:
                return Long.toString(durationMs);
            // Every other key gives null here, while the library also reports tags read by FFmpeg,
            // such as title, artist and codec names.
            default:
                return null;
        }
    }

    /** The frame at timeUs: the exact one for OPTION_CLOSEST, otherwise the key frame before it. */
    public synchronized Bitmap getFrameAtTime(long timeUs, int option) {
        if (grab == null) return null;
        try {
            double seconds = Math.max(0, timeUs) / 1_000_000d;
            if (option == OPTION_CLOSEST) {
                grab.seekToSecondPrecise(seconds);
            } else {
                grab.seekToSecondSloppy(seconds);
            }
            Picture picture = grab.getNativeFrame();
            return picture == null ? null : toBitmap(picture);
        } catch (IOException | JCodecException | RuntimeException e) {
            return null;
        }
    }

    public synchronized Bitmap getFrameAtTime(long timeUs) {
        return getFrameAtTime(timeUs, OPTION_CLOSEST_SYNC);
    }

    /** Like getFrameAtTime, scaled to width x height. */
    public synchronized Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        if (frame == null || width <= 0 || height <= 0
                || (frame.getWidth() == width && frame.getHeight() == height)) {
            return frame;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
        if (scaled != frame) frame.recycle();
        return scaled;
    }

    public synchronized void release() {
        grab = null;
        width = 0;
        height = 0;
        durationMs = 0;
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
            channel = null;
        }
    }

    private static Bitmap toBitmap(Picture src) {
        Picture rgb = src;
        if (src.getColor() != ColorSpace.RGB) {
            rgb = Picture.create(src.getWidth(), src.getHeight(), ColorSpace.RGB);
            Transform transform = ColorUtil.getTransform(src.getColor(), ColorSpace.RGB);
            if (transform == null) throw new IllegalStateException("No conversion from " + src.getColor());
            transform.transform(src, rgb);
            if (src.getCrop() != null) rgb.setCrop(src.getCrop());
        }
        int w = rgb.getCroppedWidth();
        int h = rgb.getCroppedHeight();
        int x0 = rgb.getStartX();
        int y0 = rgb.getStartY();
        int stride = rgb.getWidth() * 3;
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = (y + y0) * stride + x0 * 3;
            for (int x = 0; x < w; x++) {
                int i = row + x * 3;
                // jcodec stores samples as signed bytes offset by -128.
                int r = (data[i] + 128) & 0xFF;
                int g = (data[i + 1] + 128) & 0xFF;
                int b = (data[i + 2] + 128) & 0xFF;
                pixels[y * w + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
