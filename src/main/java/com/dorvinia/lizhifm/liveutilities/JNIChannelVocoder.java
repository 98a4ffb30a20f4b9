/*
 * Wraps a native vocoder from the "apm-rtmpdump" library behind a long handle: init returns the
 * handle, and process, release, setStyle and resetStrength all take it. The Java side keeps only
 * the last strength. setStrength stores it before pushing it to native code, and setStyle passes
 * it along with the chosen type's ordinal and a .wav path built from a root directory. Both the
 * nested VocoderType enum and the outer class are Parcelable. Parceling the outer object carries
 * only that strength, not the native handle.
 */
package com.dorvinia.lizhifm.liveutilities;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIChannelVocoder implements Parcelable {
    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    public enum VocoderType implements Parcelable {
        Defalt(0),
        sheep(1),
        horse(2),
        stream(3),
        cow(4),
        cello(5),
        flute1(6),
        gorilla(7),
        harmonic(8),
        horse_low_grunt(9),
        werewolf(10),
        robot(11),
        piano(12),
        pig(13),
        scrape(14),
        string(15),
        string1(16),
        pinknoise(17),
        crow(18),
        creaking(19),
        flowing_sand(20),
        other(21),
        man(22),
        women(23);

        /**
         * Value written to a parcel. For every constant declared here it equals the ordinal
         * (Defalt 0 through women 23), and createFromParcel relies on this when it indexes
         * values() with it.
         */
        private int mValue;
        VocoderType(int v) {
            this.mValue = v;
        }


        public static final Parcelable.Creator<VocoderType> CREATOR = new Parcelable.Creator<VocoderType>() {
            @Override
            public VocoderType[] newArray(int size) {
                return new VocoderType[size];
            }

            @Override
            public VocoderType createFromParcel(Parcel source) {
                BlockTracer2.before(6049);
                // Uses the int from writeToParcel as an index into values(). Because each mValue
                // equals its ordinal, this restores the same constant; an int outside 0..23 throws
                // ArrayIndexOutOfBoundsException.
                VocoderType type = VocoderType.values()[source.readInt()];
                BlockTracer2.after(6049);
                return type;
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            BlockTracer2.before(6080);
            dest.writeInt(mValue);
            BlockTracer2.after(6080);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public native long init();

    public native int process(long handle, short[] data, int inputLen);

    public native void release(long handle);

    private native void setStyle(long handle, int type, float strength, String channel_path);

    private native void resetStrength(long handle, float fstrength);

    /**
     * Strength reused by every later setStyle call; until setStrength runs it stays 0.0f, so an
     * early setStyle passes 0.0f to native code.
     */
    private float mStrength = 0.0f;

    /**
     * Caches the value first so that later setStyle calls reuse it, then applies it to the native
     * instance right away.
     */
    public void setStrength(long handle, float strength) {
        BlockTracer2.before(6740);
        mStrength = strength;
        resetStrength(handle, strength);
        BlockTracer2.after(6740);
    }

    /**
     * channel_root is joined directly to the file name, so it must end with a separator; for
     * example "/sdcard/voc/" with cow gives "/sdcard/voc/cow.wav". Defalt, man and women fall to
     * default and pass channel_root unchanged.
     */
    public void setStyle(long handle, VocoderType vocodertype, String channel_root) {
        BlockTracer2.before(6737);
        String channel_path = channel_root;
        switch (vocodertype) {
            case sheep:
                channel_path = channel_root + "sheep.wav";
                break;
            case horse:
                channel_path = channel_root + "horse.wav";
                break;
            case stream:
                channel_path = channel_root + "stream.wav";
                break;
            case cow:
                channel_path = channel_root + "cow.wav";
                break;
            case cello:
                channel_path = channel_root + "cello.wav";
                break;
            case flute1:
                channel_path = channel_root + "flute1.wav";
                break;
            case gorilla:
                channel_path = channel_root + "gorilla.wav";
                break;
            case harmonic:
                channel_path = channel_root + "harmonic.wav";
                break;
            case horse_low_grunt:
                channel_path = channel_root + "horse_low_grunt.wav";
                break;
            case werewolf:
                channel_path = channel_root + "werewolf.wav";
                break;
            case robot:
                channel_path = channel_root + "robot.wav";
                break;
            case piano:
                channel_path = channel_root + "piano.wav";
                break;
            case pig:
                channel_path = channel_root + "pig.wav";
                break;
            case scrape:
                channel_path = channel_root + "scrape.wav";
                break;
            case string:
                channel_path = channel_root + "string.wav";
                break;
            case string1:
                channel_path = channel_root + "string1.wav";
                break;
            case pinknoise:
                channel_path = channel_root + "pinknoise.wav";
                break;
            case crow:
                channel_path = channel_root + "crow.wav";
                break;
            case creaking:
                channel_path = channel_root + "creaking.wav";
                break;
            case flowing_sand:
                channel_path = channel_root + "flowing_sand.wav";
                break;
            case other:
                channel_path = channel_root + "other.wav";
                break;
            default:
                break;
        }
        // Passes the ordinal rather than mValue; the two are equal for every constant here.
        setStyle(handle, vocodertype.ordinal(), mStrength, channel_path);
        BlockTracer2.after(6737);
    }

    /**
     * Creates no native instance; a handle comes only from init.
     */
    public JNIChannelVocoder() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JNIChannelVocoder> CREATOR = new Parcelable.Creator<JNIChannelVocoder>() {
        @Override
        public JNIChannelVocoder[] newArray(int size) {
            return new JNIChannelVocoder[size];
        }

        @Override
        public JNIChannelVocoder createFromParcel(Parcel source) {
            BlockTracer2.before(6004);
            JNIChannelVocoder vocoder = new JNIChannelVocoder(source);
            BlockTracer2.after(6004);
            return vocoder;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BlockTracer2.before(6733);
        // Writes only the strength, so a copy rebuilt from the parcel needs its own init before
        // native calls.
        dest.writeFloat(mStrength);
        BlockTracer2.after(6733);
    }

    /**
     * Reads back the single float that writeToParcel wrote, in the same order.
     */
    protected JNIChannelVocoder(Parcel in) {
        mStrength = in.readFloat();
    }
}
