/*
 * Contract for storing, listing, looking up and deleting MyVoiceNews records, with single records
 * addressed by a long trend id.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.voiceNews;

import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceNews;

import java.util.List;

public interface IMyVoiceNewsHandle {

    void saveMyVoiceNew(MyVoiceNews myVoiceNews);

    List<MyVoiceNews> getMyVoiceNews();

    MyVoiceNews queryMyVoiceNew(long trendId);

    void deleteMyVoiceNew(long trendId);
}
