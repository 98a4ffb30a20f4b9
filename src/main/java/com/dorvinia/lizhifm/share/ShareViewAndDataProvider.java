/*
 * Supplies the edit view, the share data per platform id, the title and the message for a share,
 * and is released through destroy.
 */
package com.dorvinia.lizhifm.share;

import android.view.View;

import java.util.HashMap;

public interface ShareViewAndDataProvider {

	View getEditShareView();
	
	HashMap<String, String> getShareData(int id);

	HashMap<String, String> getShareDataForLizhiFM();
	
	String getShareTitle();
	
	String getShareMsg();

	void destroy();

}
