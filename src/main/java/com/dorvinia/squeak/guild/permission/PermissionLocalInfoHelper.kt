/*
 * Builds a PermissionLocalInfoBean from a local config table and an optional list of remote
 * permissions. buildLocalInfo indexes the remote list into a status map and a list of changeable
 * names, then buildOuterInfos walks the config. For each entry, extractOuterHeaders supplies the
 * type and description, findInnerConfigByType fetches that type's permission rows, and each row
 * becomes an inner info with its remote status and changeable flag. Each config entry must hold a
 * 2D string array of header rows at element 0 and a 2D string array of permission rows at element
 * 1; the unchecked casts throw on any other shape.
 */
package com.dorvinia.squeak.guild.permission

import android.text.TextUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.guild.setting.bean.PermissionLocalInfoBean
import fm.zhiya.guild.protocol.bean.PermissionObject

object PermissionLocalInfoHelper {
    var enabled = false
    /**
     * With no remote list every configured row is kept, with status 0. With a remote list, a row
     * is kept only if some remote permission has the same name, so the remote list filters what
     * appears.
     */
    private fun buildOuterInfos(
        permissionMap: HashMap<String, Int>,
        updatePermissionList: MutableList<String?>,
        localInfo: Array<Array<Any>>,
        remoteList: MutableList<PermissionObject>?
    ): MutableList<PermissionLocalInfoBean.LocalPermissionOuterInfo> {
        BlockTracer2.enter(75246)

        val localOuterInfos = mutableListOf<PermissionLocalInfoBean.LocalPermissionOuterInfo>()
        val outers = extractOuterHeaders(localInfo)
        // Null only for an empty config, and both paths then return the list, which is empty in
        // that case.
        if (outers != null) {
            for (outer in outers) {
                val outerInfo = PermissionLocalInfoBean.LocalPermissionOuterInfo()
                outerInfo.setOuterType(outer[0])
                outerInfo.setDesc(outer[1])
                val innerInfos = mutableListOf<PermissionLocalInfoBean.LocalPermissionInnerInfo>()
                // The lookup goes by type, so if two entries share a type, both headers get the
                // rows of the first one.
                val inner2D = findInnerConfigByType(outerInfo.getOuterType(), localInfo)
                if (inner2D != null) {
                    for (inner in inner2D) {
                        // Each row is read as name, description, extra; a row shorter than three
                        // elements throws.
                        val perm = inner[0]
                        val desc = inner[1]
                        val extra = inner[2]
                        if (remoteList == null) {
                            val info = PermissionLocalInfoBean.LocalPermissionInnerInfo(
                                perm, desc, extra,
                                permissionMap[perm] ?: 0, updatePermissionList.contains(perm)
                            )
                            innerInfos.add(info)
                        } else {
                            // The break stops at the first matching name, so repeated names in the
                            // remote list still yield one inner info per row.
                            for (permName in remoteList) {
                                if (TextUtils.equals(permName.name, perm)) {
                                    val info = PermissionLocalInfoBean.LocalPermissionInnerInfo(
                                        perm, desc, extra,
                                        permissionMap[perm] ?: 0, updatePermissionList.contains(perm)
                                    )
                                    innerInfos.add(info)
                                    break
                                }
                            }
                        }
                    }
                    // Inner data is set only when rows were found for the type; otherwise the
                    // outer info is added without it.
                    outerInfo.setInnerData(innerInfos)
                }
                localOuterInfos.add(outerInfo)
            }
            BlockTracer2.exit(75246)
            return localOuterInfos
        }

        BlockTracer2.exit(75246)
        return localOuterInfos
    }

    private fun findInnerConfigByType(
        targetOuterType: String?,
        localInfo: Array<Array<Any>>
    ): Array<Array<String>>? {
        BlockTracer2.enter(75248)

        // The first entry whose header type equals the target wins; TextUtils.equals also treats
        // two nulls as equal.
        for (config in localInfo) {
            val outer2D = config[0] as Array<Array<String>>
            val outerType: String = outer2D[0][0]
            if (TextUtils.equals(outerType, targetOuterType)) {
                val result = config[1] as Array<Array<String>>
                BlockTracer2.exit(75248)
                return result
            }
        }

        BlockTracer2.exit(75248)
        return null
    }

    private fun extractOuterHeaders(localInfo: Array<Array<Any>>): Array<Array<String?>>? {
        BlockTracer2.enter(75247)

        if (localInfo.isEmpty()) {
            BlockTracer2.exit(75247)
            return null
        }

        // There is one header pair per config entry, in config order.
        val outerHeaders: Array<Array<String?>> = Array(localInfo.size) { arrayOfNulls<String>(2) }
        for (i in localInfo.indices) {
            val config = localInfo[i][0] as Array<Array<String>>
            val outerInfo = config[0] // 取Array<String>中的第1个和第2个元素
            outerHeaders[i] = arrayOf<String?>(outerInfo[0], outerInfo[1]) // 构建长度为2的Array<String>
        }

        BlockTracer2.exit(75247)
        return outerHeaders
    }

    fun buildLocalInfo(
        remoteList: MutableList<PermissionObject>?,
        config: Array<Array<Any>>
    ): PermissionLocalInfoBean {
        BlockTracer2.enter(75245)

        val permissionMap = HashMap<String, Int>()
        val updatePermissionList = mutableListOf<String?>()
        if (remoteList != null) {
            for (permission in remoteList) {
                // A later permission with the same name overwrites the earlier status. changeable
                // is compared with true, so null counts as not changeable.
                permissionMap[permission.name] = permission.status
                if (permission.changeable == true) {
                    updatePermissionList.add(permission.name)
                }
            }
        }

        val localPermissionInfoBean = PermissionLocalInfoBean()
        localPermissionInfoBean.data = buildOuterInfos(
            permissionMap,
            updatePermissionList,
            config,
            remoteList
        )

        BlockTracer2.exit(75245)
        return localPermissionInfoBean
    }


}
