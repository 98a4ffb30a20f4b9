/*
 * Acts as a LiveData observer that ignores the emitted value: on every change it clears bit 8 of
 * session value 12 if it is set, sends the invitee code and tells the user module service that a
 * newly registered user is entering for the first time. Its one shared instance is typed to Any so
 * it can observe LiveData of any type.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view

import androidx.lifecycle.Observer
import com.dorvinia.squeak.common.base.manager.invitation.GetInvitationManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

internal class FirstEntryObserver<T> : Observer<T> {
    companion object {
        val instance = FirstEntryObserver<Any>()
    }

    override fun onChanged(t: T) {
        val session = ZySessionDbHelper.getSession()
        val property = session.getValue(12) as Int
        // Bit 8 (the profile still needs filling) is cleared once the profile is filled.
        if (property and 8 == 8) {
            // Only bit 8 changes; for example, 13 becomes 5 and 12 becomes 4.
            session.setValue(12, property and 8.inv())
        }
        GetInvitationManager.getInstance().sendInviteeCode()
        ServiceLocator.userModuleService.setNewRegisterFirstEntry(true)
    }

}
