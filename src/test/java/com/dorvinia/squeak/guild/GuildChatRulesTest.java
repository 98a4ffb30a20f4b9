package com.dorvinia.squeak.guild;

import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem;
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem;
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem;
import com.dorvinia.squeak.guild.setting.bean.DIYChannelConfigBean;
import com.dorvinia.squeak.guild.setting.bean.MemberGroupColorBean;
import com.dorvinia.squeak.message.chat.helper.AtTargetIndex;
import com.dorvinia.squeak.message.chat.helper.AtTextUtils;
import com.dorvinia.squeak.message.date.ChatTimeUtils;

import fm.zhiya.guild.protocol.bean.ChannelDataObject;
import fm.zhiya.guild.protocol.bean.ChannelObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the guild and chat jobs rest on: a channel row made from the server's channel, the link channel's
 * page options as bits, the mentions of a chat text, and when a chat shows the time again.
 */
public class GuildChatRulesTest {

    @Test
    public void channelItemTakesTheServersChannel() {
        ChannelObject channel = new ChannelObject("c1", "general", 1, 0, "cat", 3, false);
        ChannelDataObject data = new ChannelDataObject(false, 0, 0, 0, "");
        ChannelItem item = new TextChannelItem("g1", channel, data);
        assertEquals("g1", item.getGuildId());
        assertEquals("c1", item.getId());
        assertEquals("general", item.getName());
        assertEquals("cat", item.getCategoryId());
        assertEquals(1, item.getType());
        assertEquals(3, new ForumChannelItem("g1", "c2", "posts").getType());
    }

    @Test
    public void linkChannelOptionsRoundTripThroughTheirBits() {
        DIYChannelConfigBean bean = new DIYChannelConfigBean();
        bean.setSupportHorizontal(true);
        assertEquals(1, bean.toBinaryInt());
        bean.setHideStatusBar(true);
        assertEquals(3, bean.toBinaryInt());

        DIYChannelConfigBean read = new DIYChannelConfigBean();
        read.intiByConfig(2);
        assertFalse(read.isSupportHorizontal());
        assertTrue(read.isHideStatusBar());
    }

    @Test
    public void mentionsAreFoundInTextOrder() {
        ArrayList<AtTargetIndex> list = AtTextUtils.INSTANCE.getAtList("hi @ann and @bob!");
        assertEquals(2, list.size());
        assertEquals(new AtTargetIndex(3, 7, "@ann"), list.get(0));
        assertEquals("@bob!", list.get(1).getContent());
        assertTrue(AtTextUtils.INSTANCE.getAtList("no mention").isEmpty());
    }

    @Test
    public void chatShowsTheTimeAgainAfterFiveMinutes() {
        Date start = new Date(1_000_000L);
        assertTrue(ChatTimeUtils.INSTANCE.isSameTimeSlot(start, new Date(1_000_000L + 4 * 60 * 1000L)));
        assertFalse(ChatTimeUtils.INSTANCE.isSameTimeSlot(start, new Date(1_000_000L + 5 * 60 * 1000L)));
    }

    @Test
    public void memberGroupColourCheckIsReadBack() {
        MemberGroupColorBean bean = new MemberGroupColorBean("#FF0000", "red", false);
        bean.check = true;
        assertTrue(bean.isCheck());
    }
}
