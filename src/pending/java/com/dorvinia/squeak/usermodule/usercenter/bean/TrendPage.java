/*
 * Holds, in final fields, one page of TrendBean results: the page index, the list for that page
 * and whether more pages follow. The list reference is stored and returned as given, so a caller
 * that changes the list changes the page.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TrendPage {
   private final int pageIndex;
   @NotNull
   private final List<TrendBean> trends;
   private final boolean hasMore;

   public TrendPage(int pageIndex,@NotNull List<TrendBean> trends,boolean hasMore) {
      this.pageIndex = pageIndex;
      this.trends = trends;
      this.hasMore = hasMore;
   }

   public final int getPageIndex() {
      return this.pageIndex;
   }

   @NotNull
   public final List<TrendBean> getTrends() {
      return this.trends;
   }

   public final boolean isHasMore() {
      return this.hasMore;
   }
}
