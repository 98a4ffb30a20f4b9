/*
 * Turns a keyword into a party id, which reaches the caller through onResult, with 0 for every
 * failure. requestLiveCodeMatchResult sends one search request. If the reply has rcode 1,
 * startSearchResultPolling starts a coroutine loop that calls the result-polling request about
 * once per mPollingDelaySecond seconds. The hasCancelMatch flag and the polling Job are state
 * shared by every caller of this singleton. cancelMatching sets the flag and cancels the Job, and
 * the polling code itself calls it once it has a final answer.
 */
package com.dorvinia.squeak.common.base.service

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.SoundpairRequests
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.utils.PromptUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Note:
 *       Des: 口令匹配服务
 */
object LiveCodeMatchService {

    /**
     * 轮询任务Job，以能取消请求
     */
    private var mSearchResultPollingJob: Job? = null

    /**
     * 标记是否已经终止等待
     */
    private var hasCancelMatch = false

    /**
     * 轮询功能的请求间隔（单位:S）
     */
    private var mPollingDelaySecond: Long = 1

    /**
     * 退出口令匹配
     */
    fun cancelMatching() {
        // The flag silences replies that are already in flight, which cancelling the Job alone
        // does not do. Both success handlers show any prompt first, then check the flag and return
        // without calling onResult.
        hasCancelMatch = true
        mSearchResultPollingJob?.cancel()
    }

    /**
     * 请求口令匹配结果
     */
    fun requestLiveCodeMatchResult(
            name: String,
            scene: Int = 1,
            onResult: ((partyId: Long) -> Unit)
    ) {
        // The flag is cleared here so that a cancel from an earlier match does not suppress this
        // request's result.
        hasCancelMatch = false
        commonRequestInScope(
                request = { SoundpairRequests.searchKeyword(name, scene) },
                onError = {
                    Logz.tag("KeyWordSearch").e("requestSearchKeyword onError")
                    //fail
                    onResult.invoke(0)
                },
                onSuccess = {
                    val responseSearchKeyword = it.build()

                    if (responseSearchKeyword.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(responseSearchKeyword.prompt)
                    }

                    if (hasCancelMatch) {
                        //最后还是被取消
                        Logz.tag("KeyWordSearch").i("requestSearchKeyword return but hasCancelMatch = true")
                        // On this path onResult is never called, so a caller who cancelled gets no
                        // callback at all.
                        return@commonRequestInScope
                    }
                    when (responseSearchKeyword.rcode) {
                        0 -> {
                            //成功
                            val partyID = responseSearchKeyword.partyId
                            Logz.tag("KeyWordSearch").i("requestSearchKeyword return result partyId = $partyID")
                            onResult.invoke(partyID)
                        }
                        // rcode 1 means there is no match yet. The answer then comes from the
                        // polling loop, through the same onResult.
                        1 -> {
                            //口令没有匹配成功,开始轮询
                            Logz.tag("KeyWordSearch").i("requestSearchKeyword return result no partyId and start SearchResultPolling")
                            //轮询
                            startSearchResultPolling(onResult)
                        }
                        // Any other rcode is reported as 0, the same value that is passed on
                        // error.
                        else -> {
                            Logz.tag("KeyWordSearch").e("requestSearchKeyword return result rcode = ${responseSearchKeyword.rcode}")
                            onResult.invoke(0)
                        }
                    }
                }
        )
    }


    /**
     * 使用轮询根据口令获取匹配结果
     */
    private fun requestSearchKeywordResultPolling(onResult: (partyId: Long) -> Unit) {
        // onError cancels the loop but leaves hasCancelMatch false, so only the 0 given here
        // reaches the caller.
        commonRequestInScope(
                request = { SoundpairRequests.searchKeywordResultPolling() },
                onError = {
                    //网络失败了
                    Logz.tag("KeyWordSearch").e("SearchKeywordResultPolling onError")
                    mSearchResultPollingJob?.cancel()
                    onResult.invoke(0)
                },
                onSuccess = {
                    val responseSearchKeywordResult = it.build()
                    if (responseSearchKeywordResult.hasPrompt()) {
                        // Any prompt in a polling reply ends matching. cancelMatching sets
                        // hasCancelMatch, so the check below returns before rcode is read, and
                        // onResult is not called.
                        PromptUtil.getInstance().showPromptWithAppContext(responseSearchKeywordResult.prompt)
                        //停止轮询
                        cancelMatching()
                    }

                    if (hasCancelMatch) {
                        //最后还是被取消
                        Logz.tag("KeyWordSearch").i("SearchKeywordResultPolling return but hasCancelMatch = true")
                        return@commonRequestInScope
                    }

                    when (responseSearchKeywordResult.rcode) {
                        0 -> {
                            //轮询结果成功了
                            val partyID = responseSearchKeywordResult.partyId
                            Logz.tag("KeyWordSearch").i("SearchKeywordResultPolling return result rcode = 0, and partyId = $partyID")
                            //停止轮询
                            cancelMatching()
                            onResult.invoke(partyID)
                        }
                        // For rcode 1, and for any rcode other than 0, 1 or 2, nothing is done
                        // here. The loop keeps running and sends the next request on its next
                        // pass.
                        1 -> {
                            //没有分配到会话，但是可以继续轮询
                            Logz.tag("KeyWordSearch").i("SearchKeywordResultPolling return result rcode = 1 and keep polling")
                        }
                        2 -> {
                            //彻底失败了，要立刻开房
                            Logz.tag("KeyWordSearch").i("SearchKeywordResultPolling return result rcode = 2 and create new room immediately")
                            //停止轮询
                            cancelMatching()
                            onResult.invoke(0)
                        }
                    }
                }
        )
    }

    /**
     *
     *开始轮询口令（匹配房间）
     */
    private fun startSearchResultPolling(onResult: (partyId: Long) -> Unit) {
        // An earlier loop is cancelled before the new Job replaces the reference, so a loop cannot
        // be left running without a reference to cancel it.
        mSearchResultPollingJob?.cancel()
        mSearchResultPollingJob = GlobalScope.launch(Dispatchers.IO) {
            // The loop has no exit of its own. It ends when the Job is cancelled, and delay is
            // where that cancellation takes effect.
            while (true) {
                val beforeTime = System.currentTimeMillis()
                requestSearchKeywordResultPolling(onResult)

                val currentTime = System.currentTimeMillis()

                //控制执行时间刚好是mPollingDelaySecond秒，否则让其delay到mPollingDelaySecond秒执行
                if (currentTime - beforeTime < mPollingDelaySecond * 1000) {
                    delay(mPollingDelaySecond * 1000 - (currentTime - beforeTime))
                }
            }
        }
    }

}
