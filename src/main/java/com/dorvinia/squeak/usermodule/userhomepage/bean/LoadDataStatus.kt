package com.dorvinia.squeak.usermodule.userhomepage.bean

/**
 * Where a home page section's load stands: not loaded yet (or reloading), loaded, or failed.
 */
enum class LoadDataStatus {
    INIT,
    SUCCESSFUL,
    FAIL
}
