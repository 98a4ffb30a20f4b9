package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.base.base.views.fragments.BaseFragment

/**
 * A block of the voice room page that is built before the page's views: the page hands itself on (attach) once
 * they exist.
 */
abstract class BaseChannelRoomBlock {

    lateinit var fragment: BaseFragment

    open fun attach(fragment: BaseFragment) {
        this.fragment = fragment
    }
}
