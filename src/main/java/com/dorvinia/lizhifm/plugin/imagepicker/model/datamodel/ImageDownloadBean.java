/*
 * Pairs a downloaded file with the URL it came from.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel;

import java.io.File;

public class ImageDownloadBean {
    public File file;
    public String url;
}
