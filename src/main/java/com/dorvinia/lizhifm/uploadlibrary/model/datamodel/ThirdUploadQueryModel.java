/*
 * Groups an upload record with its hash and a state defaulting to 0.
 */
package com.dorvinia.lizhifm.uploadlibrary.model.datamodel;

public class ThirdUploadQueryModel {

    public BaseUpload baseUpload;
    public String hash;
    public int state = 0;

}
