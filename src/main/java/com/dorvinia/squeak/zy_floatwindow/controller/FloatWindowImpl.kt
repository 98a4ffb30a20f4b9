/*
 * Controls one floating button and its optional full-screen menu. initSetting wires the button to
 * toggle the menu and the menu to close itself on tap, then show, dismiss and updateByScreenChange
 * drive both views while shown and menuExpanded track what is visible.
 */
package com.dorvinia.squeak.zy_floatwindow.controller

import com.dorvinia.squeak.common.base.bean.club.ClubRoomInfo
import com.dorvinia.squeak.zy_floatwindow.base.BaseFloatView
import com.dorvinia.squeak.zy_floatwindow.base.BaseMenuView
import com.dorvinia.squeak.zy_floatwindow.interfaces.IFloatWindowKt

internal class FloatWindowImpl:
        IFloatWindowKt {

    private var menuView: BaseMenuView?=null
    private var floatView: BaseFloatView?=null

    private var shown = false

    /**
     * True while the menu is open; a menu tap and dismiss reset it, so the next button tap opens
     * the menu again.
     */
    private var menuExpanded = false

    override fun initSetting(builder: FloatWindowState.Builder) {

        builder.floatView?.also {

            /**加载--初始大小、位置、触摸事件*/
            it.applyBuilder(builder)

            it.setOnClickListener {
                /**根据菜单是否展开，展开/关闭菜单*/
                menuExpanded = !menuExpanded
                if(menuExpanded){
                    // menuView is assigned after this listener is set, but it is read at click
                    // time, so the menu is available by then. Its size follows a screen change
                    // made while it was closed.
                    menuView?.run { show(); updateByScreenChange() }
                } else {
                    menuView?.dismiss()
                }
            }
            this.floatView = it
        }




        builder.menuView?.also { menu ->

            menu.setOnClickListener {
                menu.dismiss()
                menuExpanded = false //同时将切换按钮设置为false
            }
            this.menuView = menu
        }


    }

    override fun isShown(): Boolean = shown

    override fun dismiss() {
        // A second dismiss does nothing; clearing menuExpanded means the menu starts closed after
        // the next show.
        if(!shown) return
        shown = false
        menuExpanded = false
        floatView?.dismiss()
        menuView?.dismiss()
    }

    override fun show() {
        // Only the button appears here; the menu opens later through the button's click listener.
        floatView?.show()
        shown = true
    }

    override fun updateRoomInfo(roomInfo: ClubRoomInfo) {
        menuView?.updateRoomInfo(roomInfo)
    }

    override fun updateByScreenChange() {
        floatView?.updateByScreenChange()
        if (menuExpanded) menuView?.updateByScreenChange()
    }

}
