/*
 * Public entry point for short voice recording with voice effects: it builds one
 * ShortRecordController and passes every call through to it, logging most calls with Ln and
 * tracing each with BlockTracer2. The nested listener interface is how callers receive recording,
 * playback and save events. The nested effect enum selects the processing applied and can be
 * written to and read from a Parcel.
 */
package com.dorvinia.lizhifm.record.shortrecord;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class ShortRecordEngine
{
    /**
     * Callbacks for recording, playback and save events, plus playback position in milliseconds.
     */
    public static interface ShortRecordEngineListener
    {
        public void onRecordFileLostError();
       
        public void onRecordPermissionProhibited();
        
        public void onShortRecordEngineDidRecordStopped();
        
        public void onShortRecordEngineDidRecordtoMaxTime();
        
        public void onShortRecordEngineDidReplayFinish();
        
        public void onShortRecordEngineDidSaveFinish();

        void onShortRecordEnginePlayerPos(long milliSecondPos);
    }

    /**
     * Each constant's mValue equals its ordinal, 0 through 10 in declaration order, and the
     * Parcelable code relies on that: writeToParcel stores mValue while createFromParcel uses the
     * int it reads as an index into values().
     */
    public static enum ShortRecordType implements Parcelable
    {
    	ProceessEffectTypeDefault(0),
    	ProceessEffectTypeMinion(1),    			//小黄人
    	ProceessEffectTypeFatboy(2),    			//大胖子
    	ProceessEffectTypeLuoli(3),     			//萝莉
    	ProceessEffectTypeGanmao(4),    			//感冒了
    	ProceessEffectTypeMan(5),       			//汉子
    	ProceessEffectTypeWomen(6),     			//女汉子
    	ProceessEffectTypeMusicMelody(7),			//音乐旋律
    	ProceessEffectTypeShuiren(8),
    	ProceessEffectTypeHunaoxiaoma(9),
    	ProceessEffectTypeNaoheiban(10);
    	
    	private int mValue;
    	ShortRecordType(int value)
    	{
    		mValue = value;
    	}

        public static final Parcelable.Creator<ShortRecordType> CREATOR = new Parcelable.Creator<ShortRecordType>()
        {
            public ShortRecordType createFromParcel(Parcel in)
            {
            	BlockTracer2.enter(15548);
            	// The int read back is treated as an ordinal; for example ProceessEffectTypeLuoli
            	// is written as 3 and values()[3] returns ProceessEffectTypeLuoli again. A value
            	// outside 0 to 10 makes the array access throw ArrayIndexOutOfBoundsException.
            	int ordinal = in.readInt();
            	ShortRecordType type = ShortRecordType.values()[ordinal];
            	BlockTracer2.exit(15548);
                return type;
            }

            public ShortRecordType[] newArray(int size)
            {
                // Required by Parcelable.Creator for unparceling arrays; the entries start as
                // null.
                return new ShortRecordType[size];
            }
        };

        @Override
        public int describeContents()
        {
            // Returns 0 because the parcel carries only a single int and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            BlockTracer2.enter(15570);
            // Writing mValue rather than ordinal() round-trips only while the two stay equal; a
            // constant given a value different from its position would be read back as a different
            // constant.
            dest.writeInt(mValue);
            BlockTracer2.exit(15570);
        }
    }

    /**
     * Created in the constructor and never reassigned in this class.
     */
    private ShortRecordController recordController = null;
    
    public ShortRecordEngine()
    {
        Ln.d("ShortRecordEngine ShortRecordEngine !");
        if (null == recordController)
        {
        	recordController = new ShortRecordController();
        }
    }
    
    public long getRecordTimeSec()
    {
    	BlockTracer2.enter(15587);
    	if(null != recordController)
    	{
    		long recordTimeSec = recordController.getRecordTimeSec();
    		BlockTracer2.exit(15587);
    		return recordTimeSec;
    	}
    	BlockTracer2.exit(15587);
    	return 0;
    }
    
    /**
     * Passes maxTime unchanged to the controller, which initializes the processor with the shared
     * buffer and then the recorder with that buffer, maxTime and the processor.
     */
    public void initEngine(int maxTime)
    {
    	BlockTracer2.enter(15580);
    	Ln.d("ShortRecordEngine initEngine maxTime = " + maxTime);
    	if(null != recordController)
    		recordController.initEngine(maxTime);
    	BlockTracer2.exit(15580);
    }

    /**
     * The controller destroys the recorder before releasing the processor.
     */
    public void release()
    {
    	BlockTracer2.enter(15591);
    	if(null != recordController)
    		recordController.release();
    	BlockTracer2.exit(15591);
    }

    public void saveRecordToFile(String audioFilePath)
    {
        BlockTracer2.enter(15595);
        Ln.d("ShortRecordEngine saveRecordToFile audioFilePath = " + audioFilePath);
        if(null != recordController)
        	recordController.saveRecordToFile(audioFilePath);
        BlockTracer2.exit(15595);
    }

    public void setProceessEffectType(ShortRecordType type, String configPath)
    {
    	BlockTracer2.enter(15593);
    	Ln.d("ShortRecordEngine setProceessEffectType type = " + type);
    	if(null != recordController)
    		recordController.setProceessEffectType(type, configPath);
    	BlockTracer2.exit(15593);
    }

    public void setRecordMaxTime(int maxTime)
    {
        BlockTracer2.enter(15582);
        Ln.d("ShortRecordEngine setRecordMaxTime maxTime = " + maxTime);
        if(null != recordController)
        	recordController.setRecordMaxTime(maxTime);
        BlockTracer2.exit(15582);
    }
    
    /**
     * The controller registers this one listener on both the recorder and the processor.
     */
    public void setShortRecordEngineListener(ShortRecordEngineListener listener)
    {
        BlockTracer2.enter(15597);
        Ln.d("ShortRecordEngine setShortRecordEngineListener listener = " + listener);
        if(null != recordController)
        	recordController.setShortRecordEngineListener(listener);
        BlockTracer2.exit(15597);
    }
    
    /**
     * Playback is handled by the processor, not the recorder, once the controller forwards the
     * call.
     */
    public void startPlay()
    {
        BlockTracer2.enter(15588);
        Ln.d("ShortRecordEngine startPlay !");
        if(null != recordController)
        	recordController.startPlay();
        BlockTracer2.exit(15588);
    }

    public void startRecord()
    {
        BlockTracer2.enter(15583);
        Ln.d("ShortRecordEngine startRecord !");
        if(null != recordController)
        	recordController.startRecord();
        BlockTracer2.exit(15583);
    }

    public void stopPlay()
    {
        BlockTracer2.enter(15589);
        Ln.d("ShortRecordEngine stopPlay !");
        if(null != recordController)
        	recordController.stopPlay();
        BlockTracer2.exit(15589);
    }

    public void stopRecord()
    {
        BlockTracer2.enter(15585);
        Ln.d("ShortRecordEngine stopRecord !");
        if(null != recordController)
        	recordController.stopRecord();
        BlockTracer2.exit(15585);
    }
}
