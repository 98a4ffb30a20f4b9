/*
 * Gathers the property and event names used when reporting statistics, and keeps one process-wide
 * map of extra string parameters. addParams merges entries into that map and getParam reads them
 * back by key; TrackTitleSearcher uses this map to find a page title by simple class name when the
 * class carries no PageTitle title.
 */
package com.dorvinia.squeak.base.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计上报的参数
 */
public class ReportParams {

  public static final String FAIL_REASON = "fail_reason";
  public static final String CONTENT_TYPE = "content_type";
  public static final String BUSINESS_NUM = "business_num";
  public static final String PAGE_STATUS = "page_status";
  public static final String RESULT_TYPE = "result_type";
  public static final String STATUS = "status";
  public static final String PLATFORM_TYPE = "platform_type";
  public static final String PLATFORM_NAME = "platform_name";
  public static final String APP_DEVICE_ID = "app_device_id";
  public static final String BUILD = "build";
  public static final String USER_ID = "userId";
  public static final String POSITION = "position";
  public static final String COLUMN = "column";
  public static final String POSITION_TYPE = "position_type";
  public static final String REPORT_JSON = "report_json";
  public static final String CHANNEL_ID = "channelId";
  public static final String GUILD_ID = "guild_id";

  /**
   * 神策参数
   */
  public static final String EVENT_APP_VIEW_SCREEN = "$AppViewScreen";
  /**
   * The dollar-prefixed names and the plain ones below are distinct strings, so each must be kept
   * exactly as written for the reporting side to tell them apart.
   */
  public static final String EVENT_APP_CLICK = "$AppClick";
  public static final String EVENT_VIEW_SCREEN = "ViewScreen";
  public static final String EVENT_RESULT_BACK = "ResultBack";
  public static final String EVENT_CONTENT_EXPOSURE = "ContentExposure";
  public static final String EVENT_CONTENT_CLICK = "ContentClick";

  public static final String EVENT_ACTIVE_USERS ="EVENT_ACTIVE_USERS";
  public static final String EVENT_PUBLIC_ACTIVE_UPLOAD_OAID_RESULT ="EVENT_PUBLIC_ACTIVE_UPLOAD_OAID_RESULT";
  public static final String EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT ="EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT";

  public static final String URL_PROPERTY = "$url";
  public static final String TITLE_PROPERTY = "$title";
  public static final String PAGE_TYPE = "page_type";
  public static final String PAGE_BUSINESS_TYPE = "page_business_type";
  public static final String PAGE_BUSINESS_ID = "page_business_id";
  public static final String PAGE_CONTENT = "page_content";
  public static final String MENU = "menu";
  public static final String ELEMENT_NAME_PROPERTY = "$element_name";
  public static final String ELEMENT_BUSINESS_CONTENT = "element_business_content";
  public static final String ELEMENT_BUSINESS_TYPE = "element_business_type";
  public static final String ELEMENT_BUSINESS_ID = "element_business_id";

  /**
   * 业务类型
   */
  public static final String  BUSINESS_TYPE = "business_type";
  public static final String  CONTENT_ID = "content_id";
  public static final String  CONTENT_NAME = "content_name";
  /**
   * 被分享的用户id
   */
  public static final String  TO_USER_ID = "to_user_id";
  public static final String  SHARE_METHOD = "share_method";
  public static final String  IS_SUCCESS = "is_success";

  /**
   * Lives for the whole process and is only ever added to; nothing here removes or clears entries,
   * so a later addParams with the same key replaces the earlier value.
   */
  private static final Map<String, String> PARAMS = new HashMap<>();

  /**
   * Null or empty maps are ignored; otherwise every entry is copied in, e.g. passing
   * {"HomeActivity": "Home"} makes getParam("HomeActivity") return "Home".
   */
  public static void addParams(Map<String, String> params) {
    if (null != params && !params.isEmpty()) {
      PARAMS.putAll(params);
    }
  }

  /**
   * Returns null for any key never added, which TrackTitleSearcher treats the same as an empty
   * title.
   */
  public static String getParam(String key) {
    return PARAMS.get(key);
  }
}
