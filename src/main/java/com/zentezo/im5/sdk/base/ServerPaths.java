/*
 * Keeps the host used for short-domain requests and the relative request paths used to reach the
 * servers. getShortHost fills a static cache from HostService on first use and returns the cached
 * value afterwards. setShortHost replaces the cached value, and the next getShortHost returns it
 * without asking the service. The path fields are public, static and not final, so any code can
 * read or reassign them. Each one starts with /cgi-bin/ followed by a sub-area such as acc-bin,
 * chat-bin, push-bin, statistics-bin or user-bin.
 */
package com.zentezo.im5.sdk.base;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.appdns.HostService;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;

public class ServerPaths {
    /**
     * Starts as null, so the first getShortHost call looks the host up. It is one value shared by
     * every caller in the process.
     */
    private static String shortHost = null;

    public static String getShortHost() {
        BlockTracer2.begin(6959);
        // TextUtils.isEmpty treats both null and "" as empty. If HostService returns "", the field
        // holds "" and the next call queries the service again, so an empty answer is never
        // cached.
        if (TextUtils.isEmpty(shortHost)) {
            shortHost = IM5ServiceProvider.getService(HostService.class).getShortHost();
        }
        // Logs on every call, not only after a lookup.
        Logs.i("IM5", "shortHost = " + shortHost);
        String host = shortHost;
        BlockTracer2.end(6959);
        return host;
    }

    /**
     * Passing null or an empty string clears the cache, so the next getShortHost asks HostService
     * again.
     */
    public static void setShortHost(String shortHost) {
        ServerPaths.shortHost = shortHost;
    }

    //注册用户路径
    public static String registerPath = "/cgi-bin/acc-bin/register";
    //手动认证用户信息路径
    public static String manualAuthPath = "/cgi-bin/acc-bin/manualauth";
    //自动认证用户
    public static String autoAuthPath = "/cgi-bin/acc-bin/autoauth";
    //登录接口
    public static String loginPath = "/cgi-bin/acc-bin/login";
    //注销接口
    public static String logoutPath = "/cgi-bin/acc-bin/logout";
    //发送消息接口
    public static String sendMessagePath = "/cgi-bin/chat-bin/sendmsg";
    //获取消息接口
    public static String getMessagesPath = "/cgi-bin/chat-bin/getmsgs";
    //获取历史消息接口
    public static String historyMessagesPath = "/cgi-bin/chat-bin/gethistorymsgs";
    //范围拉取历史消息接口
    public static String rangeHistoryPath = "/cgi-bin/chat-bin/getrangehistory";
    //获取会话接口
    public static String getConversationsPath = "/cgi-bin/chat-bin/getconversations";

    public static String deleteMessagePath = "/cgi-bin/chat-bin/deletemessage";

    public static String clearMessagePath = "/cgi-bin/chat-bin/clearmessage";

    public static String deleteConversationsPath = "/cgi-bin/chat-bin/deleteconversations";

    public static String enterConversationPath = "/cgi-bin/chat-bin/enterconversation";

    public static String outConversationPath = "/cgi-bin/chat-bin/outconversation";

    public static String clearUnreadStatusPath = "/cgi-bin/chat-bin/clearunreadstatus";

    /**
     * The only path under push-bin.
     */
    public static String updateTokenPath = "/cgi-bin/push-bin/updatetoken";

    /**
     * The only path under statistics-bin, with an extra notification segment before receipt.
     */
    public static String notificationReceiptPath = "/cgi-bin/statistics-bin/notification/receipt";

    public static String recallMessagePath = "/cgi-bin/chat-bin/recallmsg";

    //joinChatRoom reach to chatroom
    public static String joinChatRoomPath = "/cgi-bin/chat-bin/joinchatroom";

    //quit from chatroom
    public static String quitChatRoomPath = "/cgi-bin/chat-bin/quitchatroom";

    //update conversation
    public static String updateConversationPath = "/cgi-bin/chat-bin/updateconversation";

    //get chatroom messages
    public static String chatRoomMessagesPath = "/cgi-bin/chat-bin/getchatroommsgs";

    //get chatroom history messages
    public static String chatRoomHistoryPath = "/cgi-bin/chat-bin/getchatroomhistorymsgs";

    //get group history messages
    public static String groupHistoryPath = "/cgi-bin/chat-bin/getgrouphistory";

    //get chatroom range history messages
    public static String chatRoomRangeHistoryPath = "/cgi-bin/chat-bin/getchatroomrangehistory";

    //get blacklist status
    public static String blacklistStatusPath = "/cgi-bin/user-bin/blacklist/getstatus";

    //query blacklist
    public static String blacklistQueryPath = "/cgi-bin/user-bin/blacklist/query";

    //add blacklist
    public static String blacklistAddPath = "/cgi-bin/user-bin/blacklist/add";

    //remove blacklist
    public static String blacklistRemovePath = "/cgi-bin/user-bin/blacklist/remove";

    //edit message content
    public static String editMessageContentPath = "/cgi-bin/chat-bin/editmsgcontent";

    //sync group conversations
    public static String syncGroupConversationsPath = "/cgi-bin/chat-bin/syncgroupconversations";

    //sync group timeline
    public static String syncGroupTimelinePath = "/cgi-bin/chat-bin/syncgrouptimeline";

    /**
     * blockConversationPath and blockConversationsPath differ only by the trailing "s" and name
     * different endpoints, so choose by exact name.
     */
    public static String blockStatusPath = "/cgi-bin/chat-bin/getblockstatus";

    public static String blockConversationPath = "/cgi-bin/chat-bin/blockconversation";

    public static String blockConversationsPath = "/cgi-bin/chat-bin/blockconversations";
    public static String clearGroupUnreadPath = "/cgi-bin/chat-bin/cleargroupunread";
}
