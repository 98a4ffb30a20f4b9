/*
 * Keeps per-user session properties, each stored under an integer id, and offers typed getters and
 * setters over a SessionStorage. Most accessors first check hasSession and return a fixed default,
 * or skip the write, when there is no session. When built with a SqliteDB, it also queries the
 * "session" table directly to list accounts and find the active uid. When built from a name, mDb
 * stays null, so those queries return an empty list or 0. reset zeroes the session uid, then
 * notifies any listener set earlier through setOnSessionUserChangedListener.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.storage.session;

import android.database.Cursor;
import android.util.Base64;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SessionDBHelper {
    public static final int RADIO_STATE_NONE   = 0;
    public static final int RADIO_STATE_AUDIT  = 1;
    public static final int RADIO_STATE_UPDATE = 2;
    /**
     * MASK is 3, which is AUDIT (1) OR UPDATE (2), so it covers both state bits.
     */
    public static final int RADIO_STATE_MASK   = 3;

    /**
     * The ID_ values are what the id column of the "session" table holds, as in the queries below;
     * each row also carries a uid and a value.
     */
    public static final int ID_NAME             = 2;
    public static final int ID_GENDER           = 3;
    public static final int ID_PORTRAIT_LOW_FILE       =   4;
    public static final int ID_PORTRAIT_LOW_WIDTH     =    5;
    public static final int ID_PORTRAIT_LOW_HEIGHT   =     6;
    public static final int ID_PORTRAIT_HIGH_FILE      =   7;
    public static final int ID_PORTRAIT_HIGH_WIDTH    =    8;
    public static final int ID_PORTRAIT_HIGH_HEIGHT  =     9;
    public static final int ID_RADIO                  =   10;
    public static final int ID_PASSWORD                 = 11;
    public static final int ID_ACCOUNT                  = 12;
    public static final int ID_SYNCKEY                  = 13;
    public static final int ID_SESSIONKEY            =    14;
    public static final int ID_COOKIE                  =  15;
    public static final int ID_ACTIVE                   = 16;
    public static final int ID_SELECTOR                 = 17;
    public static final int ID_RADIO_STATE             =  18;
    public static final int ID_FAVOR_STATE             =  19;
    public static final int ID_MESSAGE_STATE           =  20;
    public static final int ID_NETWORK                =   22;
    public static final int ID_WATCH_DOG_TIME        =    23;
    public static final int ID_DEVICE_ID              =   24;
    public static final int ID_UPDATE_NEW_VERSION_TYPE =   26;
    public static final int ID_ALERT_NEW_VERSION_TIME  =   27;
    public static final int ID_CUR_VERSION_CODE        =   28;
    public static final int ID_UPDATE_PLAY_URLS        =   30;
    public static final int ID_SNS_ID                  =   32;
    public static final int ID_SNS_STATE               =   33;
    public static final int ID_MESSAGE_TOTAL_STATE     =   34;
    public static final int ID_COLLECT_PROGRAM_TIMESTAMP =  35;
    public static final int ID_IS_PRIVATE_RADIO         =   36;
    public static final int ID_BIRTHDAY                 =   37;
    public static final int ID_AGE                      =   38;
    public static final int ID_CONSTELLATION            =   39;
    public static final int ID_COUNTRY                  =   40;
    public static final int ID_PROVINCE                 =   41;
    public static final int ID_CITY                     =   42;
    public static final int ID_SIGNATURE                =   43;
    public static final int ID_OLD_NAME                 =   44;
    public static final int ID_YESTERDAY_LISTENER_COUNT =   45;
    public static final int ID_YESTERDAY_PLAY_COUNT =       46;
    public static final int ID_YESTERDAY_COMMENT_COUNT =    47;
    public static final int ID_PHONE_NUMBER =    48;
    public static final int ID_LABEL_STAMP = 49;
    public static final int ID_HAS_NEW_VERSION_FLAG = 50;
    public static final int ID_HAS_CLICK_NEW_VERSION_FLAG = 51;
    public static final int ID_H5_PARAM_TOKEN				       = 52;
    public static final int ID_FIRST_SYNY_FINISH               =53;
    public static final int ID_SIGN_TOTAL_DAYS                 =54;             // 累计签到天数
    public static final int ID_SIGN_CONTINUE_DAYS              =55;          // 连续签到天数
    public static final int ID_SIGN_LAST_TIME                  =56;             // 最后签到时间
    public static final int ID_SIGN_TODAY_STATE                =57;            //  今天是否签到 true 签到了，false 没有签到
    public static final int ID_WALLET_COIN = 60;//  我的钱包 肉肉
    public static final int ID_WALLET_LITCHI_BALANCE = 61;//  我的钱包 荔枝余额
    public static final int ID_WALLET_LITCHI_YESTERDAY_DATA = 62;//  我的钱包 荔枝收益

    public static final int ID_WALLET_LITCHI_SWITCH= 63;//   我的钱包 荔枝开关
    public static final int ID_JOCKEY_LIVE_PERMISSION_STATE = 64; // 是否可以mc直播权限
    public static final int  JOCKEY_LIVE_PERMISSION_STATE_NOT_APPLY = 0;//用户没有申请过权限
    public static final int  JOCKEY_LIVE_PERMISSION_STATE_NOT_APPROVE = 1;//用户申请过权限，并且未经admin审核通过
    public static final int  JOCKEY_LIVE_PERMISSION_STATE_PASSED = 2;//用户申请过权限，并且经过admin审核通过
    public static final int  JOCKEY_LIVE_PERMISSION_STATE_DISABLED = 3;//用户已经封禁了，需要重新申请才能操作
    public static final int ID_AUTH_STATE = 65; // 认证状态
    public static final int ID_TREND_MSG_COUNT = 66; // 动态提示条数
    public static final int ID_TREND_MSG_COVER = 67; // 动态封面
    public static final int ID_FANS_COUNT = 68; // 粉丝数
    public static final int ID_FOLLOW_COUNT = 69; // 关注数
    public static final int ID_WAVEBAND = 70; // WAVEBAND用户身份
    public static final int ID_VOICE_COUNT = 71; // VOICE数

    public static final int ID_PLAYLIST_COUNT = 72; // playlist收藏数
    public static final int ID_LIKE_VOICE_COUNT = 73; // like voice 次数数
    public static final int ID_BOUGHT_VOICE_COUNT = 74; // 花了肉购买语音次数
    public static final int ID_AVAILABLE_INTEGRAL = 75; // 可提现积分
    public static final int ID_CAN_TAKE_INTEGRAL = 76; // 可提现积分

    public static final int ID_WALLET_LICHI_BEGIN = 100;// 我的钱包 荔枝ID
    public static final int ID_WALLET_LICHI_ACTION = 100;// 我的钱包 荔枝动作
    public static final int ID_WALLET_LICHI_END = 150;// 我的钱包 荔枝ID


    public static final int ID_STRANGER_CHAT_EXTENDED_FUNCTION_TIMESTAMP = 1004;  //request time of chat extended function
    public static final int ID_FRIEND_CHAT_EXTENDED_FUNCTION_TIMESTAMP = 1005;  //request time of chat extended function
    public static final int ID_QUN_CHAT_EXTENDED_FUNCTION_TIMESTAMP = 1006;  //request time of chat extended function
    public static final int ID_JOINED_QUNS_TIMESTAMP = 10003;             //request time of my joined quns

    /**
     * The MASK row holds the random mask picked by setRongYunToken, and the TOKEN row holds the
     * masked, Base64-encoded token; getRongYunToken needs both to restore it.
     */
    public static final int ID_RONGYUN_TOKEN_MASK = 10001;
    public static final int ID_RONGYUN_TOKEN = 10002;

    /**
     * Stored in seconds, not milliseconds, and filled in lazily by
     * getStrangerConversationClickTime.
     */
    public static final int ID_STRANGER_CONVERSATION_CLICK_TIME = 10004;
    public static final int ID_SOCIAL_SETTINGS_PLAY_WITH_FRIENDS_SWITCH = 10005; // 一起听

    /**
     * ON is 0 and OFF is 1.
     */
    public static final int VALUE_PLAY_WITH_FRIENDS_SWITCH_ON = 0;// 一起听开关 开
    public static final int VALUE_PLAY_WITH_FRIENDS_SWITCH_OFF = 1;// 一起听开关 关

    public static final int SNS_STATE_NONE   = 0;
    public static final int SNS_STATE_AUDIT  = 1;
    public static final int SNS_STATE_OPEN = 2;
    public static final int SNS_STATE_CLOSE = 4;

    /**
     * Only onSessionUserLogout is called in this class, from reset.
     */
    public interface OnSessionUserChangedListener{
        void onSessionUserLogin(long userid);
        void onSessionUserLogout(long userid);
    }
    /**
     * Single listener slot; setting a new one replaces the old, and null disables notification.
     */
    private OnSessionUserChangedListener mOnSessionUserChangedListener;
    private BuildTable userInfoBuildTable;
    /**
     * Set only by the SqliteDB constructor; every direct query checks it for null first.
     */
    private SqliteDB mDb;

    private SessionStorage session;

    SessionDBHelper(SqliteDB db){
        mDb = db;
        session = new SessionStorage(db);
    }

    /**
     * mDb is left null here, so getAccountList returns an empty list and getActiveUid returns 0.
     */
    SessionDBHelper(String name) {
        session = new SessionStorage(name);
    }


    public void setOnSessionUserChangedListener(OnSessionUserChangedListener l) {
        mOnSessionUserChangedListener = l;
    }

    /**
     * Return the session storage
     */
    public SessionStorage getSessionStorge(){
        return session;
    }

    /**
     * Is session created ?
     */
    public boolean hasSession(){
        return session.hasSession();
    }


    /**
     * Do reset
     */
    public synchronized void reset(){
        // The uid is read before it is zeroed so the listener is told which user left.
        long user = session.getSessionUid();
        session.setSessionUid(0);
        if(mOnSessionUserChangedListener != null)
            mOnSessionUserChangedListener.onSessionUserLogout(user);
        // Only a ConfigDBStorage has a cache map to clear; other storage types keep whatever they
        // hold.
        if(session.getStorage() instanceof SessionStorage.ConfigDBStorage){
            SessionStorage.ConfigDBStorage storage = (SessionStorage.ConfigDBStorage) session.getStorage();
            storage.caches.clear();
        }
        Ln.d("account storage reset");
    }

    /**
     * @return Return a list of all stored accounts
     */
    public List<String> getAccountList(){
        List<String> l = new ArrayList<String>();
        if(mDb == null)
            return l;


        // Ordering by rowid DESC puts the most recently inserted account rows first.
        Cursor cursor = mDb.query("session",null,  "id=" + ID_ACCOUNT, null, "rowid DESC");
        int c = cursor.getCount();
        try{
            // A position that cannot be reached is skipped rather than ending the loop.
            for(int i=0;i<c;i++)
                if(cursor.moveToPosition(i))
                    l.add(cursor.getString(cursor.getColumnIndex("value")));

        }catch (Exception e){
            Ln.e(e);
        }finally{
            cursor.close();
        }
        return l;
    }

    public List<String> getAccountList(int excludeNetwork){
        List<String> l = new ArrayList<>();
        if(mDb == null)
            return l;


        // Keeps accounts whose uid has no network row equal to excludeNetwork, for example with
        // excludeNetwork 1 an account with network 1 is dropped, while an account with network 2
        // or no network row is kept.
        String sql = String.format("SELECT value FROM %s WHERE id = %d AND uid NOT IN (SELECT uid FROM %s WHERE id = %d AND value = %d)",
                "session", ID_ACCOUNT, "session", ID_NETWORK, excludeNetwork);
        // Only integer constants and the int argument are formatted into the SQL, so the query
        // needs no bind arguments.
        Cursor cursor = mDb.rawQuery(sql, null);
        int c = cursor.getCount();
        try{
            for(int i=0;i<c;i++)
                if(cursor.moveToPosition(i))
                    l.add(cursor.getString(cursor.getColumnIndex("value")));

        }catch (Exception e){
            Ln.e(e);
        }finally{
            cursor.close();
        }
        return l;
    }

    /**
     * @return Return the active user
     */
    public long getActiveUid(){
        if(mDb == null)
            return 0;
        // A row with ID_ACTIVE and value 1 marks the active user; if several match, the cursor's
        // first row wins, and if none match, 0 is returned.
        Cursor cursor = mDb.query("session", null, "id = " + ID_ACTIVE + " AND value = " + 1, null, null);
        long uid = 0;
        try{
            if(cursor.moveToFirst())
                uid = cursor.getLong(cursor.getColumnIndex("uid"));
        }catch (Exception e){
            Ln.e(e);
        }finally{
            cursor.close();
        }
        return uid;
    }

    /**
     * @return Return the active user id
     */
    public long getSessionUid(){
        return session.getSessionUid();
    }

    /**
     *
     * @param id
     *            property id
     * @param def
     *            default value if the property is null
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public <T> T getValue(int id, T def){
        // The default is used only when storage returns null, so a stored null and a missing
        // property both give def.
        Object v =  session.getStorage().getValue(id);
        // The cast is unchecked, so a stored value of another type fails with ClassCastException
        // where the caller assigns the result.
        return (T) ( v == null ? def : v);
    }

    /**
     *
     * @param id
     *            property id
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public <T> T getValue(int id){
        // Returns null when the property is absent; callers that unbox the result must handle
        // that.
        return (T) session.getStorage().getValue(id);
    }

    /**
     *
     * @param id
     *            property id
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public <T> T getValueByUId(long uid, int id){
        // Reads the row for the given uid, which may differ from the current session uid.
        return (T) session.getStorage().getValueByUId(uid, id);
    }

    /**
     * 设置属值
     * @param id
     *      property id
     * @param v
     *      the value to set
     */
    public <T> void setValue( int id, T v){
        // Writes go to the current session's storage; the typed setters below add the hasSession
        // check, this method does not.
        session.getStorage().setValue(id, v);
    }

    /**
     * 是否第一次同步完成
     */
    public boolean isFirstSycnFinish() {
        if (!session.hasSession()) {
            return false;
        }
        // setFirstSycnFinish stores 1, so any positive value counts as finished and the default 0
        // counts as not finished.
        Integer result = getValue(ID_FIRST_SYNY_FINISH, 0);

        if (result > 0) {
            return true;
        }
        return false;

    }

    public void setFirstSycnFinish() {
        if (!session.hasSession()) {
            return;
        }
        // Without a session the flag is not recorded, so isFirstSycnFinish stays false.
        setValue(ID_FIRST_SYNY_FINISH, 1);
    }

    public String getH5ParamToken() {
        if (!session.hasSession()) {
            return null;
        }
        return getValue(ID_H5_PARAM_TOKEN, null);

    }

    public void setH5ParamToken(String token) {
        if (!session.hasSession()) {
            return;
        }
        setValue(ID_H5_PARAM_TOKEN, token);

    }

    public int getMsgState(){
        if(!session.hasSession())
            return 0;
        return getValue(ID_MESSAGE_STATE, 0);
    }

    public void setMsgState(int t){
        if(!session.hasSession())
            return;
        setValue(ID_MESSAGE_STATE,t);
    }

    public void setNewVersionFlag(boolean newVersionFlag){
    }
    public boolean hasNewVersion(){
        // There is no hasSession check here, so this reads whatever the storage holds.
        return getValue(ID_HAS_NEW_VERSION_FLAG, 0) > 0;
    }

    public boolean getTodaySignStates() {
        if(!session.hasSession())
            return false;
        // The default is a Boolean, so the stored value must be a Boolean for the unboxing to
        // work.
        return getValue(ID_SIGN_TODAY_STATE, false);
    }

    public void setWalletCoin(int coin) {
        if(!session.hasSession())
            return;
        setValue(ID_WALLET_COIN,coin);
    }

    public int getWalletCoin() {
        if(!session.hasSession())
            return  0;
        return getValue(ID_WALLET_COIN, 0);
    }

    public int getWalletYesterdaydData() {
        if(!session.hasSession())
            return  0;
        return getValue(ID_WALLET_LITCHI_YESTERDAY_DATA, 0);
    }

    public int getWalletBalance() {
        if(!session.hasSession())
            return  0;
        return getValue(ID_WALLET_LITCHI_BALANCE, 0);
    }

    /**
     * 荔枝开关，bit0：节目   bit1：直播间圈子
     */
    public boolean isWalletLizhiSwitchPodcastClose() {

        if(!session.hasSession())
            return true;
       // Bit 0 is the program switch and bit 1 the live-room switch, per the comment above; a set
       // bit means closed.
       int code = getValue(ID_WALLET_LITCHI_SWITCH, 0);

        // 3 & 1 evaluates to 1, so this tests bit 0: code 1 or 3 gives true, code 2 gives false.
        if((code & (3 & 1)) == (3 & 1) ){
            return true;
        }

        return  false;
    }
    /**
     * 荔枝开关，bit0：节目   bit1：直播间圈子
     */
    public boolean isWalletLizhiSwitchLiveClose() {
        // With no session, every switch reads as closed.
        if(!session.hasSession())
            return true;
        int code = getValue(ID_WALLET_LITCHI_SWITCH, 0);

        // 3 & 2 evaluates to 2, so this tests bit 1: code 2 or 3 gives true, code 1 gives false.
        if((code & (3 & 2)) == (3 & 2) ){
            return true;
        }

        return  false;
    }


    public boolean isWalletLizhiSwitchClose() {
        if(!session.hasSession())
            return true;
        int code = getValue(ID_WALLET_LITCHI_SWITCH, 0);

        // Both bits must be set: code 3 gives true, while 1 or 2 give false.
        if((code & 3) == 3 ){
            return true;
        }

        return  false;
    }

    public boolean isHasPirvatePodcast(){
        // Unlike most getters, this one has no hasSession check.
        return getValue(ID_IS_PRIVATE_RADIO, false);
    }

    public long getRadioId(){
        // The default is a long literal, so the Long result unboxes to the long return type.
        return getValue(ID_RADIO, 0l);
    }

    public boolean isMyRadio(long radioId){
        if(!session.hasSession()){
            return false;
        }
        try {
            // id cannot be null because of the 0L default; a stored value that is not a Long
            // throws ClassCastException, which the catch turns into false.
            Long id = getValue(ID_RADIO, 0L);
            return radioId == id;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int getTrendMsgCount(long uid) {
        if (!session.hasSession()) {
            return 0;
        }
        // The null check comes first because unboxing a null result for the int cast would throw
        // NullPointerException; the value is read twice.
        if (getValueByUId(uid,ID_TREND_MSG_COUNT) == null) {
            return 0;
        }
        // The cast unboxes through Integer, so the stored count must be an Integer.
        return (int)getValueByUId(uid,ID_TREND_MSG_COUNT);
    }

    public String getTrendMsgCover(long uid) {
        if (!session.hasSession()) {
            // No session gives an empty string, but a missing cover gives null, so callers see
            // both.
            return "";
        }
        return (String)getValueByUId(uid,ID_TREND_MSG_COVER);
    }

    public String getRongYunToken(){
        if(!session.hasSession())
            return null;

        String token=null;
        token=getValue(ID_RONGYUN_TOKEN);
        // Null or empty both count as no token; decoding is skipped.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        // With no mask stored, the default 0 leaves the bytes unchanged by the XOR.
        int mask=getValue(ID_RONGYUN_TOKEN_MASK,0);

        // the stored token is Base64 of its bytes XOR-ed with the stored mask
        byte[] data=Base64.decode(token, Base64.DEFAULT);
        // XOR with the same mask undoes the setter's XOR, e.g. byte 65 ^ 5 = 68 on store and 68 ^
        // 5 = 65 here.
        for (int i = 0; i < data.length; i++) {
            byte b=data[i];
            b^=mask;
            data[i]=b;
        }

        // Both this and the setter's getBytes use the platform default charset, so they round-trip
        // on the same device.
        token=new String(data);
        Ln.d("SessionStorage getRongYunToken");
        return token;
    }

    public void setRongYunToken(String token){
        Ln.d("SessionStorage setRongYunToken");
        // A fresh mask is drawn on each call and stored before the token, so the two stored values
        // always belong together.
        Random random = new Random();
        // nextInt(127) yields 0 to 126, which fits in a byte; a mask of 0 leaves the bytes as they
        // are.
        int mask = random.nextInt(127);
        setValue(ID_RONGYUN_TOKEN_MASK, mask);
        byte[] buffer = token.getBytes();
        for (int i = 0; i < buffer.length; i++) {
            byte b=buffer[i];
            // The compound assignment narrows the int result back to a byte.
            b^=mask;
            buffer[i]=b;
        }
        // Base64.DEFAULT may insert line breaks, which Base64.decode in the getter accepts.
        token=Base64.encodeToString(buffer, Base64.DEFAULT);
        setValue(ID_RONGYUN_TOKEN, token);
    }

    public int getStrangerConversationClickTime(){
        // 0 means never set, so the first call records the current time and later calls return
        // that same value.
        int time = getValue(ID_STRANGER_CONVERSATION_CLICK_TIME,0);
        if(time == 0){
            // Milliseconds are divided by 1000 to get seconds so the value fits the int field.
            time = (int)(System.currentTimeMillis()/1000);
            setStrangerConversationClickTime(time);
        }
        return time;
    }

    public void setStrangerConversationClickTime(int time){
        setValue(ID_STRANGER_CONVERSATION_CLICK_TIME, time);
    }

}
