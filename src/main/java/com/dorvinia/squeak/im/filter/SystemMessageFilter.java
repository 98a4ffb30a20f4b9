package com.dorvinia.squeak.im.filter;

/**
 * Base for system-message filters; subclasses get the fixed filter name passed to MessageFilter.
 */
public abstract class SystemMessageFilter extends MessageFilter {

    public SystemMessageFilter() {
        super("系统消息过滤器");
    }
}
