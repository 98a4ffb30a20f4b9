/*
 * Maps a type string to a lazily created audio guide handler, caching one card and one chat
 * instance in static fields so repeated lookups share the same handler and its state.
 */
package com.dorvinia.squeak.common.base.manager.audio.guide;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * @Description: 总服务
 */
class GuideServices {
    public static BaseService cardService;
    public static BaseService chatService;
    public static final String TYPE_CARD = "CARD";
    public static final String TYPE_CHAT = "CHAT";

    public static BaseService getCardService() {
        BlockTracer2.enter(70949);
        BaseService service = getService(TYPE_CARD);
        BlockTracer2.exit(70949);
        return service;
    }

    public static BaseService getChatService() {
        BlockTracer2.enter(70950);
        BaseService service = getService(TYPE_CHAT);
        BlockTracer2.exit(70950);
        return service;
    }

    /**
     * Any type other than the two constants, including null, yields null; the comparison starts
     * from the constant, so a null type does not throw.
     */
    public static BaseService getService(String type) {
        BlockTracer2.enter(70948);
        BaseService service = null;
        if (TYPE_CARD.equals(type)) {
            if (cardService == null) {
                cardService = new CardAudioGuideHandler();
            }
            service = cardService;
        } else if (TYPE_CHAT.equals(type)) {
            if (chatService == null) {
                chatService = new LetterAudioGuideHandler();
            }
            service = chatService;
        }
        BlockTracer2.exit(70948);
        return service;
    }
}
