/* Stand-in for the yancy image selector (outside code no registry serves): one image or video from the device's media store. */
package com.yancy.imageselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    /** Local file path. */
    public String path;
    public String name;
    /** Date added, seconds since epoch. */
    public long time;
    public boolean isVideo;
    /** Video duration in ms (0 for images). */
    public long duration;

    public Image(String path, String name, long time, boolean isVideo, long duration) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.isVideo = isVideo;
        this.duration = duration;
    }

    protected Image(Parcel in) {
        path = in.readString();
        name = in.readString();
        time = in.readLong();
        isVideo = in.readByte() != 0;
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
