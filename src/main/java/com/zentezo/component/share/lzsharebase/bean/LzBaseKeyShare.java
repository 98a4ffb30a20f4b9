package com.zentezo.component.share.lzsharebase.bean;

import kotlin.Metadata;

/**
 * 各个平台的KEY属性的基类
 */
@Metadata(
   bv = {1, 0, 3},
   d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"},
   d2 = {"Lcom/zentezo/component/share/lzsharebase/bean/LzBaseKeyShare;", "Lkotlin/Any;", "sharesdk_bridge_release"},
   k = 1,
   mv = {1, 1, 15}
)
public interface LzBaseKeyShare {
}
