/*
 * Deep-copies a Serializable object by writing it to an in-memory byte array and reading a fresh
 * object graph back from that array.
 */
package com.zentezo.im5.sdk.utils;

import com.zentezo.im5.mlog.Logs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CloneUtils {

    private static final String TAG = "im5.CloneUtils";

    /**
     * 深拷贝 通过序列化的方式
     */
    public static <T extends Serializable> T deepCopy(T obj) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            // 序列化
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // Every object reachable from obj must be serializable, or writeObject throws, the
            // failure is logged and null is returned; a null obj simply copies to null.
            oos.writeObject(obj);

            // 反序列化
            bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            return (T) ois.readObject();

        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } finally {
            // Only the object streams are closed, because the byte-array streams hold no system
            // resources; this runs after the copy has been read, on success as well as on failure.
            try {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
