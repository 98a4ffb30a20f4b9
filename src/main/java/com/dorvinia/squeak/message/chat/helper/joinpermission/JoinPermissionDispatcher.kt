/*
 * Turns permission lists into join-in or join-out callbacks. dispatchPermissions feeds the
 * detector and fires a callback only while the flag is set. dispatchResult sets the flag and
 * replays the detector's last result without checking the flag.
 */
package com.dorvinia.squeak.message.chat.helper.joinpermission

/**
 * 处理加入文字频道权限的回调分发。
 *
 * 内部使用 PermissionChangeDetector 去重。
 */
class JoinPermissionDispatcher(
    private val joinPermissionIn: () -> Unit,
    private val joinPermissionOut: () -> Unit
) {

    private val permissionState = ChatHelperState()
    private val changeDetector = PermissionChangeDetector()

    /**
     * 更新标记后，按上次检测结果分发回调。
     */
    fun dispatchResult(isJoinText: Int) {
        permissionState.setFlag(isJoinText)
        when (changeDetector.getLastResult()) {
            true -> joinPermissionIn()
            false -> joinPermissionOut()
            // Before any permission list has been seen there is no result, so nothing fires.
            null -> { }
        }
    }

    /**
     * 根据权限列表检测变化并分发回调。
     */
    fun dispatchPermissions(permissions: List<String>) {
        val newState = changeDetector.updateJoinTextChannel(permissions)
        permissionState.setState(newState)

        if (permissionState.isFlag()) {
            // 1：允许加入，2：禁止加入
            when (permissionState.getState()) {
                // A state of 3, the detector's no-change code, matches neither branch.
                1 -> joinPermissionIn()
                2 -> joinPermissionOut()
            }
        }
    }
}
