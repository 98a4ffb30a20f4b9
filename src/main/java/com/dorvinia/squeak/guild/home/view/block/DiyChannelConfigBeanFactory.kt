/*
 * Supplies a new default DIYChannelConfigBean each time it is invoked.
 */
package com.dorvinia.squeak.guild.home.view.block

import com.dorvinia.squeak.guild.setting.bean.DIYChannelConfigBean

object DiyChannelConfigBeanFactory : () -> DIYChannelConfigBean {
    override fun invoke() = DIYChannelConfigBean()

}
