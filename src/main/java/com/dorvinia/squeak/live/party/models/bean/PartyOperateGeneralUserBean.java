/*
 * Turns a party admin list or comment ban list response into a list of User objects; both
 * overloads share the same steps and differ only in which repeated field they read.
 */
package com.dorvinia.squeak.live.party.models.bean;

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class PartyOperateGeneralUserBean {

    /**
     * Set by both converters to a non-null list.
     */
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }


    /**
     * users is never null: an empty response yields an empty list, and each PartyGeneralUser maps
     * to one User via User.transForPartyGeneralUser, in response order.
     */
    public static PartyOperateGeneralUserBean covertFromProtocol(ZYPartyBusinessPtlbuf.ResponsePartyAdminList responseAdminList) {
        PartyOperateGeneralUserBean partyOperateGeneralUserBean = new PartyOperateGeneralUserBean();
        List<User> users = new ArrayList<>();
        final List<ZYPartyModelPtlbuf.PartyGeneralUser> adminListList = responseAdminList.getAdminListList();
        if (responseAdminList.getAdminListCount() > 0 && adminListList != null) {
            for (int index = 0; index < adminListList.size(); index++) {
                users.add(User.transForPartyGeneralUser(adminListList.get(index)));
            }
        }
        partyOperateGeneralUserBean.setUsers(users);
        return partyOperateGeneralUserBean;
    }

    /**
     * Same as the admin list overload, but reads banList; for example, a response with three
     * banned entries yields three Users in that order.
     */
    public static PartyOperateGeneralUserBean covertFromProtocol(ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList partyCommentBanListPtl) {
        PartyOperateGeneralUserBean partyOperateGeneralUserBean = new PartyOperateGeneralUserBean();
        List<User> users = new ArrayList<>();
        final List<ZYPartyModelPtlbuf.PartyGeneralUser> banListList = partyCommentBanListPtl.getBanListList();
        if (partyCommentBanListPtl.getBanListCount() > 0 && banListList != null) {
            for (int index = 0; index < banListList.size(); index++) {
                users.add(User.transForPartyGeneralUser(banListList.get(index)));
            }
        }
        partyOperateGeneralUserBean.setUsers(users);
        return partyOperateGeneralUserBean;
    }


}
