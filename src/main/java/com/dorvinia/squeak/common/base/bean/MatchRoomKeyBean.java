package com.dorvinia.squeak.common.base.bean;

import java.io.Serializable;

/**
 * The match data handed to the meet room page (MeetRoomIntent puts it in the route's bundle,
 * serialized); its callers read no member of it.
 */
public class MatchRoomKeyBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
