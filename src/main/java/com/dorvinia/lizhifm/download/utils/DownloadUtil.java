package com.dorvinia.lizhifm.download.utils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadUtil {

	/**
	 * Returns the text after the last '/', which is empty for a URL ending in '/'; a null url
	 * throws and falls back to a timestamp name.
	 */
	public static String getNameByUrl(String url) {
        BlockTracer2.begin(49221);
		String title = null;
		try {
			String[] parts = url.split("/");
			title = parts[parts.length - 1];
		} catch (Exception e) {
			// Fallback names are second-granular, so two failures in the same second produce the
			// same name.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
			title = format.format(new Date());
		}
        BlockTracer2.end(49221);
		return title;
	}
}
