/*
 * Carries one badge count, fixed at construction since no setter exists.
 */
package com.dorvinia.squeak.common.base.event;

public class BadgeEvent
{
    private int badgeCount;

    public BadgeEvent(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
