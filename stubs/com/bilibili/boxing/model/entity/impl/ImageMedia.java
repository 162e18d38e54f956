// Stand-in for the Boxing media picker library: a picked image (photo or GIF).
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.Locale;

public class ImageMedia extends BaseMedia {
    private final String mimeType;

    public ImageMedia(String id, String path, long size, String mimeType) {
        super(id, path, size);
        this.mimeType = mimeType;
    }

    public ImageMedia(String id, String path) {
        this(id, path, 0, null);
    }

    protected ImageMedia(Parcel in) {
        super(in);
        this.mimeType = in.readString();
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isGif() {
        if (mimeType != null) return "image/gif".equalsIgnoreCase(mimeType);
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mimeType);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel in) {
            return new ImageMedia(in);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
