// Stand-in for the Boxing media picker library: one picked media file.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseMedia implements Parcelable {
    protected String path;
    protected String id;
    protected long size;

    protected BaseMedia(String id, String path, long size) {
        this.id = id;
        this.path = path;
        this.size = size;
    }

    protected BaseMedia(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.size = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeLong(size);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", path=" + path + ", size=" + size + "}";
    }
}
