/*
 * Wraps the member-group and group-permission requests for a guild settings screen and turns each
 * reply into a LiveData value that the UI observes. The five member-group methods use
 * callback-style service clients, show any server prompt, and post results with postValue from the
 * callback. The two permission methods run through launchCommonNetWrapper in viewModelScope and
 * assign values directly, so they stop when the ViewModel is cleared. A response code of 0 counts
 * as success everywhere, and the methods are independent with no required call order.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.setting.bean.MemberGroupItemBean
import fm.zhiya.guild.protocol.bean.PermissionObject
import fm.zhiya.guild.protocol.request.RequestAddMemberGroup
import fm.zhiya.guild.protocol.request.RequestDelMemberGroup
import fm.zhiya.guild.protocol.request.RequestGetGroupPermission
import fm.zhiya.guild.protocol.request.RequestGetMemberGroup
import fm.zhiya.guild.protocol.request.RequestModifyMemberGroup
import fm.zhiya.guild.protocol.request.RequestUpdatePermission
import fm.zhiya.guild.protocol.request.RequestUserIsInGroup
import fm.zhiya.guild.protocol.response.ResponseAddMemberGroup
import fm.zhiya.guild.protocol.response.ResponseDelMemberGroup
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroup
import fm.zhiya.guild.protocol.response.ResponseModifyMemberGroup
import fm.zhiya.guild.protocol.response.ResponseUserIsInGroup
import fm.zhiya.guild.protocol.service.ZyNetMemberGroupServiceClient
import fm.zhiya.guild.protocol.service.ZyNetPermissionServiceClient

//Arch-MVVM：新增成员分组ViewModel
class MemberGroupEditViewModel : BaseViewModel() {
    /**
     * Each field carries the result of one request. They are var, so an observer stays bound to
     * whichever instance it attached to.
     */
    var addMemberGroupData = MutableLiveData<MemberGroupItemBean>()
    var delMemberGroupData = MutableLiveData<Boolean>()
    var modifyMemberGroupData = MutableLiveData<Boolean>()
    /**
     * Holds the whole response. It is updated only when the code is 0 and data is non-null.
     */
    var getMemberGroupData = MutableLiveData<ResponseGetMemberGroup>()
    /**
     * False is posted for a negative answer, a missing field and a network error alike, so
     * observers cannot tell these apart.
     */
    var inMemberGroupData = MutableLiveData<Boolean>()
    var groupPermissionListLiveData = MutableLiveData<List<PermissionObject>>()
    var updateGroupPermissionLiveData = MutableLiveData<Boolean>()

    fun addMemberGroup(guildId: String, memberGroupName: String, color: String?) {
        // Only the add, delete and modify calls drive the inherited loading indicator. Each one
        // clears it in both callbacks.
        loadingLiveData.postValue(true)
        // A new client is built on every call. Nothing here cancels the request if the screen goes
        // away.
        ZyNetMemberGroupServiceClient().addMemberGroup(RequestAddMemberGroup(guildId, memberGroupName, color), object : MethodCallback<ITResponse<ResponseAddMemberGroup>?> {
            override fun onSuccess(responseObject: ITResponse<ResponseAddMemberGroup>?) {
                // The prompt is shown before the code is checked, so a server error message still
                // reaches the user.
                responseObject?.data?.prompt?.let { prompt ->
                    PromptUtil.getInstance().showLegacyPrompt(prompt)
                }
                if (responseObject?.code == 0) {
                    // The posted bean is freshly constructed and carries nothing from the
                    // response. Observers should treat it only as a success signal.
                    addMemberGroupData.postValue(MemberGroupItemBean())
                }
                loadingLiveData.postValue(false)
            }

            override fun onError(e: Exception?) {
                // On error, addMemberGroupData is left untouched, so observers receive no failure
                // value.
                Logz.w(e)
                loadingLiveData.postValue(false)
            }
        })
    }

    fun delMemberGroup(guildId: String, memberGroupId: String) {
        loadingLiveData.postValue(true)
        ZyNetMemberGroupServiceClient().delMemberGroup(RequestDelMemberGroup(guildId, memberGroupId), object : MethodCallback<ITResponse<ResponseDelMemberGroup>?> {
            override fun onSuccess(responseObject: ITResponse<ResponseDelMemberGroup>?) {
                responseObject?.data?.prompt?.let { prompt ->
                    PromptUtil.getInstance().showLegacyPrompt(prompt)
                }
                loadingLiveData.postValue(false)
                // Only success posts a value. A non-zero code or an error leaves
                // delMemberGroupData unchanged.
                if (responseObject?.code == 0) {
                    delMemberGroupData.postValue(true)
                }
            }

            override fun onError(e: Exception?) {
                Logz.w(e)
                loadingLiveData.postValue(false)
            }
        })
    }

    fun modifyMemberGroup(guildId: String, memberGroupId: String, memberGroupName: String?, color: String?) {
        loadingLiveData.postValue(true)
        ZyNetMemberGroupServiceClient().modifyMemberGroup(RequestModifyMemberGroup(guildId, memberGroupId, memberGroupName, color),
                object : MethodCallback<ITResponse<ResponseModifyMemberGroup>?> {
                    override fun onSuccess(responseObject: ITResponse<ResponseModifyMemberGroup>?) {
                        responseObject?.data?.prompt?.let { prompt ->
                            PromptUtil.getInstance().showLegacyPrompt(prompt)
                        }
                        loadingLiveData.postValue(false)
                        // Unlike add and delete, modify reports failure explicitly. False is
                        // posted for a non-zero code and also from onError.
                        if (responseObject?.code == 0) {
                            modifyMemberGroupData.postValue(true)
                        } else {
                            modifyMemberGroupData.postValue(false)
                        }
                    }

                    override fun onError(e: Exception?) {
                        Logz.w(e)
                        loadingLiveData.postValue(false)
                        modifyMemberGroupData.postValue(false)
                    }
                })
    }

    /**
     * This call shows no loading state. Failures are only logged, so getMemberGroupData simply
     * keeps its previous value.
     */
    fun getMemberGroupInfo(guildId: String, memberGroupId: String) {
        ZyNetMemberGroupServiceClient().getMemberGroup(RequestGetMemberGroup(guildId, memberGroupId),
                object : MethodCallback<ITResponse<ResponseGetMemberGroup>?> {
                    override fun onSuccess(responseObject: ITResponse<ResponseGetMemberGroup>?) {
                        responseObject?.data?.prompt?.let { prompt ->
                            PromptUtil.getInstance().showLegacyPrompt(prompt)
                        }
                        if (responseObject?.code == 0) {
                            // Reading responseObject without ?. is allowed here because the code
                            // == 0 check proved it non-null.
                            responseObject.data?.let {
                                getMemberGroupData.postValue(it)
                            }
                        }
                    }

                    override fun onError(e: Exception?) {
                        Logz.w(e)
                    }
                })
    }

    fun guildUserIsInGroup(guildId: String, memberGroupId: String) {
        ZyNetMemberGroupServiceClient().guildUserIsInGroup(RequestUserIsInGroup(guildId, memberGroupId),
                object : MethodCallback<ITResponse<ResponseUserIsInGroup>?> {
                    override fun onSuccess(responseObject: ITResponse<ResponseUserIsInGroup>?) {
                        // A null response, null data or null isInGroup all fall back to false.
                        inMemberGroupData.postValue(responseObject?.data?.isInGroup
                                ?: false)
                    }

                    override fun onError(e: Exception?) {
                        inMemberGroupData.postValue(false)
                    }
                })
    }

    //获取兔群分组权限列表
    fun getGroupPermission(subjectType: String = "GUILD", subjectId: String, memberGroupId: String) {
        // subjectType defaults to "GUILD". Because it comes first, a caller relying on that
        // default must pass the later arguments by name.
        viewModelScope.launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseGetGroupPermission>({
            ZyNetPermissionServiceClient().getGroupPermission(RequestGetGroupPermission(subjectType, subjectId, memberGroupId), it)
        }, success = {
            it?.data?.prompt?.let { prompt ->
                PromptUtil.getInstance().showLegacyPrompt(prompt)
            }
            if (it?.code == 0) {
                // If data or permissionList is absent, the LiveData is set to null, so observers
                // must handle a null list.
                groupPermissionListLiveData.value = it.data?.permissionList
            }
        })
    }

    //更新兔群分组权限列表
    fun updateGroupPermission(subjectType: String = "GUILD", subjectId: String, memberGroupId: String, permissionList: List<PermissionObject>) {
        // This uses the same wrapper pattern as getGroupPermission. The full permissionList is
        // sent in one request.
        viewModelScope.launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseUpdatePermission>({
            ZyNetPermissionServiceClient().updatePermission(RequestUpdatePermission(subjectType, subjectId, memberGroupId, permissionList), it)
        }, success = {
            it?.data?.prompt?.let { prompt ->
                PromptUtil.getInstance().showLegacyPrompt(prompt)
            }
            if (it?.code == 0) {
                // Only true is ever set. A failed update leaves the LiveData at its previous
                // value, so observers see no change.
                updateGroupPermissionLiveData.value = true
            }
        })
    }
}
