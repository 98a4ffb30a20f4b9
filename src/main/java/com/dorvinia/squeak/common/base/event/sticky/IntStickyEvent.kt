/*
 * Posts an Int as a sticky event, so a subscriber that registers later still receives the latest
 * value.
 */
package com.dorvinia.squeak.common.base.event.sticky

import com.dorvinia.squeak.base.guild.ValueHolder
import org.greenrobot.eventbus.EventBus

class IntStickyEvent constructor():ValueHolder<Int>() {

    companion object{
        fun post(value:Int){
            EventBus.getDefault().postSticky(IntStickyEvent().setValue(value))
        }

    }

}
