/*
 * Compares member-group lists by id, collects the checked groups, and turns the flat guild list
 * into protocol category and channel objects or reorders it in place. In that flat list each
 * category item is followed by its channel items. Each method that reads it treats a channel as
 * belonging to the nearest category item above it, and a channel before any category gets category
 * id "0". Each method brackets its work with a BlockTracer2 enter/exit pair carrying its own id,
 * and every early return calls exit first so the pair stays balanced.
 */
package com.dorvinia.squeak.guild.memberutil

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.GuildCategoryItem
import com.dorvinia.squeak.guild.home.bean.guild.IGuildContent
import com.dorvinia.squeak.guild.setting.bean.MemberGroupSelectBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupWrapper
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import fm.zhiya.guild.protocol.bean.ChannelObject
import fm.zhiya.guild.protocol.bean.MemberGroupObject

object MemberGroupHelper {
    /**
     * Scans in order and returns true at the first id match; a null list returns false.
     */
    fun containsGroupId(groupId: String, list: List<MemberGroupObject>?): Boolean {
        BlockTracer2.enter(69482)
        list?.let {
            for (group in list) {
                if (group.id == groupId) {
                    BlockTracer2.exit(69482)
                    return true
                }
            }
        }
        BlockTracer2.exit(69482)
        return false
    }

    fun getGroupsNotIn(
        groupIdList: List<MemberGroupObject>,
        selectMemberGroupList: List<MemberGroupObject>
    ): List<MemberGroupObject> {
        BlockTracer2.enter(69488)
        val result = mutableListOf<MemberGroupObject>()
        var existId: Boolean
        // Keeps the selected groups whose id appears nowhere in groupIdList, in selection order;
        // e.g. selected [A, B, C] against [B] gives [A, C]. The inner loop does not break, so
        // repeated ids in groupIdList do not change the result, while repeats in the selection are
        // each kept.
        for (selectGroup in selectMemberGroupList) {
            existId = false
            for (group in groupIdList) {
                if (selectGroup.id == group.id) {
                    existId = true
                }
            }
            if (!existId) {
                result.add(selectGroup)
            }
        }
        BlockTracer2.exit(69488)
        return result
    }

    fun getGroupsMissingFrom(
        groupIdList: List<MemberGroupObject>,
        selectMemberGroupList: List<MemberGroupObject>
    ): List<MemberGroupObject> {
        BlockTracer2.enter(69489)
        val result = mutableListOf<MemberGroupObject>()
        var existId: Boolean
        // Mirror of getGroupsNotIn: keeps the groups of groupIdList whose id is absent from the
        // selection, so [B] against selected [A, B, C] gives an empty list.
        for (group in groupIdList) {
            existId = false
            for (selectGroup in selectMemberGroupList) {
                if (selectGroup.id == group.id) {
                    existId = true
                }
            }
            if (!existId) {
                result.add(group)
            }
        }
        BlockTracer2.exit(69489)
        return result
    }

    /**
     * 获取选中的成员列表
     */
    fun getCheckedGroups(list: List<MemberGroupSelectBean>): List<MemberGroupObject> {
        BlockTracer2.enter(69481)
        val selectData = mutableListOf<MemberGroupObject>()
        // The result follows the input order, and unchecked beans are skipped.
        for (bean in list) {
            if (bean.isCheck) {
                selectData.add(bean.group)
            }
        }
        BlockTracer2.exit(69481)
        return selectData
    }

    /**
     * 将指定分组与相邻分组（连同其下的频道）交换位置，direction 为 0 时向上，否则向下；
     * 返回交换区域的起始位置和条目数
     */
    fun moveCategory(direction: Int, moveCategoryId: String, list: ArrayList<IGuildContent>): Pair<Int, Int> {
        BlockTracer2.enter(69485)
        // The first pass records each category's list index and id. For each channel it builds a
        // ChannelObject whose position is its index in the whole list and whose category is the
        // last one seen.
        val categoryPosList = mutableListOf<Pair<Int, String>>()
        val allChannels = mutableListOf<ChannelObject>()
        // Channels above the first category are filed under "0".
        var categoryId = "0"
        list.forEachIndexed { index, iGuildContent ->
            when (iGuildContent) {
                is GuildCategoryItem -> {
                    categoryId = iGuildContent.id
                    categoryPosList.add(Pair(index, iGuildContent.id))
                }

                is ChannelItem -> {
                    allChannels.add(
                        ChannelObject(
                            iGuildContent.id,
                            iGuildContent.name,
                            iGuildContent.type,
                            iGuildContent.channelMode,
                            categoryId,
                            index,
                            false
                        )
                    )
                }
            }
        }
        //相邻的两个分组
        var upCate = Pair(-1, "")
        var downCate = Pair(-1, "")

        // Only the entry matching moveCategoryId sets the pair. Moving up pairs the previous
        // category with the target, and moving down pairs the target with the next one, so upCate
        // is always the block higher in the list.
        categoryPosList.forEachIndexed { index, stringPair ->
            if (stringPair.second == moveCategoryId) {
                if (direction == 0) {
                    //向上
                    if (index - 1 < 0) {
                        BlockTracer2.exit(69485)
                        // Returning (0, 0) signals that nothing moved and the list is untouched.
                        return Pair(0, 0)//为第一组，不需要排序
                    }
                    upCate = categoryPosList[index - 1]
                    downCate = stringPair
                } else {
                    //向下
                    if (index + 1 >= categoryPosList.size) {
                        BlockTracer2.exit(69485)
                        return Pair(0, 0)//为最后一组，不需要排序
                    }
                    upCate = stringPair
                    downCate = categoryPosList[index + 1]
                }
            }

        }
        // The channel count per category gives the length of its block, since its channels sit
        // directly under the category item.
        val upCateChannels = mutableListOf<ChannelObject>()//记录向上分组的频道
        allChannels.forEach {
            if (it.categoryId == upCate.second) {
                upCateChannels.add(it)
            }
        }
        val downCateChannels = mutableListOf<ChannelObject>()//记录向下分组的频道
        allChannels.forEach {
            if (it.categoryId == downCate.second) {
                downCateChannels.add(it)
            }
        }
        //收集两个分组及其频道对应的条目
        val cateOldPos = mutableListOf<IGuildContent>()
        list.forEachIndexed { index, iGuildContent ->
            if (index in upCate.first..upCate.first + upCateChannels.size) {
                cateOldPos.add(iGuildContent)
            }
        }
        val cateNewPos = mutableListOf<IGuildContent>()
        list.forEachIndexed { index, iGuildContent ->
            if (index in downCate.first..downCate.first + downCateChannels.size) {
                cateNewPos.add(iGuildContent)
            }
        }
        //删除原来位置上
        list.removeAll(cateOldPos)
        list.removeAll(cateNewPos)
        //新的位置添加进去

        list.addAll(upCate.first, cateNewPos + cateOldPos)
        // Returns the start of the swapped region and its item count, (0, 5) in the example.
        val pair = Pair<Int, Int>(upCate.first, (cateNewPos + cateOldPos).size)
        BlockTracer2.exit(69485)
        return pair
    }

    /**
     * 将guildgroup转换为categoryList
     */
    fun toCategoryObjects(
        guildId: String,
        list: ArrayList<IGuildContent>
    ): List<ChannelCategoryObject> {
        BlockTracer2.enter(69484)
        val categoryList = mutableListOf<ChannelCategoryObject>()
        // categoryIndex counts categories only, so each position is its rank among categories, not
        // its list index; [C1, a, C2] gives C1 at 0 and C2 at 1.
        var categoryIndex = 0
        list.forEach {
            when (it) {
                is GuildCategoryItem -> {
                    categoryList.add(
                        ChannelCategoryObject(
                            it.id,
                            it.name,
                            guildId,
                            categoryIndex,
                            0
                        )
                    )
                    categoryIndex++
                }
            }
        }
        BlockTracer2.exit(69484)
        return categoryList
    }

    fun toChannelObjects(
        list: ArrayList<IGuildContent>
    ): List<ChannelObject> {
        BlockTracer2.enter(69483)
        val channelList = mutableListOf<ChannelObject>()
        var categoryId = "0"
        // channelPosition counts channels across the whole list without restarting per category.
        // So [C1, a, b, C2, c] gives a=0, b=1, c=2 under C1, C1, C2, unlike moveCategory, which
        // uses list indices.
        var channelPosition = 0
        list.forEach {
            when (it) {
                is GuildCategoryItem -> {
                    categoryId = it.id
                }

                is ChannelItem -> {
                    channelList.add(
                        ChannelObject(
                            it.id,
                            it.name,
                            it.type,
                            it.channelMode,
                            categoryId,
                            channelPosition,
                            false
                        )
                    )
                    channelPosition++
                }
            }
        }
        BlockTracer2.exit(69483)
        return channelList
    }

    fun wrapMemberGroups(originalList: ArrayList<MemberGroupObject>): ArrayList<MemberGroupWrapper> {
        BlockTracer2.enter(69487)
        val result = ArrayList<MemberGroupWrapper>()
        // Wraps each group one-for-one in input order.
        for (group in originalList) {
            result.add(MemberGroupWrapper(group))
        }
        BlockTracer2.exit(69487)
        return result
    }
}
