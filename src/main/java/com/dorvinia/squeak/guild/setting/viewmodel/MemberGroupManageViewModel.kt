/*
 * Loads a guild's member groups from the server, turns them into a flat list of section items for
 * display, and sends a reordered group list back. Each request posts true to the loading state
 * first and false when the call returns, on success or error. A successful load is run through the
 * private builder and published in memberGroupListData. A reorder reports its outcome through
 * modifyPositionResult. Any prompt text in a response is shown before results are posted.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupBaseBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupDIYItemBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupDefaultItemBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupExplainBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupItemBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupTitleBean
import fm.zhiya.guild.protocol.bean.MemberGroupObjectV3
import fm.zhiya.guild.protocol.request.RequestGetMemberGroupListV2
import fm.zhiya.guild.protocol.request.RequestModifyMemberGroupPositions
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroupListV2
import fm.zhiya.guild.protocol.response.ResponseModifyMemberGroupPositions
import fm.zhiya.guild.protocol.service.ZyNetMemberGroupServiceClient

class MemberGroupManageViewModel : BaseViewModel() {

    /**
     * Replaced only when a load returns code 0 with a non-null group list, so a failed load or a
     * null list leaves the previous value in place.
     */
    var memberGroupListData: MutableLiveData<List<MemberGroupBaseBean>> = MutableLiveData()
    /**
     * Posted as true only for a non-null response with code 0, and false for a null response or a
     * non-zero code. Nothing is posted on error, so observers see no change when an exception
     * occurs.
     */
    var modifyPositionResult: MutableLiveData<Boolean> = MutableLiveData()

    // Splits groups into a default section and a custom section, each preceded by a title item
    private fun buildMemberGroupList(list: List<MemberGroupObjectV3>): List<MemberGroupBaseBean> {
        val result = mutableListOf<MemberGroupBaseBean>()
        val defaultGroupList = mutableListOf<MemberGroupItemBean>()
        val diyGroupList = mutableListOf<MemberGroupItemBean>()
        list.forEach {
            // Type 1 becomes a default item and type 0 a custom item. Any other type, including
            // null, is skipped by returning from this iteration only.
            val itemBean = when (it.type) {
                1 -> MemberGroupDefaultItemBean()
                0 -> MemberGroupDIYItemBean()
                else -> return@forEach
            }.apply {
                id = it.id
                name = it.name
                // The !! here and below throw if the server omits color, type or enableEdit, which
                // ends the whole build.
                color = it.color!!
                roleId = it.roleId
                type = it.type!!
                enableEdit = it.enableEdit!!
            }
            // The bean's class decides its section, and input order is kept within each section.
            // Example: types [0,1,0] give a default title and the type-1 group, then the custom
            // title, the explain item and both type-0 groups.
            when (itemBean) {
                is MemberGroupDefaultItemBean -> {
                    defaultGroupList.add(itemBean)
                }
                is MemberGroupDIYItemBean -> {
                    diyGroupList.add(itemBean)
                }
                else -> {}
            }
        }
        // A section with no groups gets no title, so an empty input gives an empty list.
        if (defaultGroupList.isNotEmpty()) {
            result.add(MemberGroupTitleBean().apply {
                title = getResString(R.string.guild_member_group_category_default)
            })
            result.addAll(defaultGroupList)
        }
        if (diyGroupList.isNotEmpty()) {
            result.add(MemberGroupTitleBean().apply {
                // The custom title shows how many custom groups there are and turns on sorting.
                // The explain item sits between this title and the groups.
                title = ResUtil.getString(R.string.guild_member_group_category_diy, diyGroupList.size)
                showSort = true
            })
            result.add(MemberGroupExplainBean())
            result.addAll(diyGroupList)
        }
        return result
    }

    fun modifyMemberGroupPositions(guildId: String, memberGroupList: List<MemberGroupObjectV3>) {
        // Both the success and error callbacks clear this flag.
        getLoadingState().postValue(true)
        launchCommonNetWrapper(
            scope = viewModelScope,
            request = { callback: MethodCallback<ITResponse<ResponseModifyMemberGroupPositions>> ->
                ZyNetMemberGroupServiceClient().modifyMemberGroupPositions(
                    requestModifyMemberGroupPositions = RequestModifyMemberGroupPositions(
                        guildId = guildId,
                        memberGroupList = memberGroupList
                    ),
                    callback = callback
                )
            },
            success = { result: ITResponse<ResponseModifyMemberGroupPositions>? ->
                getLoadingState().postValue(false)
                result?.data?.prompt?.let {
                    PromptUtil.getInstance().showLegacyPrompt(it)
                }
                modifyPositionResult.postValue(result != null && result.code == 0)
            },
            error = { _: Exception? ->
                getLoadingState().postValue(false)
            }
        )
    }

    fun requestMemberGroupList(guildId: String?) {
        getLoadingState().postValue(true)
        launchCommonNetWrapper(
            scope = viewModelScope,
            request = { callback: MethodCallback<ITResponse<ResponseGetMemberGroupListV2>> ->
                ZyNetMemberGroupServiceClient().getMemberGroupListV2(
                    requestGetMemberGroupListV2 = RequestGetMemberGroupListV2(guildId ?: ""),
                    callback = callback
                )
            },
            success = { result: ITResponse<ResponseGetMemberGroupListV2>? ->
                getLoadingState().postValue(false)
                result?.data?.let {
                    // The prompt is shown even for a non-zero code, but the list is published only
                    // for code 0.
                    it.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                    if (result.code == 0) {
                        it.memberGroupList?.let { list ->
                            memberGroupListData.postValue(buildMemberGroupList(list))
                        }
                    }
                }
            },
            error = { _: Exception? ->
                getLoadingState().postValue(false)
            }
        )
    }
}
