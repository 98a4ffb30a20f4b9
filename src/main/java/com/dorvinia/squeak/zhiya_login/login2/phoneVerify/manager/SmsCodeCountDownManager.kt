/*
 * Runs two independent 60-second countdowns, one for text codes and one for voice codes, each on
 * its own background coroutine that publishes the remaining seconds to its LiveData. A start call
 * made while that countdown's job is still active returns without restarting it.
 */
package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.manager

import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SmsCodeCountDownManager {
    private const val ALL_COUNT_DOWN = 60
    var mTextCountDownTimeData: MutableLiveData<Int> = MutableLiveData()
    var mVoiceCountDownTimeData: MutableLiveData<Int> = MutableLiveData()
    private var mCountDownJob: Job? = null
    private var mVoiceCountDownJob: Job? = null
    private var countDownText = 0
    private var countDownVoice = 0

    //开始短信验证码倒计时
    fun startTextSmsCountDownTimer() {
        Ln.d("startTextSmsCountDownTimer start")
        // Repeated taps during a running countdown change nothing, so the count never resets or
        // runs twice.
        if (mCountDownJob?.isActive == true) return
        // Observers see the full 60 at once, before the first tick.
        mTextCountDownTimeData.postValue(ALL_COUNT_DOWN)
        countDownText = ALL_COUNT_DOWN
        mCountDownJob = GlobalScope.launch(Dispatchers.Default) {
            Ln.d("startTextSmsCountDownTimer launch")
            while (isActive) {
                Ln.d("startTextSmsCountDownTimer $countDownText")
                // From 60 the loop posts 59 down to 0, one per second, and then exits.
                if (countDownText <= 0) {
                    break
                }
                countDownText--
                mTextCountDownTimeData.postValue(countDownText)
                delay(1000L)
            }
        }
    }

    //开始语音验证码倒计时
    fun startVoiceSmsCountDownTimer() {
        if (mVoiceCountDownJob?.isActive == true) return
        mVoiceCountDownTimeData.postValue(ALL_COUNT_DOWN)
        countDownVoice = ALL_COUNT_DOWN
        // Mirrors the text countdown with separate job and counter, so both can run at once.
        mVoiceCountDownJob = GlobalScope.launch(Dispatchers.Default) {
            while (isActive) {
                if (countDownVoice <= 0) {
                    break
                }
                countDownVoice--
                mVoiceCountDownTimeData.postValue(countDownVoice)
                delay(1000L)
            }
        }
    }
}
