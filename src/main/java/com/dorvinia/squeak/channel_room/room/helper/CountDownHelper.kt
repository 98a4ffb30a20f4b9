/*
 * Wraps an Android CountDownTimer so callers pass lambdas instead of subclassing. Each tick logs
 * the remaining milliseconds and forwards them to onCurCount, and onFinishCount runs once the
 * countdown ends.
 */
package com.dorvinia.squeak.channel_room.room.helper

import android.os.CountDownTimer
import com.dorvinia.lizhifm.lzlogan.Logz

class CountDownHelper(millisInFuture: Long,
                      countDownInterval: Long = 1000,
                      private val onFinishCount: () -> Unit,
                      private val onCurCount: (millisUntilFinished: Long) -> Unit) : CountDownTimer(millisInFuture,countDownInterval) {

    override fun onFinish() {
        onFinishCount.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        Logz.tag("CountDownHelper").d("millisUntilFinished:$millisUntilFinished")
        onCurCount.invoke(millisUntilFinished)
    }

}
