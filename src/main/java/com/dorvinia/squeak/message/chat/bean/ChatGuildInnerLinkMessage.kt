/*
 * Represents an in-site link chat message and turns the link extra data in its content into a
 * lazily built list of website cards for display.
 */
package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.im.im5.bean.content.ZYIMInSiteMessage
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYExternalLinkWebsite

/**
 * 频道内链消息
 */
class ChatGuildInnerLinkMessage(
        direction: MessageDirection = MessageDirection.DIRECTION_RECEIVER,
        msg: IMessage,
        isNeedShowTime: Boolean = false,
        isNeedMerge: Boolean = false) : ChatBaseMessage(direction, msg, isNeedShowTime, isNeedMerge) {


    /**
     * 获取 频道内链数据列表
     */
     private val externalLinkCardList: ArrayList<MultiEntity> = ArrayList()
   fun getExternalLinkCardList():ArrayList<MultiEntity>{
        // An empty list counts as not yet built, so a message with no type 0 links rebuilds, and
        // again finds nothing, on every call.
        if (externalLinkCardList.isNotEmpty()){
            return externalLinkCardList
        }
        // If the content extra or its link extra is null, the block is skipped and the empty list
        // is returned.
        getContentExtra()?.externalLinkExtra?.apply {
           for (externalLink in externalLinkList){
               // Only type 0 entries become cards: parseData is parsed by GsonUtil into a Website
               // and wrapped with the type and url; other types are dropped.
               if(externalLink.type == 0){
                   externalLinkCardList.add(ZYExternalLinkWebsite(externalLink.type,
                           GsonUtil.fromJson(externalLink.parseData, ZYExternalLinkWebsite.Website::class.java),externalLink.url))
               }

           }
       }

       // Returns the field itself, so every caller shares one mutable list.
       return externalLinkCardList
   }


    override fun getZYIM5Message(): ZYIMInSiteMessage? {
        return msg?.content as? ZYIMInSiteMessage
    }



}
