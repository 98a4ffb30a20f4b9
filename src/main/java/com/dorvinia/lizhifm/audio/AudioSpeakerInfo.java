/*
 * Carries one speaker's user id, volume and zegoUid string across Android Parcel boundaries.
 * writeToParcel writes the fields as long, int, then string, and the protected Parcel constructor
 * reads them back in that same order. CREATOR sends createFromParcel through createInfo and
 * newArray through createInfoArray, and wraps each in BlockTracer2 enter/exit calls with matching
 * ids.
 */
package com.dorvinia.lizhifm.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class AudioSpeakerInfo implements Parcelable {
    public long uid;     // 用户id
    public int volume;   // 音量大小
    public String zegoUid;

    public static final Creator<AudioSpeakerInfo> CREATOR = new Creator<AudioSpeakerInfo>() {
        public AudioSpeakerInfo createInfo(Parcel in) {
            BlockTracer2.enter(19825);
            AudioSpeakerInfo localInfo = new AudioSpeakerInfo(in);
            BlockTracer2.exit(19825);
            return localInfo;
        }

        public AudioSpeakerInfo[] createInfoArray(int size) {
            return new AudioSpeakerInfo[size];
        }

        @Override
        public AudioSpeakerInfo[] newArray(int size) {
            BlockTracer2.enter(19826);
            AudioSpeakerInfo[] localInfoArray = createInfoArray(size);
            BlockTracer2.exit(19826);
            return localInfoArray;
        }

        @Override
        public AudioSpeakerInfo createFromParcel(Parcel in) {
            BlockTracer2.enter(19827);
            AudioSpeakerInfo localInfo = createInfo(in);
            BlockTracer2.exit(19827);
            return localInfo;
        }
    };

    public AudioSpeakerInfo() {
    }

    /**
     * The reads must mirror writeToParcel exactly, so adding or reordering a field on one side
     * only would shift every value that follows it.
     */
    protected AudioSpeakerInfo(Parcel localInfo) {
        this.uid = localInfo.readLong();
        this.volume = localInfo.readInt();
        this.zegoUid = localInfo.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        BlockTracer2.enter(19843);
        out.writeLong(this.uid);
        out.writeInt(this.volume);
        out.writeString(this.zegoUid);
        BlockTracer2.exit(19843);
    }
}
