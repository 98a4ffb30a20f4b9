/*
 * Holds one speaker's uid, volume and zegoUid, and carries them across a Parcel.
 */
package com.dorvinia.lizhifm.liveutilities;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioSpeakerInfo implements Parcelable {
    public int uid;

    public int volume;
    public String zegoUid;
    public AudioSpeakerInfo() {
    }

    /**
     * Reads uid, volume and zegoUid in the order writeToParcel writes them; if one side changes
     * order and the other does not, every field after the change is read wrong.
     */
    protected AudioSpeakerInfo(Parcel in) {
        uid = in.readInt();
        volume = in.readInt();
        zegoUid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(uid);
        parcel.writeInt(volume);
        parcel.writeString(zegoUid);
    }

    public static final Creator<AudioSpeakerInfo> CREATOR = new Creator<AudioSpeakerInfo>() {
        @Override
        public AudioSpeakerInfo createFromParcel(Parcel in) {
            return new AudioSpeakerInfo(in);
        }

        @Override
        public AudioSpeakerInfo[] newArray(int size) {
            return new AudioSpeakerInfo[size];
        }
    };
}
