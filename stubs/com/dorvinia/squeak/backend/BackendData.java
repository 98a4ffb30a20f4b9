/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the stand-in's data, read with
 * Gson from data.json beside it (users with their phones and profile fields, the SMS code it "sends",
 * servers (guilds) with their members, channel categories and channels, the posts of forum channels), and what the app writes
 * during the run (sessions, codes sent, profile edits, created or joined servers, the messages of
 * the IM5 chat rooms of text channels), kept in memory only.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;
import com.zentezo.im5.proto.Message;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        /** The interest tags the user picked (the new-profile flow reports them). */
        List<String> interests;
        /** The new-message settings (zycomusermodel.userSetting): all allowed until the user changes them. */
        boolean allowChattedByFans = true;
        boolean allowChattedByPicks = true;
        boolean receiveFriendPartyNotice = true;
        /** The coins in the user's wallet (the app's wallet: coin). */
        int coins;
        /** The user's coin transactions, newest first (the app's transactionRecord). */
        List<TransactionRecord> transactions;
        /** The users this user blocked (the settings' blacklist), in the order they were blocked. */
        List<Long> blacklist;
        /** The user's own settings by name (the privacy switches: settingName to settingValue). */
        Map<String, Integer> settings;
        /** The real-name verification state of the teen setting (0 none, 1 in review, 2 verified, 3 refused). */
        int verifyStatus;
        /** The user's friends (both sides list each other) and the users it follows (a friend request follows). */
        List<Long> friends;
        List<Long> following;
        /** The user's signature (the introduction of its profile). */
        String signature;
        /** The online state the user picked (OnlineStatusUtil: 1 online, 3 away, 0 invisible, 2 do not disturb); none: online. */
        Integer onlineStatus;
        /** The user's voice card (the app's userVoiceCard); none: the user has no card and the match offers it to nobody. */
        VoiceCardRecord voiceCard;
        /** The users whose voice cards this user enjoyed (two who enjoyed each other are a match) or passed. */
        List<Long> enjoys;
        List<Long> passed;
    }

    /** A voice card; the names are those of the app's userVoiceCard. */
    static final class VoiceCardRecord {
        String voiceUrl;
        String tone;
        int score;
        List<String> tags;
        String message;
    }

    /** A pending friend request from one user to another; requestId is given at load when data.json leaves it out. */
    static final class FriendRequestRecord {
        String requestId;
        long fromUserId;
        long toUserId;
    }

    /** A coin transaction; the names are those of the app's transactionRecord (type 1 in, 2 out; time in seconds). */
    static final class TransactionRecord {
        long transactionId;
        int type;
        int amount;
        String content;
        int time;
    }

    /** A coin product the app sells; the names are those of the app's product, payments: paymentMethod types. */
    static final class CoinProductRecord {
        long id;
        String name;
        int count;
        int fee;
        int price;
        List<Integer> payments;
    }

    /** The newest version of the app (the app's update): versionCode above the app's own means an update. */
    static final class UpdateRecord {
        int versionCode;
        String version;
        int minVersion;
        String feature;
        String forceFeature;
        /** The file name the download serves (LThriftServer's /download/), and the text it holds. */
        String file;
        String content;
    }

    /** The activity popup of the home (op 22536); image names the one-colour picture /images/ serves, in color. */
    static final class ActivityPopUpRecord {
        long popId;
        int skipTime;
        long popInterval;
        String jumpRoute;
        String image;
        String color;
    }

    /** A channel category of a server; the names are those of the app's ChannelCategoryObject. */
    static final class CategoryRecord {
        String id;
        String name;
        int position;
        int type;
    }

    /**
     * A channel of a server; the names are those of the app's ChannelObject. type: 1 text, 2 voice,
     * 3 forum, 4 link. categoryId "0": the channel stands above the categories.
     */
    static final class ChannelRecord {
        String id;
        String name;
        int type;
        int channelMode;
        String categoryId;
        int position;
        boolean isForbidden;
        int seatAmount;
        String webUrl;
        /** A forum channel's posts, in the order they were written (oldest first). */
        List<PostRecord> posts;
    }

    /**
     * A post of a forum channel; the names are those of the app's PostObject. createTime (ms): 0 in
     * data.json is the start time; postId is given at load when data.json leaves it out.
     */
    static final class PostRecord {
        String postId;
        long authorId;
        String title;
        String content;
        boolean stuck;
        int commentCount;
        long createTime;
        /** The media the app sent with the post (its PostMedia list as JSON). */
        String mediaList;
    }

    /** A server (guild); the names are those of the app's GuildObject, plus its members and channels. */
    static final class GuildRecord {
        String id;
        String name;
        String introduction;
        String logoUrl;
        long ownerId;
        int defaultInviteCount;
        List<Long> members;
        List<CategoryRecord> categories;
        List<ChannelRecord> channels;
        /** The server's invite codes (the app's InviteObject, plus the channel the invite opens). */
        List<InviteRecord> invites;
        /** The users on the server's blacklist. */
        List<Long> blacklist;
        /** The welcome message, the channel it is shown in and whether it is shown (its owner sets them). */
        String welcomeMessage;
        String welcomeChannelId;
        boolean showWelcomeWords;
        /** The server's member groups (the app's MemberGroupObjectV3; type 1 default, 0 the owner's own). */
        List<MemberGroupRecord> memberGroups;
    }

    /** A member group of a server; the names are those of the app's MemberGroupObjectV3. */
    static final class MemberGroupRecord {
        String id;
        String name;
        String color;
        int type;
        boolean enableEdit;
    }

    /** An invite code of a server; channelId: the channel it opens (none: the server's first text channel). */
    static final class InviteRecord {
        String code;
        int maxUseCount;
        int usedCount;
        String channelId;
    }

    /** The voice identification's recording length (s) and reading templates. */
    static final class VoiceIdentifyRecord {
        int minDuration = 5;
        int maxDuration = 60;
        List<TemplateRecord> templates = new ArrayList<>();
    }

    static final class TemplateRecord {
        long templateId;
        String topic;
        String content;
    }

    /** A party room: its owner holds the host seat; seats: the guest seats' user ids (0 free); comments, oldest first;
     *  managers and the users banned from commenting. */
    static final class PartyRecord {
        long partyId;
        String name;
        String introduce;
        long ownerId;
        List<Long> seats;
        List<CommentRecord> comments;
        List<Long> managers;
        List<Long> commentBans;
    }

    /** A comment of a party room; id: its number in the room (from 1), given at load or when it is sent. */
    static final class CommentRecord {
        long id;
        long userId;
        String content;
    }

    /** A gift of the party rooms (the app's PartyGiftProduct); price in coins. */
    static final class GiftRecord {
        long productId;
        String name;
        int price;
    }

    /** The layout of data.json. */
    private static final class DataFile {
        String smsCode;
        List<UserRecord> users;
        List<GuildRecord> guilds;
        List<ChannelRecord> newGuildChannels;
        List<String> interests;
        List<String> commendTags;
        VoiceIdentifyRecord voiceIdentify;
        List<String> memberPermissions;
        /** The host names that the HTTP DNS endpoint resolves, with their addresses. */
        Map<String, List<String>> dns;
        List<FriendRequestRecord> friendRequests;
        List<CoinProductRecord> coinProducts;
        UpdateRecord update;
        ActivityPopUpRecord activityPopUp;
        Map<String, CloudConfigRecord> cloudConfig;
        String riskSmsReceiver;
        List<PartyRecord> parties;
        List<GiftRecord> partyGifts;
    }

    /** A risk check the server asked a user to pass by sending an SMS (content) to riskSmsReceiver. */
    static final class RiskCheck {
        long verifyId;
        long userId;
        String content;
        boolean passed;
    }

    /** One module's cloud config (CloudConfig's Configuration): its version and its configs. */
    static final class CloudConfigRecord {
        int version;
        Map<String, Object> configs;
    }

    private final String mSmsCode;
    private final Map<String, List<String>> mDns;
    private final Map<Long, UserRecord> mUsers = new HashMap<>();
    private final Map<String, Long> mSessions = new HashMap<>();
    /** The tokens given to web pages (H5 params): each token's user and page url. */
    private final Map<String, String> mPageTokens = new HashMap<>();
    private final Map<String, String> mCodesSent = new HashMap<>();
    private final Map<String, GuildRecord> mGuilds = new LinkedHashMap<>();
    private final List<ChannelRecord> mNewGuildChannels = new ArrayList<>();
    /** The messages of each IM5 chat room (a text channel's, under the channel's id), oldest first. */
    private final Map<String, List<Message.Msg>> mRoomMessages = new HashMap<>();
    /** The users in each voice channel's room (under the channel's id), in the order they came in. */
    private final Map<String, List<Long>> mRoomUsers = new HashMap<>();
    /** The taken seats of each voice channel's room (under the channel's id): user id to seat state, in seat order. */
    private final Map<String, Map<Long, Integer>> mRoomSeats = new HashMap<>();
    /** The comments (danmaku) sent in each voice channel's room (under the channel's id), as "userId: text", oldest first. */
    private final Map<String, List<String>> mRoomComments = new HashMap<>();
    /** The pending friend requests, oldest first. */
    private final List<FriendRequestRecord> mFriendRequests = new ArrayList<>();
    /** The interest tags the new-profile flow offers (op 21306). */
    private final List<String> mInterests = new ArrayList<>();
    /** The profile tags Edit my info's tag page recommends (op 21288). */
    private final List<String> mCommendTags = new ArrayList<>();
    private VoiceIdentifyRecord mVoiceIdentify = new VoiceIdentifyRecord();
    /** What a member who does not own a server may do in it (GuildPermissionType names). */
    private final List<String> mMemberPermissions = new ArrayList<>();
    /** The cloud config of each module (the key the app reads it under). */
    private final Map<String, CloudConfigRecord> mCloudConfig = new LinkedHashMap<>();
    /** The number the users' risk-check SMS go to, the risk checks by verifyId, and the SMS received (from, to, text). */
    private final String mRiskSmsReceiver;
    private final Map<Long, RiskCheck> mRiskChecks = new HashMap<>();
    private final List<String[]> mSmsReceived = new ArrayList<>();
    /** The users invited to a seat of each voice channel's room (under the channel's id) who have not answered. */
    private final Map<String, List<Long>> mSeatInvitations = new HashMap<>();
    /** Each user's message notice setting of a server or of one of its channels (key user/server/channel). */
    private final Map<String, Integer> mNoticeSettings = new HashMap<>();
    /** The last id given to a server, category or channel; new ones count on from it. */
    private long mLastId = 200000;
    private final List<CoinProductRecord> mCoinProducts = new ArrayList<>();
    private final Map<Long, PartyRecord> mParties = new LinkedHashMap<>();
    private final List<GiftRecord> mPartyGifts = new ArrayList<>();
    private final UpdateRecord mUpdate;
    private final ActivityPopUpRecord mActivityPopUp;
    /** Off at the start, so that the homes of other runs show no popup over their screens. */
    private boolean mActivityPopUpOn;
    /** The reports the app sent: "from>target reason: detail". */
    private final List<String> mReports = new ArrayList<>();
    /** The users each user blocked, and the users whose private chat each user muted (ids as strings). */
    private final Map<Long, List<String>> mBlocked = new HashMap<>();
    private final Map<Long, List<String>> mMuted = new HashMap<>();

    private BackendData(DataFile file) {
        mSmsCode = file.smsCode != null ? file.smsCode : "";
        mRiskSmsReceiver = file.riskSmsReceiver != null ? file.riskSmsReceiver : "";
        if (file.coinProducts != null) {
            mCoinProducts.addAll(file.coinProducts);
        }
        mUpdate = file.update;
        mActivityPopUp = file.activityPopUp;
        mDns = file.dns;
        if (file.users != null) {
            for (UserRecord u : file.users) {
                u.blacklist = u.blacklist != null ? u.blacklist : new ArrayList<Long>();
                u.settings = u.settings != null ? u.settings : new LinkedHashMap<String, Integer>();
                u.friends = u.friends != null ? u.friends : new ArrayList<Long>();
                u.following = u.following != null ? u.following : new ArrayList<Long>();
                u.enjoys = u.enjoys != null ? u.enjoys : new ArrayList<Long>();
                u.passed = new ArrayList<>();
                mUsers.put(u.userId, u);
            }
        }
        if (file.guilds != null) {
            for (GuildRecord g : file.guilds) {
                fill(g);
                mGuilds.put(g.id, g);
                noteId(g.id);
                for (CategoryRecord c : g.categories) {
                    noteId(c.id);
                }
                for (ChannelRecord c : g.channels) {
                    noteId(c.id);
                }
            }
        }
        // posts get their ids after all ids of data.json are counted; those with createTime 0 were
        // written at the start, one millisecond apart in the order of the list
        long start = System.currentTimeMillis();
        for (GuildRecord g : mGuilds.values()) {
            for (ChannelRecord c : g.channels) {
                for (int i = 0; i < c.posts.size(); i++) {
                    PostRecord post = c.posts.get(i);
                    post.postId = post.postId != null ? post.postId : newId();
                    post.createTime = post.createTime != 0 ? post.createTime : start - c.posts.size() + i;
                }
            }
        }
        if (file.friendRequests != null) {
            for (FriendRequestRecord r : file.friendRequests) {
                r.requestId = r.requestId != null ? r.requestId : newId();
                mFriendRequests.add(r);
            }
        }
        if (file.newGuildChannels != null) {
            mNewGuildChannels.addAll(file.newGuildChannels);
        }
        if (file.interests != null) {
            mInterests.addAll(file.interests);
        }
        if (file.commendTags != null) {
            mCommendTags.addAll(file.commendTags);
        }
        if (file.voiceIdentify != null) {
            mVoiceIdentify = file.voiceIdentify;
        }
        if (file.memberPermissions != null) {
            mMemberPermissions.addAll(file.memberPermissions);
        }
        if (file.cloudConfig != null) {
            mCloudConfig.putAll(file.cloudConfig);
        }
        if (file.parties != null) {
            for (PartyRecord p : file.parties) {
                p.seats = p.seats != null ? p.seats : new ArrayList<Long>();
                p.comments = p.comments != null ? p.comments : new ArrayList<CommentRecord>();
                for (int i = 0; i < p.comments.size(); i++) {
                    p.comments.get(i).id = i + 1;
                }
                mParties.put(p.partyId, p);
            }
        }
        if (file.partyGifts != null) {
            mPartyGifts.addAll(file.partyGifts);
        }
    }

    /** Empty lists and strings where data.json leaves a field out. */
    private static void fill(GuildRecord g) {
        g.name = g.name != null ? g.name : "";
        g.introduction = g.introduction != null ? g.introduction : "";
        g.logoUrl = g.logoUrl != null ? g.logoUrl : "";
        g.members = g.members != null ? g.members : new ArrayList<Long>();
        g.categories = g.categories != null ? g.categories : new ArrayList<CategoryRecord>();
        g.channels = g.channels != null ? g.channels : new ArrayList<ChannelRecord>();
        g.invites = g.invites != null ? g.invites : new ArrayList<InviteRecord>();
        g.blacklist = g.blacklist != null ? g.blacklist : new ArrayList<Long>();
        g.memberGroups = g.memberGroups != null ? g.memberGroups : new ArrayList<MemberGroupRecord>();
        for (ChannelRecord c : g.channels) {
            c.categoryId = c.categoryId != null && !c.categoryId.isEmpty() ? c.categoryId : "0";
            c.webUrl = c.webUrl != null ? c.webUrl : "";
            c.posts = c.posts != null ? c.posts : new ArrayList<PostRecord>();
        }
    }

    private void noteId(String id) {
        try {
            mLastId = Math.max(mLastId, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // ids that are not numbers don't take part in the count
        }
    }

    private String newId() {
        mLastId++;
        return String.valueOf(mLastId);
    }

    /** The addresses of a host name by data.json's dns section; empty for a name it doesn't hold. */
    synchronized List<String> addresses(String name) {
        List<String> found = mDns != null && name != null ? mDns.get(name.toLowerCase(Locale.ROOT)) : null;
        return found != null ? found : new ArrayList<String>();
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

    /** A new risk check of the user, with the text the user is to send: "RC" and six random digits. */
    synchronized RiskCheck newRiskCheck(long userId) {
        RiskCheck check = new RiskCheck();
        check.verifyId = Long.parseLong(newId());
        check.userId = userId;
        check.content = String.format("RC%06d", new java.util.Random().nextInt(1000000));
        mRiskChecks.put(check.verifyId, check);
        return check;
    }

    synchronized RiskCheck riskCheck(long verifyId) {
        return mRiskChecks.get(verifyId);
    }

    String riskSmsReceiver() {
        return mRiskSmsReceiver;
    }

    /** An SMS that reached the server's number(s). */
    synchronized void smsReceived(String fromPhone, String to, String text) {
        mSmsReceived.add(new String[]{phoneNumber(fromPhone), to, text == null ? "" : text.trim()});
    }

    /** Whether the check's user sent its text to the risk-check number; if so the check is passed. */
    synchronized boolean passRiskCheck(RiskCheck check) {
        UserRecord u = mUsers.get(check.userId);
        for (String[] sms : mSmsReceived) {
            if (u != null && sms[0].equals(u.phone) && sms[1].equals(mRiskSmsReceiver) && sms[2].equals(check.content)) {
                check.passed = true;
            }
        }
        return check.passed;
    }

    /** The modules of the cloud config, by key. */
    synchronized Map<String, CloudConfigRecord> cloudConfig() {
        return new LinkedHashMap<>(mCloudConfig);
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

    /** The user whose number (band, the "Zhiya number" that the friend search takes) is this, or null. */
    synchronized UserRecord userByBand(String band) {
        for (UserRecord u : mUsers.values()) {
            if (band != null && !band.isEmpty() && band.equals(u.band)) {
                return u;
            }
        }
        return null;
    }

    /** The pending friend requests (a live list: requests and answers change it). */
    synchronized List<FriendRequestRecord> friendRequests() {
        return mFriendRequests;
    }

    /** A new post of a user's in a forum channel, the newest. */
    synchronized PostRecord addPost(ChannelRecord c, long authorId, String title, String content, String mediaList) {
        PostRecord p = new PostRecord();
        p.postId = newId();
        p.authorId = authorId;
        p.title = title;
        p.content = content;
        p.mediaList = mediaList;
        p.createTime = System.currentTimeMillis();
        c.posts.add(p);
        return p;
    }

    /** A new pending friend request from one user to another. */
    synchronized FriendRequestRecord addFriendRequest(long from, long to) {
        FriendRequestRecord r = new FriendRequestRecord();
        r.requestId = newId();
        r.fromUserId = from;
        r.toUserId = to;
        mFriendRequests.add(r);
        return r;
    }

    /** Whether the user has a session now. */
    synchronized boolean online(long userId) {
        return mSessions.containsValue(userId);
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
        u.blacklist = new ArrayList<>();
        u.settings = new LinkedHashMap<>();
        u.friends = new ArrayList<>();
        u.following = new ArrayList<>();
        u.enjoys = new ArrayList<>();
        u.passed = new ArrayList<>();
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

    /** A new token for a web page opened by a user (the page shows it to its own server as that user). */
    synchronized String newPageToken(long userId, String url) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mPageTokens.put(token, userId + " " + url);
        return token;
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
    synchronized List<String> interests() {
        return new ArrayList<>(mInterests);
    }

    synchronized List<String> commendTags() {
        return new ArrayList<>(mCommendTags);
    }

    synchronized VoiceIdentifyRecord voiceIdentify() {
        return mVoiceIdentify;
    }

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

    /** All users, in the order of their ids. */
    synchronized List<UserRecord> allUsers() {
        List<UserRecord> all = new ArrayList<>(mUsers.values());
        all.sort((a, b) -> Long.compare(a.userId, b.userId));
        return all;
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

    synchronized List<CoinProductRecord> coinProducts() {
        return new ArrayList<>(mCoinProducts);
    }

    /** The activity popup once it is on (BackendPush.activityPopUpOn), or null when it is off or data.json names none. */
    synchronized ActivityPopUpRecord activityPopUp() {
        return mActivityPopUpOn ? mActivityPopUp : null;
    }

    synchronized void activityPopUpOn() {
        mActivityPopUpOn = true;
    }

    /** The newest version, or null when data.json names none. */
    UpdateRecord update() {
        return mUpdate;
    }

    synchronized void addReport(long from, long target, String reason, String detail) {
        mReports.add(from + ">" + target + " " + reason + (detail != null && !detail.isEmpty() ? ": " + detail : ""));
    }

    synchronized boolean blocked(long userId, String targetId) {
        return mBlocked.containsKey(userId) && mBlocked.get(userId).contains(targetId);
    }

    synchronized boolean muted(long userId, String targetId) {
        return mMuted.containsKey(userId) && mMuted.get(userId).contains(targetId);
    }

    synchronized List<String> reports() {
        return new ArrayList<>(mReports);
    }

    synchronized GuildRecord guild(String guildId) {
        return guildId == null ? null : mGuilds.get(guildId);
    }

    /** The servers that all of the given users are members of, in the order of data.json. */
    synchronized List<GuildRecord> guildsOfAll(List<Long> userIds) {
        List<GuildRecord> found = new ArrayList<>();
        for (GuildRecord g : mGuilds.values()) {
            if (g.members.containsAll(userIds)) {
                found.add(g);
            }
        }
        return found;
    }

    /**
     * A new server of its owner, who is its first member; it gets the channels that data.json
     * lists under newGuildChannels.
     */
    synchronized GuildRecord addGuild(long ownerId, String name) {
        GuildRecord g = new GuildRecord();
        g.id = newId();
        g.name = name;
        g.ownerId = ownerId;
        g.members = new ArrayList<>();
        g.members.add(ownerId);
        g.categories = new ArrayList<>();
        g.channels = new ArrayList<>();
        for (ChannelRecord template : mNewGuildChannels) {
            ChannelRecord c = new ChannelRecord();
            c.id = newId();
            c.name = template.name;
            c.type = template.type;
            c.channelMode = template.channelMode;
            c.categoryId = "0";
            c.position = template.position;
            c.seatAmount = template.seatAmount;
            g.channels.add(c);
        }
        fill(g);
        mGuilds.put(g.id, g);
        return g;
    }

    /** A new channel of a server, after the others of its category ("0" or none: above the categories). */
    synchronized ChannelRecord addChannel(GuildRecord g, String name, int type, String categoryId, int seatAmount, String webUrl) {
        ChannelRecord c = new ChannelRecord();
        c.id = newId();
        c.name = name;
        c.type = type;
        c.categoryId = categoryId != null && !categoryId.isEmpty() ? categoryId : "0";
        for (ChannelRecord other : g.channels) {
            c.position = other.categoryId.equals(c.categoryId) ? Math.max(c.position, other.position + 1) : c.position;
        }
        c.seatAmount = seatAmount;
        c.webUrl = webUrl;
        g.channels.add(c);
        return c;
    }

    /** A new channel category of a server, after the others. */
    synchronized CategoryRecord addCategory(GuildRecord g, String name) {
        CategoryRecord c = new CategoryRecord();
        c.id = newId();
        c.name = name;
        for (CategoryRecord other : g.categories) {
            c.position = Math.max(c.position, other.position + 1);
        }
        g.categories.add(c);
        return c;
    }

    /** A new member group of the owner's in a server. */
    synchronized MemberGroupRecord addMemberGroup(GuildRecord g, String name, String color) {
        MemberGroupRecord m = new MemberGroupRecord();
        m.id = newId();
        m.name = name;
        m.color = color != null ? color : "";
        m.type = 0;
        m.enableEdit = true;
        g.memberGroups.add(m);
        return m;
    }

    /** Removes a server with its channels (its owner deleted it); false when there was none. */
    synchronized boolean removeGuild(String guildId) {
        return guildId != null && mGuilds.remove(guildId) != null;
    }

    /** A user's notice setting of a server (channelId empty) or channel: the option's index, 0 (all) when unset. */
    synchronized int noticeSetting(long userId, String guildId, String channelId) {
        Integer setting = mNoticeSettings.get(userId + "/" + guildId + "/" + channelId);
        return setting != null ? setting : 0;
    }

    synchronized void setNoticeSetting(long userId, String guildId, String channelId, int setting) {
        mNoticeSettings.put(userId + "/" + guildId + "/" + channelId, setting);
    }

    /** How many of the given users have a session now. */
    synchronized int onlineCount(List<Long> userIds) {
        int online = 0;
        for (long id : userIds) {
            if (mSessions.containsValue(id)) {
                online++;
            }
        }
        return online;
    }

    /** The server that has the invite code (codes compare without case), or null. */
    synchronized GuildRecord guildByInvite(String code) {
        for (GuildRecord g : mGuilds.values()) {
            if (invite(g, code) != null) {
                return g;
            }
        }
        return null;
    }

    /** The server's invite of that code, or null. */
    synchronized InviteRecord invite(GuildRecord g, String code) {
        for (InviteRecord i : g.invites) {
            if (code != null && i.code != null && i.code.equalsIgnoreCase(code.trim())) {
                return i;
            }
        }
        return null;
    }

    /** Adds a member to a server; false when the user was a member already. */
    synchronized boolean join(GuildRecord g, long userId) {
        if (g.members.contains(userId)) {
            return false;
        }
        g.members.add(userId);
        return true;
    }

    synchronized ChannelRecord channel(GuildRecord g, String channelId) {
        for (ChannelRecord c : g.channels) {
            if (c.id.equals(channelId)) {
                return c;
            }
        }
        return null;
    }

    /** The server that holds a channel, or null. */
    synchronized GuildRecord guildOfChannel(String channelId) {
        for (GuildRecord g : mGuilds.values()) {
            if (channelId != null && channel(g, channelId) != null) {
                return g;
            }
        }
        return null;
    }

    /** The permissions a member who does not own the server holds in it and its channels. */
    synchronized List<String> memberPermissions() {
        return new ArrayList<>(mMemberPermissions);
    }

    /**
     * The messages of a chat room, oldest first (the list itself: the IM5 stand-in adds to it while
     * it holds the data's lock); a room nobody wrote to yet starts empty.
     */
    synchronized List<Message.Msg> roomMessages(String roomId) {
        List<Message.Msg> room = mRoomMessages.get(roomId);
        if (room == null) {
            room = new ArrayList<>();
            mRoomMessages.put(roomId, room);
        }
        return room;
    }

    /** The voice channel (type 2) with this id in any server, or null. */
    synchronized ChannelRecord voiceChannel(String channelId) {
        for (GuildRecord g : mGuilds.values()) {
            ChannelRecord c = channel(g, channelId);
            if (c != null && c.type == 2) {
                return c;
            }
        }
        return null;
    }

    /** The users in a voice channel's room (a live list: enter and leave change it). */
    synchronized List<Long> roomUsers(String channelId) {
        List<Long> users = mRoomUsers.get(channelId);
        if (users == null) {
            users = new ArrayList<>();
            mRoomUsers.put(channelId, users);
        }
        return users;
    }

    /** The users invited to a seat of a voice channel's room who have not answered (a live list). */
    synchronized List<Long> seatInvitations(String channelId) {
        List<Long> invited = mSeatInvitations.get(channelId);
        if (invited == null) {
            invited = new ArrayList<>();
            mSeatInvitations.put(channelId, invited);
        }
        return invited;
    }

    /** The taken seats of a voice channel's room (a live map: seat operations change it). */
    synchronized Map<Long, Integer> roomSeats(String channelId) {
        Map<Long, Integer> seats = mRoomSeats.get(channelId);
        if (seats == null) {
            seats = new LinkedHashMap<>();
            mRoomSeats.put(channelId, seats);
        }
        return seats;
    }

    /** The comments sent in a voice channel's room (a live list). */
    synchronized List<String> roomComments(String channelId) {
        List<String> comments = mRoomComments.get(channelId);
        if (comments == null) {
            comments = new ArrayList<>();
            mRoomComments.put(channelId, comments);
        }
        return comments;
    }

    /** The party rooms, in data.json's order. */
    synchronized List<PartyRecord> parties() {
        return new ArrayList<>(mParties.values());
    }

    /** The party room with this id, or null. */
    synchronized PartyRecord party(long partyId) {
        return mParties.get(partyId);
    }

    /** A comment sent to a party room by a user, kept for the run; returns it with its new id. */
    synchronized CommentRecord addPartyComment(PartyRecord party, long userId, String content) {
        CommentRecord c = new CommentRecord();
        c.id = party.comments.size() + 1;
        c.userId = userId;
        c.content = content;
        party.comments.add(c);
        return c;
    }

    synchronized List<GiftRecord> partyGifts() {
        return new ArrayList<>(mPartyGifts);
    }
}
