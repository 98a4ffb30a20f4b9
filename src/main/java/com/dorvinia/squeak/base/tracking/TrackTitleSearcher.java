/*
 * Resolves a page title and page type from the PageTitle annotation on an object's class, with
 * titles falling back to the ReportParams map and then to the simple class name.
 */
package com.dorvinia.squeak.base.tracking;

import java.util.Map;

/**
 * @see PageTitle
 */
 class TrackTitleSearcher {

  private TrackTitleSearcher() {
    throw new IllegalStateException("Utility Class");
  }


  static void addParams(Map<String, String> params) {
    ReportParams.addParams(params);
  }

  private static String getAnnotationTitle(Object object) {
    PageTitle pageTitle = object.getClass().getAnnotation(PageTitle.class);
    return pageTitle != null ? pageTitle.title() : "";
  }


  private static String getParam(String key) {
    return ReportParams.getParam(key);
  }

  private static boolean isBlank(String title) {
    return title == null || title.isEmpty();
  }


  static String getPageTitle(Object object) {
    if (object == null) {
      return "";
    }
    String pageTitle = "";
    try {
      // Stays empty when the annotation gives a title and is only filled on the fallback path,
      // e.g. class Foo with no title and no map key "Foo" yields "Foo".
      String simpleName = "";
      String annotationTitle = getAnnotationTitle(object);
      // fall back to a title registered for the simple class name
      if (isBlank(annotationTitle)) {
        simpleName = object.getClass().getSimpleName();
        annotationTitle = getParam(simpleName);
      }
      // use the simple class name if no title is defined
      pageTitle = isBlank(annotationTitle) ? simpleName : annotationTitle;
    } catch (Exception e) {

    }
    return pageTitle;
  }

  /**
   * Has no null check, so a null object throws; TrackScreenInfoFiller calls it only after its own
   * null check.
   */
  public static String getPageType(Object object) {
    PageTitle pageTitle = object.getClass().getAnnotation(PageTitle.class);
    return pageTitle != null ? pageTitle.pageType() : "";
  }


}
