/*
 * Contract for a store of recent voice cards: read the list, push a card, update a card's image,
 * remove cards and purge expired ones.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.recent_card;

import com.dorvinia.squeak.common.base.utils.database.db.RecentVoiceCard;

import java.util.List;

public interface IVoiceCardHandle {
    /**
     * Implicitly public static final; VoiceCardDao declares its own MAX_RECENT_CARD of the same
     * value and uses that one instead.
     */
    int MAX_RECENT_USER = 30;

    void clearOutDateVoiceCard();
    List<RecentVoiceCard> getRecentVoiceCards();
    void pushInsertVoiceCard(RecentVoiceCard card);
    void removeActiveCardFromRecent(long myId, long userId);
    void removeVoiceCard(RecentVoiceCard card);
    void updateVoiceCardInfo(long myId, long userId, String cardImage);
}
