/*
 * Passes a list of User objects as its BaseEvent data and adds no behaviour beyond holding that
 * list.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.base.base.events.BaseEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

/**
 *  派对房中的管理员列表
 */
public class PartyAdminListEvent extends BaseEvent<List<User>>  {

    public PartyAdminListEvent(List<User> data) {
        super(data);
    }
}
