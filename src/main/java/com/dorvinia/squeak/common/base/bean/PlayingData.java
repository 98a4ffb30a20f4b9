/*
 * Parcelable holder of an audio sample rate and a total data size, passed between Android
 * components as two ints. writeToParcel writes rate then size, and the CREATOR's readFromParcel
 * reads them back in that same order, so the two methods must change together.
 */
package com.dorvinia.squeak.common.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class PlayingData implements Parcelable {
    //采样率
    public int rate;
    //数据总大小
    public int size;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.begin(76018);
        dest.writeInt(rate);
        dest.writeInt(size);
        BlockTracer2.end(76018);
    }


    public static final Parcelable.Creator<PlayingData> CREATOR = new Parcelable.Creator<PlayingData>() {
        public PlayingData createFromParcel(Parcel source) {
            BlockTracer2.begin(63391);
            PlayingData playingData = readFromParcel(source);
            BlockTracer2.end(63391);
            return playingData;
        }

        public PlayingData[] newArray(int size) {
            BlockTracer2.begin(63390);
            PlayingData[] playingDatas = newTypedArray(size);
            BlockTracer2.end(63390);
            return playingDatas;
        }

        // Must read in the order writeToParcel wrote; swapping the reads would silently exchange
        // rate and size.
        public PlayingData readFromParcel(Parcel in) {
            BlockTracer2.begin(63389);
            PlayingData data = new PlayingData();
            data.rate = in.readInt();
            data.size = in.readInt();
            BlockTracer2.end(63389);
            return data;
        }

        public PlayingData[] newTypedArray(int size) {
            return new PlayingData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
