/*
 * ORM entity for the voice_indentify table, inheriting its columns from BaseUpload. Its handle
 * methods ignore the instance they are called on and forward every argument to the
 * VoiceIdentifyDao singleton, so any VoiceIdentify object can serve as an entry point to the
 * table.
 */
package com.dorvinia.squeak.recordbusiness.base.database.db;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.recordbusiness.base.database.dao.identify.IVoiceIdentifyHandle;
import com.dorvinia.squeak.recordbusiness.base.database.dao.identify.VoiceIdentifyDao;

@Table("voice_indentify")
public class VoiceIdentify extends BaseUpload implements IVoiceIdentifyHandle {

    @Override
    public long insertNewUploadVoice(VoiceIdentify voiceIdentify) {
        return VoiceIdentifyDao.getInstance().insertNewUploadVoice(voiceIdentify);
    }

    @Override
    public VoiceIdentify queryVoiceIdentify(long uploadId) {
        return VoiceIdentifyDao.getInstance().queryVoiceIdentify(uploadId);
    }

    @Override
    public void updateVoiceUploadState(VoiceIdentify voiceIdentify) {
        VoiceIdentifyDao.getInstance().updateVoiceUploadState(voiceIdentify);
    }
}
