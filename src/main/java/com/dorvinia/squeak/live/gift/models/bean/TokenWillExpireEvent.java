/*
 * An event with no payload type and no members of its own.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import com.dorvinia.squeak.base.base.events.BaseEvent;

public class TokenWillExpireEvent extends BaseEvent {
}
