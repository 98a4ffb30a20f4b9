/*
 * Declares operations on the signed-in user's stored voice bottles, including replacing and
 * reading the list and reading or setting the uploading flag.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.voiceBottle;

import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceBottle;

import java.util.List;

public interface IMyVoiceBottleHandle {

    void addMyVoiceBottle(List<MyVoiceBottle> myVoiceBottles);

    List<MyVoiceBottle> getMyVoiceBottle();

    void deleteMyVoiceBottle(int mType);

    List<MyVoiceBottle> getUploadingVoiceBottle();

    int updateAllMyVoiceBottleUploadStatus();

    int updateMyVoiceBottleUploadStatus(int mType, boolean enable);
}
