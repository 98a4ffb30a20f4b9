/*
 * Singleton DAO that maps VoiceIdentify rows through the shared ZyLiteOrmHelper. Every method
 * catches and logs exceptions instead of throwing, so callers see failure only as a -1 row id, a
 * null result, or nothing at all for updates.
 */
package com.dorvinia.squeak.recordbusiness.base.database.dao.identify;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.squeak.recordbusiness.base.database.db.VoiceIdentify;

import java.util.ArrayList;
import java.util.List;

public class VoiceIdentifyDao implements IVoiceIdentifyHandle {

    private ZyLiteOrmHelper mSqlDb;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    private static class VoiceIndentifyDaoInstance {
        public static final VoiceIdentifyDao INSTANCE = new VoiceIdentifyDao();
    }

    private VoiceIdentifyDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    public static VoiceIdentifyDao getInstance() {
        return VoiceIndentifyDaoInstance.INSTANCE;
    }

    @Override
    public long insertNewUploadVoice(VoiceIdentify voiceIdentify) {
        // Stays -1 when the helper is absent or the insert throws, so callers can test for
        // failure.
        long rowId = -1;
        if (mSqlDb != null) {
            try {
                rowId = mSqlDb.insert(voiceIdentify);
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        return rowId;
    }

    @Override
    public VoiceIdentify queryVoiceIdentify(long uploadId) {
        VoiceIdentify voiceIdentify = null;
        try {
            List<VoiceIdentify> voiceIdentifyList = new ArrayList<>();
            // Filters on the upload_id column with a bound parameter; if several rows match, only
            // the first one returned is used.
            voiceIdentifyList = mSqlDb.query(new QueryBuilder<>(VoiceIdentify.class)
                    .where("upload_id=?", uploadId));
            if (voiceIdentifyList != null && voiceIdentifyList.size() > 0) {
                voiceIdentify = voiceIdentifyList.get(0);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return voiceIdentify;
    }

    @Override
    public void updateVoiceUploadState(VoiceIdentify voiceIdentify) {
        try {
            // ConflictAlgorithm.Fail makes a constraint conflict abort the update as an error,
            // which the catch below then logs.
            mSqlDb.update(voiceIdentify, ConflictAlgorithm.Fail);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
