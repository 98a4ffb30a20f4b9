package com.dorvinia.squeak.live.common.cdn;

import com.dorvinia.squeak.base.base.events.BaseEvent;

/**
 * dns解析完成Event
 */
public class ParseFinishEvent extends BaseEvent<Boolean> {

}
