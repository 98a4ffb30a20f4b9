/*
 * Measures how long audio plays through each output route (speaker, wired headset or Bluetooth
 * headset) for each playback source, and logs each stretch as an analytics event.
 * registerHeadsetPlugReceiver must be called first: it listens for plug and Bluetooth connection
 * broadcasts and registers this object on the default EventBus, and until then report() does
 * nothing. startReport reads the current route and starts a timer. Each route-change broadcast
 * logs the time spent on the old route and then switches mCurrentStatus. stopReport logs the last
 * stretch and clears the source and the timer. Sound-bottle playback is started and stopped by
 * EventBus events, while other sources must call startReport and stopReport with their SOURCE_
 * constant.
 */
package com.dorvinia.squeak.common.base.manager.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * As a singleton, all the state below is shared across the process, and the suppression covers
 * holding a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object HeadSetManager {
    /**
     * 相对于speaker 播放功能。
     * 声音播放来源类型
     */
    const val SOURCE_PARTY = 1//派对
    const val SOURCE_SOUND_BOTTLE = 2//声音瓶子
    const val SOURCE_VOICE_CALL = 3//连麦


    /**
     * 声音播放输出类型
     */
    private const val SPEAKER = 101//喇叭播放
    private const val WIRED_HEAD = 102//有线耳机播放
    private const val BLUETOOTH = 103//蓝牙耳机播放


    private var mCurrentSource: Int = 0//当前的播放来源,用于统计上报,值为上面定义的常量
    private var mCurrentStatus: Int = 0//当前状态,值为上面定义的常量
    /**
     * Start of the stretch being timed, in epoch milliseconds. A value of 0 means nothing is being
     * timed, so report() skips.
     */
    private var mLastReportTime = 0L

    /**
     * Blocks double registration and also gates report(), so no event is logged after
     * unregistering.
     */
    private var mIsRegister = false

    private var mContext: Context? = null

    /**
     * 监听设备插拔状态--广播接收器
     */
    private val headsetPlugReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    // The -1 default for a missing extra matches none of the branches below, so
                    // neither the route nor the timer changes.
                    val extra = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                    when {
                        // The elapsed time is reported before mCurrentStatus changes so that it is
                        // attributed to the old route. Connecting and disconnecting change nothing.
                        extra == BluetoothProfile.STATE_DISCONNECTED -> {
                            //蓝牙耳机连接被切断
                            report()
                            mCurrentStatus = SPEAKER
                            Ln.d("HeadSetManager onReceive 接收到的状态是—蓝牙耳机断开连接")
                        }
                        BluetoothProfile.STATE_CONNECTED == extra -> {
                            //蓝牙耳机连接上了
                            report()
                            mCurrentStatus = BLUETOOTH
                            Ln.d("HeadSetManager onReceive 接收到的状态是—蓝牙耳机连接上了")
                        }
                        BluetoothProfile.STATE_CONNECTING == extra -> {
                            //蓝牙耳机连接中
                            Ln.d("HeadSetManager onReceive 接收到的状态是—蓝牙耳机连接中")
                        }
                        BluetoothProfile.STATE_DISCONNECTING == extra -> {
                            //蓝牙耳机断开连接中
                            Ln.d("HeadSetManager onReceive 接收到的状态是—蓝牙耳机断开连接中")

                        }
                    }


                }

                Intent.ACTION_HEADSET_PLUG -> {
                    // A state of 0 (unplugged) falls back to speaker and 1 selects wired. A
                    // missing extra or any other value leaves the route and the timer untouched.
                    if (intent.hasExtra("state")) {
                        if (intent.getIntExtra("state", 0) == 0) {
                            //扬声器
                            report()
                            mCurrentStatus = SPEAKER
                            Ln.d("HeadSetManager onReceive 接收到的状态是—扬声器")
                        } else if (intent.getIntExtra("state", 0) == 1) {
                            //有线耳机
                            report()
                            mCurrentStatus = WIRED_HEAD
                            Ln.d("HeadSetManager onReceive 接收到的状态是—有线耳机")
                        }
                    }
                }
            }
        }
    }


    /**
     * 检查当前的播放输出状态
     */
    private fun getHeadsetStatus(): Int {
        //判断是否是耳机
        val mAudioManager = ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The wired headset is checked first, so when wired and Bluetooth are both present the
        // route counts as wired.
        return if (mAudioManager.isWiredHeadsetOn()) {//有线耳机
            WIRED_HEAD
        } else if (isBlueToothHeadsetConnected()) {//蓝牙耳机
            BLUETOOTH
        } else {//喇叭
            SPEAKER
        }
    }

    /**
     * 根据来源获取字符串
     */
    private fun getPlaySourceStr(): String {
        return when (mCurrentSource) {
            SOURCE_PARTY -> "partyroom"
            SOURCE_SOUND_BOTTLE -> "soundbottle"
            SOURCE_VOICE_CALL -> "microphone"
            else -> ""
        }
    }

    /**
     * 根据类型获取字符串
     */
    private fun getPlayTypeStr(): String {
        return when (mCurrentStatus) {
            SPEAKER -> "speaker"
            WIRED_HEAD -> "wired"
            BLUETOOTH -> "bluetooth"
            else -> ""
        }
    }


    /**
     * 蓝牙耳机是否已连接
     */
    private fun isBlueToothHeadsetConnected(): Boolean {
        // Any exception falls back to false and so to speaker, for example the null adapter that
        // getDefaultAdapter() returns on devices without Bluetooth.
        return try {
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == 2
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 统计上报
     */
    private fun report() {
        // Each guard below returns silently. An event is logged only when the receiver is
        // registered, a route and a source are known, and a timer is running.
        if (!mIsRegister) {
            return
        }
        if (mCurrentStatus == 0) {
            return
        }
        if (mCurrentSource == 0) {
            return
        }
        if (mLastReportTime == 0L) {
            return
        }
        // Example: startReport at 10,000 ms and a headset plugged at 25,000 ms logs duration
        // 15,000 under the old route.
        var duration = System.currentTimeMillis() - mLastReportTime
        AnalyticsEvents.logEvent3PairsWithFlag("EVENT_PUBLIC_PLAYER_RESULT", "type", getPlayTypeStr(), "duration", duration, "source", getPlaySourceStr(), true)
        // Restarting the timer here makes the next stretch count only from this route change, so
        // no time is counted twice.
        mLastReportTime = System.currentTimeMillis()
        Ln.d("HeadSetManager 打点打点打点 report ${getPlayTypeStr()},${getPlaySourceStr()} , duration = $duration")

    }


    /**
     * Repeat calls return early, so the first context passed is the one used later to unregister.
     * The same receiver is registered twice with separate filters to get both the plug and the
     * Bluetooth actions.
     */
    fun registerHeadsetPlugReceiver(context: Context) {
        if (mIsRegister) {
            return
        }
        mIsRegister = true
        mContext = context
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        mContext?.registerReceiver(headsetPlugReceiver, intentFilter)
        //蓝牙耳机状态监听
        val bluetoothIntentFilter = IntentFilter()
        bluetoothIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        bluetoothIntentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
        mContext?.registerReceiver(headsetPlugReceiver, bluetoothIntentFilter)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Ln.d("HeadSetManager registerHeadsetPlugReceiver 注册")
    }

    fun startReport(source: Int) {
        // A second sound-bottle start with no stop in between would reset the timer below, so the
        // running stretch is logged first.
        if (source == SOURCE_SOUND_BOTTLE && mCurrentSource == SOURCE_SOUND_BOTTLE) {
            //说明是重复播放声音瓶
            //打点上报
            report()
        }
        //记录播放状态
        mCurrentStatus = getHeadsetStatus()
        //记录播放来源
        mCurrentSource = source
        //重置
        mLastReportTime = System.currentTimeMillis()
        Ln.d("HeadSetManager startReport ${getPlaySourceStr()},${getPlayTypeStr()}")
    }

    fun stopReport(source: Int) {
        // Only the source being timed is logged. A stop for any other source still clears the
        // source and the timer below.
        if (mCurrentSource == source) {
            report()
        }
        Ln.d("HeadSetManager stopReport")
        mCurrentSource = 0
        mLastReportTime = 0L

    }


    /**
     * This unregisters through the stored context without checking mIsRegister, and mContext is
     * kept afterwards.
     */
    fun unRegisterHeadsetPlugReceiver() {
        mContext?.unregisterReceiver(headsetPlugReceiver)
        mIsRegister = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        Ln.d("HeadSetManager unRegisterHeadsetPlugReceiver 取消注册")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoicePlayerStateChanged(messageEvent: VoicePlayerStateChangedEvent) {
        // Any other event type is ignored.
        when (messageEvent.type) {
            //开始播放
            3 -> {
                startReport(SOURCE_SOUND_BOTTLE)
            }
            //停止播放
            4 -> {
                stopReport(SOURCE_SOUND_BOTTLE)
            }

        }

    }

}
