/*
 * Lazy singleton factory for the record module's network calls. Each send method builds a fresh
 * scene, passing any arguments through, and hands it to the inherited create. It returns a
 * SceneHelper typed by the matching protobuf response, so callers receive the parsed reply.
 */
package com.dorvinia.squeak.recordbusiness.base.network;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.recordbusiness.base.network.scene.ITUploadRecordScene;
import com.dorvinia.squeak.recordbusiness.base.network.scene.ITVoiceIdentificationInfoScene;
import com.dorvinia.squeak.recordbusiness.base.network.scene.ITVoiceIdentificationTemplatesScene;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class RecordSceneWrapper extends BaseSceneWrapper {

    /**
     * The holder class defers creating the instance until the first getInstance call.
     */
    private static class RecordSceneWrapperInstance {
        private static final RecordSceneWrapper INSTANCE = new RecordSceneWrapper();
    }

    private RecordSceneWrapper() {
    }

    public static RecordSceneWrapper getInstance() {
        return RecordSceneWrapperInstance.INSTANCE;
    }

    public SceneHelper<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationInfo> sendITVoiceIdentificationInfoScene() {
        return create(new ITVoiceIdentificationInfoScene());
    }

    public SceneHelper<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates> sendITVoiceIdentificationTemplatesScene() {
        return create(new ITVoiceIdentificationTemplatesScene());
    }

    /**
     * size and templateId are handed unchanged to the scene; this method does no checking of
     * either.
     */
    public SceneHelper<ZYSoundcardBusinessPtlbuf.ResponseUploadRecord> sendITUploadRecordScene(int size, long templateId) {
        return create(new ITUploadRecordScene(size, templateId));
    }
}
