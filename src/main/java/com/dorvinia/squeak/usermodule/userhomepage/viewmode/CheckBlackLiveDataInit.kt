/*
 * Each call returns a new MutableLiveData<Boolean> with no value set, so observers receive nothing
 * until one is set.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import androidx.lifecycle.MutableLiveData

object CheckBlackLiveDataInit : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = create()
    private fun create(): MutableLiveData<Boolean> {

        return MutableLiveData()
    }
}
