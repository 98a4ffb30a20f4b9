/*
 * Keeps a concurrent map from the integer type in each content class's MessageTag annotation to
 * that class. It uses the map to turn a stored type and content string back into an IM5MsgContent
 * object. Classes are registered one at a time or from a list. decodeContent creates the matching
 * class through its no-argument constructor and lets that instance decode the string.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.MessageTag;
import com.zentezo.im5.sdk.service.IM5Service2;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MsgTypeRegistry implements IM5Service2 {
    private static final String TAG = "im5.IM5MsgTypeService";
    /**
     * Keyed by MessageTag.type(); registering another class with the same type replaces the
     * earlier one.
     */
    private ConcurrentMap<Integer, Class<? extends IM5MsgContent>> contentClasses = new ConcurrentHashMap<>();

    @Override
    public void destroy() {
    }

    /**
     * A null class throws. A class without MessageTag, or whose annotation lookup throws, is
     * logged and skipped without error. The registry is returned so calls can be chained.
     */
    public MsgTypeRegistry registerMsgType(Class<? extends IM5MsgContent> cls) {
        MessageTag messageTag;
        BlockTracer2.enter(6803);
        if (cls == null) {
            RuntimeException runtimeException = new RuntimeException("IM5MsgContent class is null");
            BlockTracer2.exit(6803);
            throw runtimeException;
        } else {
            try {
                messageTag = cls.getAnnotation(MessageTag.class);
            } catch (Exception e) {
                Throwable th = e;
                Logs.e(TAG, "registerMsgType() Exception:" + th.getMessage());
                messageTag = null;
            }
            Logs.d(TAG, "registerMsgType() type=" + messageTag);
            if (messageTag != null) {
                this.contentClasses.put(messageTag.type(), cls);
            }
            BlockTracer2.exit(6803);
            return this;
        }
    }

    /**
     * A null list throws. Classes are registered in list order, so a null element throws partway
     * through and leaves the earlier entries registered.
     */
    public MsgTypeRegistry registerMsgTypes(List<Class<? extends IM5MsgContent>> list) {
        BlockTracer2.enter(6804);
        if (list == null) {
            RuntimeException runtimeException = new RuntimeException("IM5MsgContent class is null");
            BlockTracer2.exit(6804);
            throw runtimeException;
        }
        for (Class<? extends IM5MsgContent> cls : list) {
            registerMsgType(cls);
        }
        BlockTracer2.exit(6804);
        return this;
    }

    /**
     * Decoding failures do not propagate: any exception from instantiation or decode is logged and
     * null is returned. If neither the given type nor type 0 is registered, cls stays null. The
     * NullPointerException from newInstance is then caught the same way, so the caller gets null.
     */
    public IM5MsgContent decodeContent(int type, String content) {
        BlockTracer2.enter(6810);
        Class<? extends IM5MsgContent> cls = getContentClass(type);
        // Unregistered types fall back to the content class registered for type 0
        if (cls == null) {
            cls = getContentClass(0);
        }
        try {
            IM5MsgContent newInstance = cls.newInstance();
            newInstance.decode(content);
            BlockTracer2.exit(6810);
            return newInstance;
        } catch (IllegalAccessException e) {
            String message = e.getMessage();
            Logs.e(TAG, message);
            BlockTracer2.exit(6810);
            return null;
        } catch (java.lang.InstantiationException e) {
            String message = e.getMessage();
            Logs.e(TAG, message);
            BlockTracer2.exit(6810);
            return null;
        } catch (Exception e) {
            String message = e.getMessage();
            Logs.e(TAG, message);
            BlockTracer2.exit(6810);
            return null;
        }
    }

    /**
     * Returns null for a type that was never registered.
     */
    public Class<? extends IM5MsgContent> getContentClass(int type) {
        BlockTracer2.enter(6806);
        Class<? extends IM5MsgContent> cls = this.contentClasses.get(type);
        BlockTracer2.exit(6806);
        return cls;
    }
}
