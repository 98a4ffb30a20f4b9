/*
 * Hands out a playlist's items in sliding windows so that media around the current item can be
 * fetched in batches, first centred on the current item and then extended to the left or right.
 * The state is shared between calls: leftPosition and rightPosition mark the range already handed
 * out, and playListInfo must be set before fetching. Once a fetch is centred on the current item,
 * each left or right fetch continues from the last edge and stops at either end of the list.
 */
package com.dorvinia.squeak.common.base.flutter.download.handler

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo

class MediaPlayListPager {

    companion object {
        private const val DEFAULT_FETCH_SIZE = 3
    }

    // 本次所拿媒体信息的滑动窗口数
    private var windowSize = 2
    // 上次拿到到位置
    private var leftPosition = -1
    /**
     * leftPosition is the inclusive start and rightPosition the exclusive end of the handed-out
     * range. Both stay -1 until a fetch from the current item sets them.
     */
    private var rightPosition = -1
    // 当前播放器当歌单信息（需要设置）
    private var playListInfo: MediaPlayListInfo? = null

    fun setMediaListInfo(mediaListInfo: MediaPlayListInfo) {
        this.playListInfo = mediaListInfo
    }

    /**
     * Before any fetch, the left side reports exhausted because -1 <= 0. The right side reports
     * exhausted only for an empty or unset list.
     */
    fun isExhausted(isFetchLeft: Boolean): Boolean {
        return if (isFetchLeft) {
            leftPosition <= 0
        } else {
            rightPosition >= (playListInfo?.data?.size ?: 0)
        }
    }

    /**
     * @param count 所拿媒体信息的总数
     * @return 所拿媒体信息任务List
     */
    fun fetchMediaList(
        isFetchLeft: Boolean,// 是否是向左拿数据
        isFromCurrent: Boolean = false, // 是否是刚开始拿数据 （当前下标为中心，前后左右拿数据）
        count: Int = DEFAULT_FETCH_SIZE// 总数
    ): List<MediaInfo> {
        val mediaList = mutableListOf<MediaInfo>()
        if (count <= 0) {
            return mediaList
        }
        // Integer division rounds the window, so count 3 gives windowSize 2, count 4 gives 3 and
        // count 1 gives 1.
        this.windowSize = (count / 2) + 1

        playListInfo?.run {
            val dataSize = this.data.size
            when {
                // 第一次拿数据，页码请求是相对窗口的请求信息
                isFromCurrent -> {
                    // Example with 10 items, position 5 and count 3: rightPosition becomes 7 and
                    // data[5..6] is added. leftPosition becomes 5-1=4 and data[4] is inserted in
                    // front, giving 3 items with nothing left to top up.
                    rightPosition = if (dataSize - this.position > windowSize) {
                        this.position + windowSize
                    } else {
                        dataSize
                    }
                    //向右拿数据，MediaList至多会有 windowSize 的消息展示
                    mediaList.addAll(this.data.subList(this.position, rightPosition))

                    //向左拿数据 拿到剩余数量
                    leftPosition = if (this.position - (count - mediaList.size) > 0) {
                        this.position - (count - mediaList.size)
                    } else {
                        0
                    }
                    mediaList.addAll(0, this.data.subList(leftPosition, this.position))
                    // This top-up on the right runs when the left side ran short. For example,
                    // with position 0 and count 3 on 10 items, the window gives 2 items, the left
                    // side gives none, and one more is taken from the right.
                    if (mediaList.size < count && mediaList.size < dataSize) { //总数不够，需要再右端拿数据
                        var endIndex = rightPosition + (count - mediaList.size)
                        if (endIndex >= dataSize) {
                            endIndex = dataSize
                        }
                        if (rightPosition < endIndex) {
                            mediaList.addAll(this.data.subList(rightPosition, endIndex))
                            rightPosition = endIndex
                        }
                    }
                    //重新设置position
                    this.position -= leftPosition
                    // Both receivers are the same playListInfo, so position now indexes into the
                    // returned list. totalPosition is the first index in data of that item; in the
                    // example it is 1 and 5.
                    this@MediaPlayListPager.playListInfo?.run {
                        this.totalPosition = this.data.indexOf(mediaList.getOrNull(this@run.position))
                    }
                }
                // 向左拿
                isFetchLeft -> {
                    // mediaList is empty here, so the new start is leftPosition minus count,
                    // clamped to 0. The guard skips the fetch while leftPosition is still -1.
                    val subLeftPosition = if (leftPosition - (count - mediaList.size) > 0) {
                        leftPosition - (count - mediaList.size)
                    } else {
                        0
                    }
                    if (subLeftPosition <= leftPosition) {
                        mediaList.addAll(this.data.subList(subLeftPosition, leftPosition))
                        leftPosition = subLeftPosition
                    }
                }
                // 向右拿
                else -> {
                    // The new end is clamped to the list size, so a repeated right fetch at the
                    // end adds an empty range.
                    var subRightPosition = rightPosition + (count - mediaList.size)
                    if (subRightPosition >= dataSize) {
                        subRightPosition = dataSize
                    }
                    if (rightPosition <= subRightPosition) {
                        mediaList.addAll(this.data.subList(rightPosition, subRightPosition))
                        rightPosition = subRightPosition
                    }
                }
            }
            // 输出日志
            Logz.tag("fetchMediaList").i("mediaList.size - ${mediaList.size}")
            Logz.tag("fetchMediaList").i("curRightPosition - $rightPosition")
            Logz.tag("fetchMediaList").i("curLeftPosition - $leftPosition")
            Logz.tag("fetchMediaList").i("isFetchLeft - $isFetchLeft")
        }
        return mediaList
    }
}
