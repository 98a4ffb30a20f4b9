/*
 * Runs one audio thread that takes microphone samples from a recorder thread's cycle buffer and
 * cuts them into 2048-sample frames. Each frame goes through input filters and receivers and can
 * be echoed to a monitor track. The thread then mixes a tree of playback channels and subgroups
 * into one stereo block and writes it to an AudioTrack. Channels, subgroups, filters and receivers
 * are registered into fixed-size arrays hung off the top group, and the mixing pass walks that
 * tree depth first. Callers construct it, call start() and then startController() to leave the
 * initial paused state. pauseController() waits for the loop to acknowledge, and stopController()
 * ends the loop, after which run() releases tracks, recorder and buffers and notifies the
 * listener.
 */
package com.dorvinia.lizhifm.record.audiomixerclient;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.dorvinia.lizhifm.record.audiomix.AudioRecordThread;
import com.dorvinia.lizhifm.record.audiomix.CycleBuffer;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.LizhiEngineParameter;
import com.dorvinia.lizhifm.utilities.VoiceResample;

/**
 * Extending Thread lets start() run the capture and mix loop, while the public methods, called
 * from other threads, talk to that loop only through the plain fields below.
 */
public class AudioController extends Thread {

    /**
     * Lower bound, in bytes, for the music-stream AudioTrack buffer; audioTrackBufCal doubles the
     * platform minimum until it reaches this.
     */
    private static int AUDIOMINBUFTHRESHOLD = 20000;

    public int SAMPLERATE = 44100;
    /**
     * Rate used when creating AudioTracks; the run loop switches it between SAMPLERATE and
     * BLUETOOTHSAMPLERATE whenever isAudiotrackChanged is set.
     */
    public int PLAYERSAMPLERATE = 44100;

    public final int CHANNELNUM = 2;
    /**
     * Samples per processing frame: input is consumed in blocks of this many mono samples, and
     * every stereo buffer holds twice as many shorts.
     */
    public final int OUTFRAMES = 2048;
    public final int SLICENUM = OUTFRAMES;
    public final int CHANNELCOUNT = CHANNELNUM;
    /**
     * Source ids passed to receivers: 1 for the microphone path and 2 for the top group's mix;
     * subgroup receivers get the group's hashCode instead, and per-channel receivers get 0.
     */
    public static final int SOURCEINPUT = 1;
    public static final int SOURCEMAINOUPUT = 2;
    public enum RecordMode {SPEAKERMODE, HEADSETMODE, BLUETOOTHMODE}
    private int mInputFilterCount;
    private int mInputReceiverCount;
    private int mAudioBufSize;

    /**
     * Capacities of the fixed arrays; adding past them is refused, either with a logged error or,
     * in createChannelGroupWithinGroup, by returning null.
     */
    private final int CHILDRENCHANNELSMAX = 4;
    private final int FILTERSMAX = 8;
    private final int RECEIVERSMAX = 3;
    private final int OUTTRACKCHANNEL = (CHANNELNUM == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
    public boolean mReceiveInput = false;
    private boolean mIsInputEnable = false;
    private boolean mIsOutputEnable = false;
    public AudioRecordListener mAudioRecordListener;
    private FilterAction[] mInputFilterAction = new FilterAction[FILTERSMAX];
    private ReceiverAction[] mInputReceiverAction = new ReceiverAction[RECEIVERSMAX];
    private GroupStruct mTopGroup;
    /**
     * Scratch buffer shared by every leaf channel in groupMixData; each channel's render, filters,
     * receivers and mix finish before the next child reuses it.
     */
    private short[] mNewData = new short[OUTFRAMES * 2];
    private int mAudioMinBufSize;
    /**
     * mRunStoped ends the run loop. mRunPaused starts true so the loop idles until
     * startController, and mRunPausedone is the loop's acknowledgement that pauseController waits
     * for.
     */
    private boolean mRunStoped = true;
    private boolean mRunPaused = true;
    private boolean mRunPausedone = false;
    private AudioRecordThread mAudioRecord = null;
    private CycleBuffer mRecordCycleBuffer = null;
    private int mRecSize;
    private short[] mVoiceDataBuf = null;
    /**
     * Count of valid samples at the front of mVoiceDataBuf that have not yet been consumed as a
     * frame.
     */
    private int mDataOffset = 0;

    private AudioTrack mAudioTrack = null;

    /**
     * Whether headset monitoring writes the processed microphone signal to mAudioTrackMonitor; it
     * starts from the engine parameter and is changed by setMonitor.
     */
    private boolean mIsMonitor = LizhiEngineParameter.ear_monitor;
    private AudioTrack mAudioTrackMonitor = null;
    public boolean mIsBluetoothOn;
    public RecordMode mRecordMode;

    public int BLUETOOTHSAMPLERATE = 32000;
    private VoiceResample bluetoothResample;

    /**
     * Output of the Bluetooth resampler, reused for both halves of each mix block; tmpBluetoothBuf
     * holds the second half of the mix for the second call.
     */
    private short[] bluetoothBuffer = new short[20 * 1024];
    private short[] tmpBluetoothBuf = new short[OUTFRAMES];
    /**
     * Set by bluetoothDeviceChanged from another thread; the run loop rebuilds mAudioTrack at the
     * top of its next pass and then clears it.
     */
    public boolean isAudiotrackChanged;
    private boolean mIsUsbMic = false;

    /**
     * Doubles the size until it reaches AUDIOMINBUFTHRESHOLD, e.g. 3528 becomes 7056, 14112 and
     * then 28224. The caller passes only positive sizes, since zero or below could never reach the
     * threshold.
     */
    private static int audioTrackBufCal(int audioBufSize){
        if (audioBufSize < AUDIOMINBUFTHRESHOLD){
            return audioTrackBufCal(audioBufSize * 2);
        }
        return audioBufSize;
    }

    /**
     * Builds a 16-bit streaming track at PLAYERSAMPLERATE with the layout from CHANNELNUM, storing
     * the platform minimum in mAudioMinBufSize and the enlarged size in mAudioBufSize. A
     * non-positive minimum (an error code from getMinBufferSize) or a track that fails to
     * initialise yields null, so callers retry once and then report onOpenMediaError.
     */
    private AudioTrack creatAudioTrack(){
        mAudioMinBufSize = AudioTrack.getMinBufferSize(PLAYERSAMPLERATE,
                OUTTRACKCHANNEL, AudioFormat.ENCODING_PCM_16BIT);

        if(mAudioMinBufSize>0) {
            mAudioBufSize = audioTrackBufCal(mAudioMinBufSize);
            AudioTrack track = null;
            // With Bluetooth on, the track uses the voice-call stream and only the platform
            // minimum buffer; otherwise the music stream gets the enlarged buffer.
            if (mIsBluetoothOn){
                track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, PLAYERSAMPLERATE,
                        OUTTRACKCHANNEL, AudioFormat.ENCODING_PCM_16BIT, mAudioMinBufSize,
                        AudioTrack.MODE_STREAM);
                Ln.e("RecordEngine creatAudioTrack mIsBluetoothOn = " + mIsBluetoothOn);
            } else{
                track = new AudioTrack(AudioManager.STREAM_MUSIC, PLAYERSAMPLERATE,
                        OUTTRACKCHANNEL, AudioFormat.ENCODING_PCM_16BIT, mAudioBufSize,
                        AudioTrack.MODE_STREAM);
                Ln.e("RecordEngine creatAudioTrack STREAM_MUSIC !");
            }
            
            if (track.getState() == AudioRecord.STATE_INITIALIZED) {
                return track;
            }
        }
        return null;
    }

    /**
     * Only records the listener, the enable flags and a fresh top group; no audio resources exist
     * until run() starts. Clearing mRunStoped here makes isRecordThreadAlive report true even
     * before the thread is started.
     */
    public AudioController(AudioRecordListener listener, boolean enableInput, boolean enableOutput){
        mAudioRecordListener = listener;
        mIsInputEnable = enableInput;
        mIsOutputEnable = enableOutput;
        mTopGroup = new GroupStruct();
        Ln.i("RecordEngine new top group 0x%h", mTopGroup);
        mRunStoped = false;
    }

    private enum ChannelType{
        TYPECHANNEL, TYPEGROUP,
    }

    /**
     * Node of the mixing tree: a TYPECHANNEL leaf wraps a ChannelAction, while a TYPEGROUP node
     * has a null action and a groupStruct pointing to the group it stands for. Filters and
     * receivers are kept packed at the front of their arrays, and the counts give the used length.
     */
    private class ChannelStruct{
        public ChannelStruct(ChannelType type, ChannelAction action){
            mType = type;
            mChannelAction = action;
        }
        private ChannelType mType;
        private int mFilterCount;
        private FilterAction[] mFilters = new FilterAction[FILTERSMAX];
        private int mReceiverCount;
        public float mVolume;
        public boolean mMuted;
        public boolean mPlaying;
        private ReceiverAction[] mReceivers = new ReceiverAction[RECEIVERSMAX];
        private ChannelAction mChannelAction;
        private GroupStruct groupStruct;
    };

    /**
     * Holds up to CHILDRENCHANNELSMAX children, which may be leaves or subgroup nodes. Its own
     * TYPEGROUP node carries the group's filters and receivers, and groupMixData writes the
     * group's mix into the interleaved stereo buffer of OUTFRAMES * 2 shorts.
     */
    public class GroupStruct {
        private int mChannelCount;
        ChannelStruct mChannelStruct = new ChannelStruct(ChannelType.TYPEGROUP, null);
        private ChannelStruct[] mChannels = new ChannelStruct[CHILDRENCHANNELSMAX];
        private short[] mCurrentMixData = new short[OUTFRAMES * 2];
    };

    /**
     * Filter action interface
     */
    public enum FilterIODataType{
        /**
         * Tells the input chain which buffer a filter reads and writes: MONO2MONO works in place
         * on the mono frame, MONO2STEREO reads mono and writes the stereo buffer, and
         * STEREO2STEREO works in place on the stereo buffer.
         */
        MONO2MONO, MONO2STEREO, STEREO2STEREO,
    }
    /**
     * The two-argument form renders in place and is used for mono and stereo input filters and for
     * all channel and group filters; the three-argument form is called only for MONO2STEREO input
     * filters. len is always OUTFRAMES.
     */
    public interface FilterAction{
        FilterIODataType getFilterIOdataType();
        void renderFilterData(int len, short[] renderData);
        void renderFilterData(int len, short[] renderMonoData, short[] renderStereoData);
    };

    public enum ReceiverMode{
        /**
         * On the microphone path, VoiceAIMode receivers get the raw mono frame before the input
         * filters, VoiceSaveMode receivers get the processed stereo buffer, and Default receivers
         * get nothing.
         */
        VoiceSaveMode, VoiceAIMode, Default,
    }
    /**
     * Receiver action interface
     */
    public interface ReceiverAction{
        /**
         * setupWithAudioController is called when the receiver is attached and tearDown when it is
         * removed, both with the same source id that receiveData carries for that attachment.
         */
        void setupWithAudioController(int source);
        void receiveData(int len, short[] receiveData, int source);
        ReceiverMode getReceiverMode();
        void tearDown(int source);
    };

    /**
     * Channel action interface
     */
    public interface ChannelAction{
        /**
         * getChannelPlaying decides whether a leaf is mixed at all. A false return from
         * renderChannelData only skips that channel's filters; the buffer is still passed to its
         * receivers and mixed.
         */
        void setChannelPlaying(boolean playing);
        boolean getChannelPlaying();
        boolean renderChannelData(int len, short[] channelData);
    };


    /**
     * Adds the channel to the top group.
     * The controller keeps a reference to the created ChannelStruct until the channel is removed.

     @param action the channel
     */
    public void addChannel(ChannelAction action){
        Ln.i("RecordEngine add channel 0x%h to topGroup", action);
        addChannel(action, mTopGroup);
    }

    public void removeChannel(ChannelAction action){
        Ln.i("RecordEngine remove channel 0x%h from topGroup", action);
        removeChannel(action, mTopGroup);
    }


    public void addFilter(FilterAction filterAction, ChannelAction action){
        Ln.i("RecordEngine add filter 0x%h to channel 0x%h", filterAction, action);
        // Searches the whole tree, subgroups included, so a channel in any group can take filters
        // here.
        ChannelStruct channelStruct = searchChannelFromGroup(action, mTopGroup);
        if(channelStruct == null){
            Ln.e("RecordEngine can't search channelStruct, addFilter to channel 0x%h failed", action);
            return;
        }
        if(channelStruct.mFilterCount == FILTERSMAX){
            Ln.e("RecordEngine filters added channel 0x%h already up to max %d", action, FILTERSMAX);
            return;
        }
        //append the filter at the end
        channelStruct.mFilters[channelStruct.mFilterCount++] = filterAction;
    }

    public void removeFilter(FilterAction filterAction, ChannelAction action){
        Ln.i("RecordEngine remove filter 0x%h from channel 0x%h", filterAction, action);
        ChannelStruct channelStruct = searchChannelFromGroup(action, mTopGroup);
        if(channelStruct == null){
            Ln.e("RecordEngine can't search channelStruct, addFilter to channel 0x%h failed", action);
            return;
        }
        // Compacts the array by shifting later filters left one slot and clearing the last, so the
        // filters stay packed in their original order.
        for(int i = 0; i < channelStruct.mFilterCount; i++){
            if(filterAction == channelStruct.mFilters[i]){
                //move i + 1 -> count to i-> count-1
                for(int k = i; k < channelStruct.mFilterCount - 1; k++){
                    channelStruct.mFilters[k] = channelStruct.mFilters[k + 1];
                }
                channelStruct.mFilters[channelStruct.mFilterCount - 1] = null;
                channelStruct.mFilterCount--;
            }
        }
        return;
    }


    public void addInputFilter(FilterAction action){
        Ln.i("RecordEngine add filter 0x%h to input", action);
        if(mInputFilterCount == FILTERSMAX){
            Ln.e("RecordEngine filters added input already up to max %d", FILTERSMAX);
            return;
        }
        // Input filters run in the order they were added.
        mInputFilterAction[mInputFilterCount++] = action;
    }

    public void removeInputFilter(FilterAction action){
        Ln.i("RecordEngine remove filter 0x%h from input", action);
    }

    public void addInputReceiver(ReceiverAction action){
        Ln.i("RecordEngine add receiver 0x%h to input", action);
        if(mInputReceiverCount == RECEIVERSMAX){
            Ln.e("RecordEngine receiver added input already up to max %d", RECEIVERSMAX);
            return;
        }
        // Setup runs before the receiver is stored, and is skipped when the input list is already
        // full.
        action.setupWithAudioController(SOURCEINPUT);
        mInputReceiverAction[mInputReceiverCount++] = action;
    }

    public void removeInputReceiver(ReceiverAction action){
        Ln.i("RecordEngine remove receiver 0x%h from input", action);
        // Removal shifts later receivers left to keep the list packed; tearDown is called whether
        // or not the receiver was found.
        for(int i = 0; i < mInputReceiverCount; i++){
            if(action == mInputReceiverAction[i]){
                //move i + 1 -> count to i-> count-1
                for(int k = i; k < mInputReceiverCount - 1; k++){
                    mInputReceiverAction[k] = mInputReceiverAction[k + 1];
                }
                mInputReceiverAction[mInputReceiverCount - 1] = null;
                mInputReceiverCount--;
            }
        }
        //the action should understand that it is receiving no data
        action.tearDown(SOURCEINPUT);
    }

    public void addOutputReceiver(ReceiverAction action){
        Ln.i("RecordEngine add receiver 0x%h to output", action);
        addOutputReceiver(action, mTopGroup);
    }

    public void removeOutputReceiver(ReceiverAction action){
        Ln.i("RecordEngine remove receiver 0x%h from output", action);
    }



    /**
     * Children are appended in order and groupMixData mixes them in that order; subgroups count
     * toward the same limit.
     */
    public void addChannel(ChannelAction action, GroupStruct group){
        Ln.i("RecordEngine add channel 0x%h to group 0x%h", action, group);
        if(group.mChannelCount == CHILDRENCHANNELSMAX){
            Ln.e("RecordEngine channels added group 0x%h already up to max %d", group, CHILDRENCHANNELSMAX);
            return;
        }
        ChannelStruct channelStruct = new ChannelStruct(ChannelType.TYPECHANNEL, action);
        //append the channel at the end
        group.mChannels[group.mChannelCount++] = channelStruct;
    }
    public void removeChannel(ChannelAction action, GroupStruct group){
        Ln.i("RecordEngine remove channel 0x%h from group 0x%h", action, group);
        // The search is recursive, but the loop below scans only this group's own children, so
        // only a direct child of group is removed.
        ChannelStruct channelStruct = searchChannelFromGroup(action, group);
        if(channelStruct == null){
            Ln.e("RecordEngine can't search channelStruct, removeChannel 0x%h failed", action);
            return;
        }
        for(int i = 0; i < group.mChannelCount; i++){
            if(channelStruct == group.mChannels[i]){
                //move i + 1 -> count to i-> count-1
                for(int k = i; k < group.mChannelCount - 1; k++){
                    group.mChannels[k] = group.mChannels[k + 1];
                }
                group.mChannels[group.mChannelCount - 1] = null;
                group.mChannelCount--;
            }
        }
    }

    public GroupStruct createChannelGroup(){
        return createChannelGroupWithinGroup(mTopGroup);
    }

    /**
     * Returns null when the parent is full. The new group's node gets a back-reference to the
     * group, which searchChannelFromGroup and groupMixData follow to descend into it.
     */
    public GroupStruct createChannelGroupWithinGroup(GroupStruct group){
        if(group.mChannelCount == CHILDRENCHANNELSMAX){
            return null;
        }
        GroupStruct newGroupStruct = new GroupStruct();
        Ln.i("RecordEngine create sub group 0x%h", newGroupStruct);
        newGroupStruct.mChannelStruct.groupStruct = newGroupStruct;
        group.mChannels[group.mChannelCount++] = newGroupStruct.mChannelStruct;
        return newGroupStruct;
    }


    public void removeChannelGroup(GroupStruct group){
        Ln.i("RecordEngine remove sub group 0x%h", group);
    }

    public void addOutputReceiver(ReceiverAction action, GroupStruct group){
        Ln.i("RecordEngine add receiver 0x%h to group 0x%h", action, group);
        ChannelStruct channelStruct = group.mChannelStruct;
        if(channelStruct.mReceiverCount == RECEIVERSMAX){
            Ln.e("RecordEngine receiver added group 0x%h already up to max %d", group, RECEIVERSMAX);
            return;
        }
        // The top group's receivers are identified by SOURCEMAINOUPUT and subgroup receivers by
        // the group's hashCode, matching the id groupMixData passes to receiveData.
        if(group == mTopGroup){
            action.setupWithAudioController(SOURCEMAINOUPUT);
        }else{
            action.setupWithAudioController(group.hashCode());
        }
        channelStruct.mReceivers[channelStruct.mReceiverCount++] = action;
    }

    public void removeOutputReceiver(ReceiverAction action, GroupStruct group){
        Ln.i("RecordEngine remove receiver 0x%h from group 0x%h", action, group);
        ChannelStruct channelStruct = group.mChannelStruct;
        // Same packed removal as the other lists; tearDown then runs with the id used at setup,
        // even if the receiver was not in the list.
        for(int i = 0; i < channelStruct.mReceiverCount; i++){
            if(action == channelStruct.mReceivers[i]){
                //move i + 1 -> count to i-> count-1
                for(int k = i; k < channelStruct.mReceiverCount - 1; k++){
                    channelStruct.mReceivers[k] = channelStruct.mReceivers[k + 1];
                }
                channelStruct.mReceivers[channelStruct.mReceiverCount - 1] = null;
                channelStruct.mReceiverCount--;
            }
        }
        if(group == mTopGroup){
            action.tearDown(SOURCEMAINOUPUT);
        }else{
            action.tearDown(group.hashCode());
        }
    }

    public void addFilter(FilterAction action) {}

    public void addReceiver(ReceiverAction action) {}

    public void removeFilter(FilterAction action) {}

    public void removeReceiver(ReceiverAction action) {}

    /**
     * Acts only on an actual change. It forwards the state to the recorder thread once that thread
     * exists, and flags the run loop to rebuild the output track at the Bluetooth or normal rate.
     */
    public void bluetoothDeviceChanged(boolean connect) {
        if (mIsBluetoothOn != connect){
            isAudiotrackChanged = true;
            mIsBluetoothOn = connect;
            if (null != mAudioRecord){
                mAudioRecord.bluetoothDeviceChanged(connect);
            }
        }
    }

    /**
     * Forwarded only after run() has created the recorder; calls before that are ignored.
     */
    public void usbStatusChanged(boolean status){
        if (null != mAudioRecord){
            mAudioRecord.usbStatusChanged(status);
        }
    }

    /**
     * Depth-first search that matches leaf nodes by the identity of their ChannelAction and
     * recurses into group nodes, returning the first match or null.
     */
    private ChannelStruct searchChannelFromGroup(ChannelAction action, GroupStruct group){
        for(int i = 0; i < group.mChannelCount; i++){
            if(group.mChannels[i] == null)
                continue;
            if(group.mChannels[i].mType == ChannelType.TYPECHANNEL) {
                if(group.mChannels[i].mChannelAction == action)
                    return group.mChannels[i];
            }else{
                ChannelStruct channel = searchChannelFromGroup(action, group.mChannels[i].groupStruct);
                if(channel != null)
                    return channel;
            }
        }
        return null;
    }

    /**
     * Drops any partial frame waiting in mVoiceDataBuf by resetting the count; the old samples
     * stay in the array but are overwritten by the next read.
     */
    public void flushController(){
        Ln.i("RecordEngine flush AudioController");
        mDataOffset = 0;
    }

    /**
     * Returns at once if already paused. Otherwise it sets the pause flag and polls every 3 ms, up
     * to 100 times (about 300 ms), until the run loop reports through mRunPausedone that it has
     * reached its idle branch. On timeout or interrupt it logs and carries on, and only then stops
     * the output track, so that normally the loop has already stopped writing.
     */
    public void pauseController(){
        Ln.i("RecordEngine pause AudioController");
        if(mRunPaused) return;
        mRunPaused = true;

        int nWaitCount = 100;
        while(nWaitCount > 0){
            try {
                if(mRunPausedone){
                    mRunPausedone = false;
                    Ln.i("RecordEngine pause count %d", 100 - nWaitCount);
                    break;
                }else{
                    nWaitCount--;
                    Thread.sleep(3);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        // nWaitCount reaches zero only when the wait timed out; a break leaves it positive.
        if(nWaitCount == 0){
            Ln.e("RecordEngine pause non normal");
        }

        if (mAudioTrack != null && AudioTrack.PLAYSTATE_STOPPED != mAudioTrack.getPlayState()){
            Ln.i("RecordEngine stop audioTrack");
            mAudioTrack.stop();
        }
    }

    /**
     * Acts only while paused. Playback resumes before the flags are cleared, so the track is
     * playing when the loop writes again, and mRunPausedone is reset so a later pause waits for a
     * fresh acknowledgement.
     */
    public void startController() {
        Ln.i("RecordEngine start AudioController");
        if(!mRunPaused) return;

        if (mAudioTrack != null && AudioTrack.PLAYSTATE_PLAYING != mAudioTrack.getPlayState()){
            mAudioTrack.play();
        }

        mRunPaused = false;
        mRunPausedone = false;
    }

    /**
     * Only sets the flag; run() sees it at the end of its current pass and then releases every
     * resource in its finally block. A loop idling in the paused branch also exits, because
     * continue in a do-while jumps to the condition.
     */
    public void stopController(){
        Ln.i("RecordEngine stop AudioController");
        mRunStoped = true;
    }
    
    public void setMonitor(boolean is_monitor) {
        mIsMonitor = is_monitor;
    }


    /**
     * Copies the first size samples into data and shifts the rest of voice left by size; the stale
     * tail is ignored because mDataOffset marks how many samples are valid. Example: with offset
     * 3000 and size 2048, samples 2048..2999 move to 0..951 and the offset becomes 952.
     */
    private void moveArray(short[] voice, short[] data, int size) {
        System.arraycopy(voice, 0, data, 0, size);
        System.arraycopy(voice, size, voice, 0, voice.length - size);
    }

    /**
     * Copies each mono sample into both left and right, so stereoData must hold 2 * len shorts;
     * for len 2048 that is all 4096 of listenBuf.
     */
    private void monoToStereo(short[] monoData, short[] stereoData,  int len) {
        int j = 0;
        for (int i = 0; i < len; i++) {
            stereoData[j] = monoData[i];
            j++;
            stereoData[j] = monoData[i];
            j++;
        }
    }

    /**
     * Keeps only the left (even-index) samples of the interleaved buffer, writing len mono
     * samples.
     */
    private void stereoToMono(short[] monoData, short[] stereoData,  int len) {
        int k = 0;
        for (int i = 0; i < len * 2; i+=2) {
            monoData[k]  = stereoData[i];
            k++;
        }
    }

    private void makeMute(short[] destBuffer){
        if(destBuffer != null && destBuffer.length > 0){
            for(int i = 0; i < destBuffer.length; i++){
                destBuffer[i] = 0;
            }
        }
    }

    /**
     * Adds in int and clamps to the short range instead of wrapping, e.g. 30000 + 10000 = 40000
     * becomes 32767, and -30000 + -10000 becomes -32768.
     */
    private void mixRecordData(short[] group, short[] channel, int len){
        for(int i=0;i<len;i++){
            int mix = group[i] + channel[i];
            if(mix > Short.MAX_VALUE) mix = Short.MAX_VALUE;
            if(mix < Short.MIN_VALUE) mix = Short.MIN_VALUE;
            group[i] = (short)mix;
        }
    }

    /**
     * Rebuilds group.mCurrentMixData from silence. Each playing leaf renders into the cleared
     * scratch buffer, runs its filters only if rendering returned true, hands the frame to its
     * receivers with source 0, and is added in; each subgroup is mixed recursively and its result
     * added. Last, the group's own filters process the sum and its receivers get it with the
     * group's source id. Sharing mNewData across the recursion works because each leaf is fully
     * used before the next child is handled.
     */
    private void groupMixData(GroupStruct group){
        makeMute(group.mCurrentMixData);
        for(int i = 0; i < group.mChannelCount; i++){
            ChannelStruct childChannelStruct = group.mChannels[i];
            if(childChannelStruct.mType == ChannelType.TYPECHANNEL){
                if(childChannelStruct.mChannelAction.getChannelPlaying()){
                    makeMute(mNewData);
                    if(childChannelStruct.mChannelAction.renderChannelData(OUTFRAMES, mNewData)){
                        for(int k = 0; k < childChannelStruct.mFilterCount; k++){
                            childChannelStruct.mFilters[k].renderFilterData(OUTFRAMES, mNewData);
                        }
                    }
                    for(int k = 0; k < childChannelStruct.mReceiverCount; k++){
                        childChannelStruct.mReceivers[k].receiveData(OUTFRAMES, mNewData, 0);
                    }
                    mixRecordData(group.mCurrentMixData, mNewData, OUTFRAMES * 2);
                }
            }else{
                groupMixData(childChannelStruct.groupStruct);
                mixRecordData(group.mCurrentMixData, childChannelStruct.groupStruct.mCurrentMixData, OUTFRAMES * 2);
            }
        }
        ChannelStruct groupChannel = group.mChannelStruct;
        for(int i = 0; i < groupChannel.mFilterCount; i++){
            groupChannel.mFilters[i].renderFilterData(OUTFRAMES, group.mCurrentMixData);
        }
        for(int i = 0; i < groupChannel.mReceiverCount; i++){
            if(group == mTopGroup){
                groupChannel.mReceivers[i].receiveData(OUTFRAMES, group.mCurrentMixData, SOURCEMAINOUPUT);
            }else{
                groupChannel.mReceivers[i].receiveData(OUTFRAMES, group.mCurrentMixData, group.hashCode());
            }
        }
    }

    /**
     * True from construction until stopController is called.
     */
    public boolean isRecordThreadAlive() {
        return !mRunStoped;
    }

    /**
     * Estimates the input level from every fourth sample: for len 2048 it averages 512 absolute
     * values and divides by Short.MAX_VALUE, so a steady amplitude of 16384 reports about 0.5. The
     * clamp catches an average of 32768, which only Short.MIN_VALUE samples can produce.
     */
    private void notifyInputVolume(int len, short[] lin) {
       float dbs = 0.0F;
        for (int i = 0; i < len; i += 4) {
            dbs += Math.abs(lin[i]);
        }
        dbs /= (len / 4);
        if (dbs > Short.MAX_VALUE){
            dbs = Short.MAX_VALUE;
        }
        dbs = dbs * 1.0F / Short.MAX_VALUE;
        if(mAudioRecordListener != null)
            mAudioRecordListener.onAddMicVolume(dbs);
    }

    /**
     * Sets up the recorder, resampler and tracks, loops until stopped, and always releases them in
     * the finally block, followed by the two listener callbacks.
     */
    @Override
    public void run() {
        // The recorder thread fills mRecordCycleBuffer and this loop reads from it; with input
        // disabled there is neither recorder nor cycle buffer.
        if (mIsInputEnable){
            mRecordCycleBuffer = new CycleBuffer(100 * 1024);
            mAudioRecord = new AudioRecordThread();
            mAudioRecord.setRecordListener(mAudioRecordListener);
            mAudioRecord.initRecord(mRecordCycleBuffer);
            Ln.i("RecordEngine start audio record thread");
            mAudioRecord.start();
        }
        // Created whatever the Bluetooth state, configured with SAMPLERATE and BLUETOOTHSAMPLERATE
        // at one channel each and a chunk of OUTFRAMES.
        bluetoothResample = new VoiceResample();
        bluetoothResample.init(SAMPLERATE, 1, BLUETOOTHSAMPLERATE, 1, OUTFRAMES);

        // Creation is tried twice; if both tries fail, the listener hears onOpenMediaError and
        // mAudioTrack stays null.
        if (mIsOutputEnable){
            mAudioTrack = creatAudioTrack();
            if(mAudioTrack == null)
                mAudioTrack = creatAudioTrack();
            if(mAudioTrack == null){
                Ln.e("RecordEngine mAudioTrack is null");
                if(mAudioRecordListener != null)
                    mAudioRecordListener.onOpenMediaError();
            }else {
                Ln.i("RecordEngine play audio track");
                mAudioTrack.play();
            }
        }

        // The monitor track is created whether or not output is enabled, with the same retry and
        // error report.
        mAudioTrackMonitor = creatAudioTrack();
        if(mAudioTrackMonitor == null)
            mAudioTrackMonitor = creatAudioTrack();
        if(mAudioTrackMonitor == null){
            Ln.e("RecordEngine mAudioTrackMonitor is null");
            if(mAudioRecordListener != null)
                mAudioRecordListener.onOpenMediaError();
        }else {
            Ln.i("RecordEngine mAudioTrackMonitor play audio track");
            mAudioTrackMonitor.play();
        }
        // Stereo working buffer of the microphone path: it holds filter output, monitor data and
        // what VoiceSave receivers get.
        short[] listenBuf = new short[OUTFRAMES * CHANNELNUM];
        // With input disabled there is no recorder: the loop takes one block of silence per pass.
        mRecSize = mIsInputEnable ? mAudioRecord.getRecordSize() : OUTFRAMES;
        short[] recBuf = new short[mRecSize];
        short[] stereoData = new short[OUTFRAMES * CHANNELNUM];
        short[] lin = new short[OUTFRAMES];
        mVoiceDataBuf = new short[mRecSize * CHANNELNUM];
        makeMute(stereoData);
        makeMute(listenBuf);
        int receive_count = 0;
        // onInitFinish fires once all buffers and tracks exist, before the first pass of the loop.
        if (mAudioRecordListener != null){
            mAudioRecordListener.onInitFinish();
        }
        try {
            do {
                // Rebuilds the output track at the rate for the new Bluetooth state;
                // creatAudioTrack also picks the stream type from mIsBluetoothOn.
                if(isAudiotrackChanged){
                    mAudioTrack.stop();
                    mAudioTrack.release();
                    if (mIsBluetoothOn){
                        PLAYERSAMPLERATE = BLUETOOTHSAMPLERATE;
                    } else{
                        PLAYERSAMPLERATE = SAMPLERATE;
                    }
                    Ln.e("RecordEngine run PLAYERSAMPLERATE = " + PLAYERSAMPLERATE);
                    mAudioTrack = creatAudioTrack();
                    mAudioTrack.play();
                    isAudiotrackChanged = false;
                }
                
                // The paused branch sets the acknowledgement that pauseController polls for. It
                // also keeps reading and dropping one record block per pass, so audio captured
                // while paused is not processed after resuming.
                if (mRunPaused) {
                    mRunPausedone = true;
                    if (mIsInputEnable)
                        mRecordCycleBuffer.read(recBuf, mAudioRecord.getRecordSize());
                    Thread.sleep(1);
                    continue;
                }
                // Reads up to one record block; recLen is appended after any leftover samples from
                // the previous pass, so mVoiceDataBuf (mRecSize * CHANNELNUM shorts) must hold the
                // leftover plus a new block. With input disabled recBuf stays silent and counts as
                // one full block.
                int recLen = mIsInputEnable ? mRecordCycleBuffer.read(recBuf, mAudioRecord.getRecordSize()) : OUTFRAMES;
                System.arraycopy(recBuf, 0, mVoiceDataBuf, mDataOffset, recLen);
                mDataOffset += recLen;

                if (mDataOffset < OUTFRAMES) {
                    Thread.sleep(1);
                    continue;
                }
                // Consumes as many whole frames as are buffered, e.g. an offset of 2048 + 1024 =
                // 3072 yields one frame and leaves 1024 for the next pass.
                while (mDataOffset >= OUTFRAMES) {
                    //Deal with recorded input data
                    moveArray(mVoiceDataBuf, lin, OUTFRAMES);
                    mDataOffset -= OUTFRAMES;

                    // When input is not being received, the microphone frame is dropped and
                    // listenBuf is silenced, yet the VoiceSave receivers and the mixing below
                    // still run once per frame.
                    if (!mReceiveInput) {
                        makeMute(listenBuf);
                    } else if (!mAudioRecord.isStereoRecording()) {
                        // VoiceAIMode receivers see the unfiltered mono frame, before any input
                        // filter changes it.
                        for (int i = 0; i < mInputReceiverCount; i++) {
                            if (mInputReceiverAction[i].getReceiverMode() == ReceiverMode.VoiceAIMode) {
                                mInputReceiverAction[i].receiveData(OUTFRAMES, lin, 1);
                            }
                        }

                        // The flag records where the signal lives: true means lin (mono), false
                        // means listenBuf (stereo), and each filter first moves the signal into
                        // the buffer it reads. E.g. MONO2MONO then STEREO2STEREO renders lin in
                        // place, copies lin into both channels of listenBuf, renders listenBuf and
                        // ends with the flag false.
                        boolean hasConvertToMono = true;// current data is held in the mono buffer
                        for (int i = 0; i < mInputFilterCount; i++) {
                            if (FilterIODataType.MONO2STEREO == mInputFilterAction[i].getFilterIOdataType()) {
                                if(!hasConvertToMono)
                                    stereoToMono(lin, listenBuf, OUTFRAMES);
                                mInputFilterAction[i].renderFilterData(OUTFRAMES, lin, listenBuf);
                                hasConvertToMono = false;
                            } else if (FilterIODataType.MONO2MONO == mInputFilterAction[i].getFilterIOdataType()) {
                                if(!hasConvertToMono)
                                    stereoToMono(lin, listenBuf, OUTFRAMES);
                                mInputFilterAction[i].renderFilterData(OUTFRAMES, lin);
                                hasConvertToMono = true;
                            } else {
                                // STEREO2STEREO
                                if(hasConvertToMono)
                                    monoToStereo(lin, listenBuf, OUTFRAMES);
                                mInputFilterAction[i].renderFilterData(OUTFRAMES, listenBuf);
                                hasConvertToMono = false;
                            }
                        }

                        //Report mic volume
                        notifyInputVolume(OUTFRAMES, lin);

                        //Monitor
                        if (hasConvertToMono) {
                            // A chain that ended in mono is widened here, so the monitor and the
                            // VoiceSave receivers always get stereo.
                            monoToStereo(lin, listenBuf, OUTFRAMES);
                        }

                        // Monitoring happens only in headset mode, with monitoring on and a
                        // monitor track present; it writes the full 4096-short stereo frame.
                        if (mRecordMode == RecordMode.HEADSETMODE && mIsMonitor
                                && mAudioTrackMonitor != null) {
                            mAudioTrackMonitor.write(listenBuf, 0, listenBuf.length);
                        }
                    } else {
                        // stereo recording: collect two frames before passing them on
                        System.arraycopy(lin, 0, listenBuf, receive_count * OUTFRAMES, OUTFRAMES);
                        // Consecutive blocks fill the two halves of listenBuf in turn. The first
                        // sets receive_count to 1, reports volume and skips the rest of this
                        // frame; the second wraps it to 0 and lets the buffer go on to receivers
                        // and mixing, so output is written once per two blocks. Input filters and
                        // the monitor are not applied on this path.
                        receive_count = (receive_count + 1) % CHANNELNUM;
                        if (receive_count == 1) {
                            notifyInputVolume(OUTFRAMES, lin);
                            continue;
                        }
                    }


                    // VoiceSaveMode receivers get the stereo listenBuf with source 1.
                    for (int i = 0; i < mInputReceiverCount; i++) {
                        if (mInputReceiverAction[i].getReceiverMode() == ReceiverMode.VoiceSaveMode) {
                            mInputReceiverAction[i].receiveData(OUTFRAMES, listenBuf, 1);
                        }
                    }

                    //Mix & render audio data
                    groupMixData(mTopGroup);
                    // With Bluetooth on, the 4096-short mix goes to the resampler in two
                    // 2048-short halves, and each result is written right away. bluetoothBuffer is
                    // reused, so each write completes before the next process call fills it again.
                    if (mIsBluetoothOn){
                        if (null != bluetoothResample 
                                && mTopGroup != null 
                                && mTopGroup.mCurrentMixData !=null 
                                && mTopGroup.mCurrentMixData.length > 0){
                            int length = bluetoothResample.process(mTopGroup.mCurrentMixData, bluetoothBuffer);
                            mAudioTrack.write(bluetoothBuffer, 0, length);
                            System.arraycopy(mTopGroup.mCurrentMixData, 2048, tmpBluetoothBuf, 0, 2048);
                            length = bluetoothResample.process(tmpBluetoothBuf, bluetoothBuffer);
                            mAudioTrack.write(bluetoothBuffer, 0, length);
                        }
                    }else{
                        // Otherwise the whole interleaved mix goes straight to the track at
                        // PLAYERSAMPLERATE.
                        mAudioTrack.write(mTopGroup.mCurrentMixData, 0, mTopGroup.mCurrentMixData.length);
                    }
                }
            } while (!mRunStoped);
        } catch (Exception ea) {
            // Any exception ends the loop; the finally block still releases everything and
            // notifies the listener.
            ea.printStackTrace();
        } finally {
            Ln.i("RecordEngine setToStopped %b", this.mRunStoped);
            // Each release is guarded so a missing resource is skipped; an exception here is
            // printed and the callbacks below still run.
            try {
                if(mAudioTrack != null){
                    mAudioTrack.stop();
                    mAudioTrack.release();
                    mAudioTrack = null;
                }

                if(mAudioTrackMonitor != null){
                    mAudioTrackMonitor.stop();
                    mAudioTrackMonitor.release();
                    mAudioTrackMonitor = null;
                }

                if (mAudioRecord != null){
                    Ln.i("RecordEngine destroy audio record thread");
                    mAudioRecord.AudioRecordDestory();
                }
                // The resampler is released only when Bluetooth is on at exit.
                if (mIsBluetoothOn){
                    bluetoothResample.release();
                }
                if (mRecordCycleBuffer != null)
                    mRecordCycleBuffer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // onRecordResourceFinished is delivered before onControllerStopFinished, both on
                // this thread after the resources are released.
                if (mAudioRecordListener != null) {
                    Ln.i("RecordEngine controller stop finish");
                    mAudioRecordListener.onRecordResourceFinished();
                }
                if (mAudioRecordListener != null) {
                    Ln.i("RecordEngine controller stop finish");
                    mAudioRecordListener.onControllerStopFinished();
                }
            }
        }
    }

    /**
     * Only stores the flag for getUsbMicStatus; unlike usbStatusChanged, it is not passed on to
     * the recorder.
     */
    public void setUsbMicStatus(boolean status) {
        mIsUsbMic = status;
    }
    
    public boolean getUsbMicStatus() {
        return mIsUsbMic;
    }
}
