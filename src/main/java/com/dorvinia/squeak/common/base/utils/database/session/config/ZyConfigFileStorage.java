package com.dorvinia.squeak.common.base.utils.database.session.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps every key in one serialized map file (the device session, which outlives logins); the uid
 * is not used for reads or writes.
 */
public class ZyConfigFileStorage implements IConfigStorage {

    private final Map<Integer, Object> map = new ConcurrentHashMap<>();
    private final String fileName;

    public ZyConfigFileStorage(String fileName) {
        this.fileName = fileName;
        File file = new File(fileName);
        // A missing, empty or unreadable file starts with an empty map.
        if (file.exists() && file.length() != 0) {
            try {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                map.putAll((Map<? extends Integer, ?>) ois.readObject());
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUid(long uid) {
    }

    @Override
    public <T> void setValue(@SessionKey int key, T value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        synchronized (this) {
            try {
                File file = new File(fileName);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // The whole map is written again each time.
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file, false));
                oos.writeObject(new java.util.HashMap<>(map));
                oos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> T getValue(@SessionKey int key) {
        return (T) map.get(key);
    }

    @Override
    public <T> T getValueByUId(long uId, @SessionKey int key) {
        return (T) map.get(key);
    }
}
