/*
 * Loads a subject's permission settings for a member group, shows them first from a local config
 * and then from the server, and lets the user toggle items and save them back. A status map keyed
 * by permission name is filled from the server response, edited by itemSelectChange and turned
 * into the update request by setPermissionInfo, so a fetch must succeed before edits or saves have
 * any effect. Results reach the UI through two LiveData fields.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.permission.PermissionLocalInfoHelper
import com.dorvinia.squeak.guild.setting.bean.PermissionLocalInfoBean

import fm.zhiya.guild.protocol.bean.PermissionObject
import fm.zhiya.guild.protocol.request.RequestGetGroupPermission
import fm.zhiya.guild.protocol.request.RequestUpdatePermission
import fm.zhiya.guild.protocol.service.ZyNetPermissionServiceClient

class PermissionSettingViewModel : BaseViewModel() {

    fun searchPermissionInfo(
        subjectId: String?,
        memberGroupId: String?,
        subjectType: String?,
        config: Array<Array<Any>>
    ) {
        updatePermissionStatusMap(null)
        //以本地配置更新界面信息
        PermissionLocalInfoHelper.enabled = false
        mPermissionLocalLiveData.postValue(
            PermissionLocalInfoHelper.buildLocalInfo(null, config)
        )
        //从服务端拉取权限信息并更新
        launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseGetGroupPermission>(viewModelScope, request = {
            ZyNetPermissionServiceClient().getGroupPermission(
                RequestGetGroupPermission(
                    subjectType ?: "",
                    subjectId ?: "",
                    memberGroupId ?: ""
                ), it
            )
        }, success = {
            if (it?.code == 0) {
                // Only a response with code 0 replaces the map and re-renders; any other code
                // leaves the local-config view in place.
                updatePermissionStatusMap(it.data.permissionList)
                // A missing enableEdit counts as not editable.
                PermissionLocalInfoHelper.enabled = it.data.enableEdit ?: false
                mPermissionLocalLiveData.postValue(
                    PermissionLocalInfoHelper.buildLocalInfo(
                        it.data.permissionList,
                        config
                    )
                )
            }
        }, error = {
            Logz.w(it)
        })
    }

    /**
     * A null list leaves the map untouched; a non-null list clears and refills it, so a later
     * duplicate name wins, e.g. entries "a"=1 then "a"=0 leave "a" mapped to 0.
     */
    private fun updatePermissionStatusMap(permissionList: List<PermissionObject>?) {
        if (permissionList != null) {
            if (mPermissionStatusMap == null) {
                mPermissionStatusMap = HashMap()
            }
            mPermissionStatusMap?.clear()
            permissionList.forEach {
                mPermissionStatusMap?.put(it.name, it.status)
            }
        }
    }

    fun checkedCount(): Int? {
        var count = 0
        mPermissionStatusMap?.values?.forEach {
            if (it != null) {
                count
            }
        }
        return null
    }

    /**
     * Stays null until the first successful fetch with a non-null list, and while null both
     * itemSelectChange and setPermissionInfo do nothing.
     */
    private var mPermissionStatusMap: HashMap<String?, Int>? = null

    val mPermissionLocalLiveData = MutableLiveData<PermissionLocalInfoBean>()

    val mPermissionSetLiveData = MutableLiveData<List<PermissionObject>>()

    fun itemSelectChange(itemType: String?, selectStatus: Int) {
        // An itemType not in the server list is added as a new key and is sent on the next save.
        mPermissionStatusMap?.put(itemType, selectStatus)
    }

    fun setPermissionInfo(subjectId: String?, memberGroupId: String?, subjectType: String?) {
        mPermissionStatusMap?.let {
            val list = mutableListOf<PermissionObject>()
            // Each key becomes one request entry; a null key is sent as "" and a missing status as
            // 0.
            it.keys.forEach { key ->
                list.add(
                    PermissionObject(
                        key ?: "",
                        it[key] ?: 0,
                        null
                    )
                )

            }
            // Null ids are sent as empty strings.
            val reqInfo = RequestUpdatePermission(
                targetType = subjectType
                    ?: "", targetId = subjectId
                    ?: "", toUserId = memberGroupId
                    ?: "", permissionList = list
            )
            launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseUpdatePermission>(viewModelScope, request = {
                ZyNetPermissionServiceClient().updatePermission(reqInfo, it)
            }, success = { response ->
                response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                if (response?.code == 0) {
                    // Posts the list that was sent, not data returned by the server.
                    mPermissionSetLiveData.postValue(list)
                }
            }, error = {
                Logz.w(it)
            })

        }
    }
}
