package com.dorvinia.lizhifm.record.recordutilities;

import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNISoundTouch {
    static {
		// The native methods below resolve only after the "decoder" library is loaded, so loading
		// happens once, when the class is first used.
		LoadLibrary.load("decoder");
    }
    
    /**
     * Returns a native handle that every other call takes; each handle is passed to release once
     * it is no longer used.
     */
    public native long init(int sampleRate, int channelCount);   // initialize sound library 
	public native void setPitch(long handle, float pitch);       // Set new pitch control value
	public native void setPitchSemiTones(long handle, int nSemiTones); // Sets pitch change in semitones
	public native int process(long handle, short[] samples, int numSamples); // Process the samples in the input buffer
	public native void release(long handle);                  // Close the sound stream
}
