/*
 * Holds an integer in-site type code with one named constant.
 */
package com.dorvinia.squeak.im.im5.bean.content.ext

class InSiteTypeExtra(val inSiteType: Int) {
    companion object {
        const val IN_SITE_TYPE_GUILD_INVITATION = 0
    }
}
