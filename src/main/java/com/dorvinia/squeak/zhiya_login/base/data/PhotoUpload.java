/*
 * Upload record for a photo, setting the inherited mediaType to 0 after the base constructor runs.
 */
package com.dorvinia.squeak.zhiya_login.base.data;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

public class PhotoUpload extends BaseUpload {

  public PhotoUpload() {
    super();
    mediaType = 0;
  }
}
