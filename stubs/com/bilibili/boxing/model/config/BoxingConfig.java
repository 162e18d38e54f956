// Stand-in for the Boxing media picker library: what to pick and how much.
package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the mode, GIF inclusion, count limit and size limit; the library's config also
 * carries camera and crop options, which this stub lacks.
 */
public class BoxingConfig implements Parcelable {
    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    private final Mode mode;
    private boolean needGif;
    private int maxCount = 9;
    private long maxSize = Long.MAX_VALUE;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /** Lets GIF images be listed and picked too. */
    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    /** Largest file size (bytes) that may be picked. */
    public BoxingConfig withMaxImageSize(long bytes) {
        this.maxSize = bytes;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) this.maxCount = count;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    public int getMaxCount() {
        return mode == Mode.MULTI_IMG ? maxCount : 1;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public boolean isVideoMode() {
        return mode == Mode.VIDEO;
    }

    public boolean isMultiImageMode() {
        return mode == Mode.MULTI_IMG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode.name());
        dest.writeInt(needGif ? 1 : 0);
        dest.writeInt(maxCount);
        dest.writeLong(maxSize);
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel in) {
            BoxingConfig c = new BoxingConfig(Mode.valueOf(in.readString()));
            c.needGif = in.readInt() != 0;
            c.maxCount = in.readInt();
            c.maxSize = in.readLong();
            return c;
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
