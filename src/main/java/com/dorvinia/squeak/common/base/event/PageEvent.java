/*
 * Carries a page number and whether more pages follow; the constructor takes page first.
 */
package com.dorvinia.squeak.common.base.event;

public class PageEvent {
    public boolean hasMore;
    public int page;

    public PageEvent(int page, boolean hasMore) {
        this.page = page;
        this.hasMore = hasMore;
    }
}
