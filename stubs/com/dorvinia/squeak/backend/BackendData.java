/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the stand-in's data, read with
 * Gson from data.json beside it (users with their phones and profile fields, the SMS code it "sends"),
 * and what the app writes during the run (sessions, codes sent, profile edits), kept in memory only.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class BackendData {

    /** Where data.json is read from when it is not on the class path (from the project's root). */
    private static final String DATA_FILE = "stubs/com/dorvinia/squeak/backend/data.json";

    /** One user of data.json; the names are those of the app's user protobuf (zycomusermodel.user). */
    static final class UserRecord {
        long userId;
        String phone;
        String password;
        int flag;
        String nickname;
        String name;
        int gender;
        String birthday;
        int age;
        String constellation;
        String country;
        String province;
        String city;
        String job;
        String company;
        String school;
        int height;
        String tags;
        int status;
        String portrait;
        boolean isDefaultPortrait;
        String cardImage;
        String band;
    }

    /** The layout of data.json. */
    private static final class DataFile {
        String smsCode;
        List<UserRecord> users;
    }

    private final String mSmsCode;
    private final Map<Long, UserRecord> mUsers = new HashMap<>();
    private final Map<String, Long> mSessions = new HashMap<>();
    private final Map<String, String> mCodesSent = new HashMap<>();

    private BackendData(DataFile file) {
        mSmsCode = file.smsCode != null ? file.smsCode : "";
        if (file.users != null) {
            for (UserRecord u : file.users) {
                mUsers.put(u.userId, u);
            }
        }
    }

    static BackendData load() throws IOException {
        InputStream in = BackendData.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream(DATA_FILE);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new BackendData(new Gson().fromJson(reader, DataFile.class));
        }
    }

    /** The app sends phones as "+86-13800000001"; the data keeps the number after the country code. */
    static String phoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        int dash = p.lastIndexOf('-');
        if (p.startsWith("+") && dash > 0) {
            p = p.substring(dash + 1);
        }
        return p;
    }

    synchronized UserRecord user(long userId) {
        return mUsers.get(userId);
    }

    synchronized UserRecord userByPhone(String phone) {
        String number = phoneNumber(phone);
        if (number.isEmpty()) {
            return null;
        }
        for (UserRecord u : mUsers.values()) {
            if (number.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** A new account for a phone that logs in for the first time: no profile yet. */
    synchronized UserRecord addUser(String phone) {
        long id = 100001;
        for (long known : mUsers.keySet()) {
            id = Math.max(id, known + 1);
        }
        UserRecord u = new UserRecord();
        u.userId = id;
        u.phone = phoneNumber(phone);
        u.status = 1;
        u.isDefaultPortrait = true;
        mUsers.put(id, u);
        return u;
    }

    /** "Sends" the SMS code to a phone: it is remembered for the login that follows, and returned. */
    synchronized String sendCode(String phone) {
        mCodesSent.put(phoneNumber(phone), mSmsCode);
        return mSmsCode;
    }

    /** Whether code is the one last sent to this phone. */
    synchronized boolean checkCode(String phone, String code) {
        String sent = mCodesSent.get(phoneNumber(phone));
        return sent != null && !sent.isEmpty() && sent.equals(code);
    }

    synchronized String newSession(long userId) {
        String key = UUID.randomUUID().toString();
        mSessions.put(key, userId);
        return key;
    }

    /** The user of a session key, or 0. */
    synchronized long sessionUser(String key) {
        Long uid = key == null ? null : mSessions.get(key);
        return uid != null ? uid : 0L;
    }

    synchronized void endSession(String key) {
        if (key != null) {
            mSessions.remove(key);
        }
    }

    /**
     * The account flag that the login answers carry: the user's own flag, plus 0x1 when a phone is
     * bound and 0x8 while the profile has no nickname yet (the app then asks for it).
     */
    synchronized int loginFlag(UserRecord u) {
        int flag = u.flag;
        if (u.phone != null && !u.phone.isEmpty()) {
            flag |= 0x1;
        }
        if (u.nickname == null || u.nickname.isEmpty()) {
            flag |= 0x8;
        }
        return flag;
    }

    synchronized List<UserRecord> users(List<Long> ids) {
        List<UserRecord> found = new ArrayList<>();
        for (long id : ids) {
            UserRecord u = mUsers.get(id);
            if (u != null) {
                found.add(u);
            }
        }
        return found;
    }
}
