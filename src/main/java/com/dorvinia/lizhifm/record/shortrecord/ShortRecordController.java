/*
 * Wires a SystemRecord and a ShortRecordProcess to one shared sample buffer and forwards each call
 * to one or both of them. Recording start, stop, duration and maximum time go to the record, while
 * effect type, playback and saving go to the process. initEngine hands the buffer to both and
 * gives the record a reference to the process. Each delegating method pairs a BlockTracer2 enter
 * with an exit.
 */
package com.dorvinia.lizhifm.record.shortrecord;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class ShortRecordController
{
    private SystemRecord record = null;
    private ShortRecordProcess process = null;
    /**
     * 2097152 shorts take 4194304 bytes; the array is allocated once per controller and passed to
     * both components in initEngine.
     */
    private short[] mBuffer = null;
    
    public ShortRecordController()
    {
    	if(null == record)
    	{
    		record = new SystemRecord();
    	}
    	if(null == process)
    	{
    		process = new ShortRecordProcess();
    	}
    	if(null == mBuffer)
    	{
    		// sample buffer shared by recording and processing
    		mBuffer = new short[2097152];
    	}
    }
 
    public long getRecordTimeSec()
    {
    	BlockTracer2.enter(15136);
    	if(null != record)
    	{
    		long recordTimeSec = record.getRecordTimeSec();
    		// Exit runs on each return path so enters and exits stay paired; with no record the
    		// method yields 0.
    		BlockTracer2.exit(15136);
    		return recordTimeSec;
    	}
    	BlockTracer2.exit(15136);
    	return 0;
    }
    
    public void initEngine(int maxTime)
    {
    	BlockTracer2.enter(15132);
    	Ln.d("ShortRecordController initEngine maxTime = " + maxTime);
    	// The process gets the buffer first, then the record receives the same buffer together
    	// with the process, so both work on one array.
    	if(null != process)
    		process.initProcess(mBuffer);
    	if(null != record)
    		record.initRecord(mBuffer, maxTime, process);
    	BlockTracer2.exit(15132);
    }
    
    public void release()
    {
    	BlockTracer2.enter(15139);
    	// The record, which holds the process it was given in initEngine, is destroyed before that
    	// process is released.
    	if(null != record)
    		record.recordDestory();
    	if(null != process)
    		process.release();
    	BlockTracer2.exit(15139);
    }
    
    public void saveRecordToFile(String audioFilePath)
    {
        BlockTracer2.enter(15141);
        if(null != process)
        	process.saveRecordToFile(audioFilePath);
        BlockTracer2.exit(15141);
    }
    public void setProceessEffectType(ShortRecordEngine.ShortRecordType type, String soundTouchConfigPath)
    {
        BlockTracer2.enter(15140);
        if(null != process)
        	process.setProceessEffectType(type, soundTouchConfigPath);
        BlockTracer2.exit(15140);
    }
    
    public void setRecordMaxTime(int maxTime)
    {
    	BlockTracer2.enter(15133);
    	if(null != record)
    		record.setRecordMaxTime(maxTime);
    	BlockTracer2.exit(15133);
    }
    
    public void setShortRecordEngineListener(ShortRecordEngine.ShortRecordEngineListener listener)
    {
        BlockTracer2.enter(15142);
        // One listener goes to both components so events from either reach the same receiver.
        if(null != record)
        	record.setRecordListener(listener);
        if(null != process)
        	process.setProcessListener(listener);
        BlockTracer2.exit(15142);
    }
    
    public void startPlay()
    {
        BlockTracer2.enter(15137);
        if(null != process)
        	process.startPlay();
        BlockTracer2.exit(15137);
    }
    
    public void startRecord()
    {
    	BlockTracer2.enter(15134);
    	if(null != record)
    		record.startRecord();
    	BlockTracer2.exit(15134);
    }
    
    public void stopPlay()
    {
        BlockTracer2.enter(15138);
        if(null != process)
        	process.stopPlay();
        BlockTracer2.exit(15138);
    }
    
    public void stopRecord()
    {
    	BlockTracer2.enter(15135);
    	if(null != record)
    		record.stopRecord();
    	BlockTracer2.exit(15135);
    }
}
