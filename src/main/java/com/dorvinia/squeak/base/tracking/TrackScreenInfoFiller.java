/*
 * Builds tracking data for a page object: getScreenUrl takes the URL from the Sensors Data
 * screen-URL annotation on its class, else the simple class name, and getTrackProperties packs the
 * title and page type found by TrackTitleSearcher into a new JSONObject.
 */
package com.dorvinia.squeak.base.tracking;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl;
import com.dorvinia.lizhifm.lzlogan.Logz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills page UI properties for tracking.
 */
public class TrackScreenInfoFiller {

  public static String getScreenUrl(Object object) {
    // Null gives an empty string; an exception during lookup is logged and also leaves the empty
    // string as the result.
    if (object == null) {
      return "";
    }
    String pageUrl = "";
    try {
      SensorsDataAutoTrackAppViewScreenUrl annotation = object.getClass().getAnnotation(SensorsDataAutoTrackAppViewScreenUrl.class);
      pageUrl = annotation != null ? annotation.url() : object.getClass().getSimpleName();
    } catch (Exception e) {
      Logz.e(e);
    }

    return pageUrl;

  }

  public static JSONObject getTrackProperties(Object object) throws JSONException {
    JSONObject pageProps = new JSONObject();
    if (object == null) {
      return pageProps;
    }
    //页面标题
    pageProps.put(ReportParams.TITLE_PROPERTY, TrackTitleSearcher.getPageTitle(object));
    //页面标识符
    pageProps.put(ReportParams.PAGE_TYPE, TrackTitleSearcher.getPageType(object));
    return pageProps;
  }


}
