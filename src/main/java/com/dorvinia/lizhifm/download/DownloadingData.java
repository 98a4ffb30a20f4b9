/*
 * Parcelable snapshot of one download's progress, filled from a Download by reset and sent through
 * a Parcel. writeToParcel and CREATOR must handle the five fields in the same order: long, int,
 * int, float, then canNext as an int.
 */
package com.dorvinia.lizhifm.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.lizhifm.download.model.Download;

public class DownloadingData implements Parcelable {
	public long programId;
	public int currentSize;
	public int size;
	public float speed;
	public boolean canNext;

	/**
	 * Copies the id and sizes from the Download but clears speed to 0 and canNext to false, so
	 * values left from a previous download do not carry over.
	 */
	public void reset(Download download) {
		programId = download.programId;
		currentSize = download.currentSize;
		size = download.size;
		speed = 0;
		canNext = false;
	}

	@Override
	public String toString() {
		return "downloadingData [programId=" + programId + ", currentSize=" + currentSize
				+ ", size=" + size + ", speed=" + speed + ", canNext=" + canNext + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(programId);
		dest.writeInt(currentSize);
		dest.writeInt(size);
		dest.writeFloat(speed);
		// canNext is stored as 1 or 0 and read back by comparing with 1.
		dest.writeInt(canNext ? 1 : 0);

	}

	public static final Parcelable.Creator<DownloadingData> CREATOR = new Parcelable.Creator<DownloadingData>() {
		public DownloadingData[] newArray(int size) {
			return new DownloadingData[size];
		}

		public DownloadingData createFromParcel(Parcel source) {
			DownloadingData data = new DownloadingData();
			data.programId = source.readLong();
			data.currentSize = source.readInt();
			data.size = source.readInt();
			data.speed = source.readFloat();
			data.canNext = (1 == source.readInt());
			return data;
		}
	};

}
