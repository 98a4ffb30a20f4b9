package com.dorvinia.squeak.guild.setting.interfaces

/**
 * Told when a permission row of the permission settings list is switched on (status 1) or off
 * (status 0).
 */
interface PermissionItemSelectChangeListener {
    fun onItemSelectChange(permission: String?, status: Int)
}
