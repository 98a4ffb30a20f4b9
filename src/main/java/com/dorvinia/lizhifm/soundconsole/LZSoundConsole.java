/*
 * Runs 16-bit audio through either a native reverb engine or a native Rubberband engine, chosen by
 * the current LZSoundConsoleType. init creates both native objects and must be called before the
 * other methods; before init, and after release nulls them, process and the setters skip the
 * native calls. setLZSoundConsoleType configures the reverb scene or the pitch for the chosen
 * type, and setReverbPara replaces the scene with caller-supplied parameters. The nested enum is
 * Parcelable, so a type can be passed in Android parcels.
 */
package com.dorvinia.lizhifm.soundconsole;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveutilities.JNIReverbEngine;
import com.dorvinia.lizhifm.liveutilities.JNIRubberband;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LZSoundConsole {

    /**
     * Each constant's mValue equals its ordinal, and the parcel round trip relies on this:
     * writeToParcel writes mValue and readType indexes values() with it, so Concert writes 2 and
     * reads back as values()[2].
     */
    public enum LZSoundConsoleType implements Parcelable {
        Default(0),
        KTV(1),
        Concert(2),
        Minion(3),
        Sweet(4),
        man(5),
        women(6),
        sheep(7),
        horse(8),
        stream(9),
        cow(10),
        cello(11),
        flute1(12),
        gorilla(13),
        harmonic(14),
        horse_low_grunt(15),
        werewolf(16),
        robot(17),
        piano(18),
        pig(19),
        scrape(20),
        string(21),
        string1(22),
        pinknoise(23),
        crow(24),
        creaking(25),
        flowing_sand(26),
        other(27),
        fatboy(28),
        luoli(29),
        ganmao(30);

        private int mValue;

        LZSoundConsoleType(int value) {
            this.mValue = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            BlockTracer2.enter(18246);
            dest.writeInt(mValue);
            BlockTracer2.exit(18246);
        }

        public static final Parcelable.Creator<LZSoundConsoleType> CREATOR = new Parcelable.Creator<LZSoundConsoleType>() {
            @Override
            public LZSoundConsoleType createFromParcel(Parcel in) {
                BlockTracer2.enter(18173);
                LZSoundConsoleType readType = readType(in);
                BlockTracer2.exit(18173);
                return readType;
            }

            @Override
            public LZSoundConsoleType[] newArray(int size) {
                BlockTracer2.enter(18172);
                LZSoundConsoleType[] createArray = createArray(size);
                BlockTracer2.exit(18172);
                return createArray;
            }

            public LZSoundConsoleType readType(Parcel parcel) {
                BlockTracer2.enter(18171);
                // An int outside 0 to 30 throws ArrayIndexOutOfBoundsException instead of
                // returning a type.
                LZSoundConsoleType lZSoundConsoleType = LZSoundConsoleType.values()[parcel.readInt()];
                BlockTracer2.exit(18171);
                return lZSoundConsoleType;
            }

            public LZSoundConsoleType[] createArray(int size) {
                return new LZSoundConsoleType[size];
            }
        };
    }

    private JNIReverbEngine reverbEngine = null;
    private long reverbHandle = 0;
    /**
     * Starts as Default, so process takes the reverb path until a type is set.
     */
    private LZSoundConsoleType mType = LZSoundConsoleType.Default;
    private JNIRubberband mRubberband;
    private long mRubberbandHandle;

    // App reverb library :
    public boolean init(int n_SamplingRate, int n_Channel, int n_FrameLen) {
        BlockTracer2.enter(18270);
        Ln.e("LZSoundConsole init framelen = " + n_FrameLen);
        reverbEngine = new JNIReverbEngine();
        reverbHandle = reverbEngine.init(n_FrameLen, null);

        mRubberband = new JNIRubberband();
        mRubberbandHandle = mRubberband.init(n_SamplingRate, 1, 6.0f, 1f);
        BlockTracer2.exit(18270);
        return true;
    }

    public void process(short[] pS, int nSampleNum) {
        BlockTracer2.enter(18271);
        // Only Minion goes to the Rubberband engine; every other type, including types that
        // setLZSoundConsoleType does not configure, goes through the reverb.
        if (mType == LZSoundConsoleType.Minion) {
            if (mRubberband != null) {
                mRubberband.proc(mRubberbandHandle, pS, nSampleNum);
            }
        } else {
            if (reverbEngine != null)
                reverbEngine.process(reverbHandle, pS, nSampleNum);
        }
        BlockTracer2.exit(18271);
    }

    public void release() {
        BlockTracer2.enter(18272);
        Ln.e("LZSoundConsole release !");
        if (reverbEngine != null) {
            reverbEngine.release(reverbHandle);
            reverbEngine = null;

        }
        if (mRubberband != null) {
            mRubberband.release(mRubberbandHandle);
            mRubberband = null;

        }
        BlockTracer2.exit(18272);
    }

    public void setLZSoundConsoleType(LZSoundConsoleType type) {
        BlockTracer2.enter(18268);
        Ln.e("LZSoundConsole setLZSoundConsoleType type = " + type.ordinal());
        mType = type;
        // Default selects the Sweet scene, ordinal 4, rather than scene 0, while KTV and Concert
        // pass their own ordinals, 1 and 2.
        if (type == LZSoundConsoleType.Default) {
            if (reverbEngine != null) {
                reverbEngine.setScense(reverbHandle, LZSoundConsoleType.Sweet.ordinal(), null);
            }
        } else if (type == LZSoundConsoleType.KTV || type == LZSoundConsoleType.Concert) {
            if (reverbEngine != null) {
                reverbEngine.setScense(reverbHandle, type.ordinal(), null);
            }
        } else if (type == LZSoundConsoleType.Minion) {
            if (mRubberband != null) {
                mRubberband.setPitch(mRubberbandHandle, 6.0f);
            }
        }
        BlockTracer2.exit(18268);
    }

    public void setReverbPara(float[] para) {
        BlockTracer2.enter(18269);
        Ln.i("LZSoundConsole setReverbPara reverbPara.length = " + para.length);
        if (reverbEngine != null) {
            // Passes scene 0 together with the caller's parameter array, whereas the preset calls
            // in setLZSoundConsoleType pass null.
            reverbEngine.setScense(reverbHandle, 0, para);
        }
        BlockTracer2.exit(18269);
    }
}
