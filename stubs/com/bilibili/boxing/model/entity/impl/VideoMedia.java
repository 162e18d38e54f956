// Stand-in for the Boxing media picker library: a picked video.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class VideoMedia extends BaseMedia {
    private final long duration;
    private final String mimeType;

    public VideoMedia(String id, String path, long size, long durationMs, String mimeType) {
        super(id, path, size);
        this.duration = durationMs;
        this.mimeType = mimeType;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        this.duration = in.readLong();
        this.mimeType = in.readString();
    }

    /** Duration in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(mimeType);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel in) {
            return new VideoMedia(in);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
