/*
 * Each call returns a new MutableLiveData already holding LoadDataStatus.INIT, so an observer sees
 * INIT at once, before any load status is set.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import androidx.lifecycle.MutableLiveData
import com.dorvinia.squeak.usermodule.userhomepage.bean.LoadDataStatus

object UserLoadStatusLiveDataInit : () -> MutableLiveData<LoadDataStatus> {
    override fun invoke(): MutableLiveData<LoadDataStatus> = create()
    private fun create(): MutableLiveData<LoadDataStatus> {
        return MutableLiveData(LoadDataStatus.INIT)
    }
}
