/*
 * Shared store of per-key high-water marks for gift effects: display sums and view sums per
 * transaction id, the last timestamp per live id, and a prop value per key. The add methods store
 * a value only when it is greater than the one stored, except addMaxTimeStamp, which always
 * overwrites. The is methods compare a candidate with the stored value, and the get methods return
 * 0 when nothing is stored. The dispatcher uses isMaxSum and addMaxSum to drop repeated
 * transactions.
 */
package com.dorvinia.squeak.live.gift.manager;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyGiftEffectManager {

    /**
     * Created by the first newInstance call and kept for the life of the process.
     */
    private static PartyGiftEffectManager instance = null;

    //当前动画已经显示的数值
    private Map<Long, Integer> alreadyDisplayEffectMaxSum = new HashMap<>();

    //当前动画已经接收的数值
    private Map<Long, Integer> mEffectMaxSum = new HashMap<>();
    /**
     * Latest timestamp seen for each live id.
     */
    private Map<Long, Long> alreadyReceiveEffectTimeStamp = new HashMap<>();
    /**
     * Highest prop value stored per sroteId.
     */
    private Map<Long, Integer> mCurrentDanmuShowProp = new HashMap();

    //当前动画已经显示的数值
    private Map<Long, Integer> alreadyDisplayViewMaxSum = new HashMap<>();


    private PartyGiftEffectManager() {

    }

    /**
     * Despite the name, every call after the first returns the same object.
     */
    public static PartyGiftEffectManager newInstance() {
        if (instance == null) {
            instance = new PartyGiftEffectManager();
        }
        return instance;
    }



    /**
     * Keeps only a strictly larger sum, e.g. stored 3: adding 2 keeps 3, adding 5 stores 5.
     */
    public void addMaxViewSum(long transactionId, int sum){
        if(isMaxViewSum(transactionId, sum)){
            alreadyDisplayViewMaxSum.put(transactionId, sum);
        }
    }


    /**
     * True when nothing is stored for the id or when sum is strictly greater than the stored
     * value.
     */
    public boolean isMaxViewSum(long transactionId, int sum){
        if(alreadyDisplayViewMaxSum.get(transactionId) != null){
            int alreadyDisplaySum = alreadyDisplayViewMaxSum.get(transactionId);
            if(alreadyDisplaySum >= sum){
                return false;
            }
        }
        return true;
    }


    /**
     * Returns 0 for an id with no stored view sum.
     */
    public int getMaxViewSum(long transactionId){
        return alreadyDisplayViewMaxSum.get(transactionId) != null ? alreadyDisplayViewMaxSum.get(transactionId) : 0;
    }


    /**
     * Follows the same larger-only rule, using isMaxProp.
     */
    public void addCurrentDanmuShowProp(long sroteId, int prop) {
        if(isMaxProp(sroteId, prop)) mCurrentDanmuShowProp.put(sroteId, prop);
    }

    /**
     * Overwrites unconditionally, even with a smaller timestamp; operationMaxTimeStamp checks
     * isMaxTimeStamp first to keep the maximum.
     */
    public void addMaxTimeStamp(long liveId, long timestamp) {
        alreadyReceiveEffectTimeStamp.put(liveId, timestamp);
    }

    public long getMaxTimeStamp(long liveId) {
        return alreadyReceiveEffectTimeStamp.get(liveId) != null ? alreadyReceiveEffectTimeStamp.get(liveId) : 0;
    }

    public boolean isMaxTimeStamp(long liveId, long timestamp){
        if(alreadyReceiveEffectTimeStamp.get(liveId) != null){
            long alreadyAddTimeStamp = alreadyReceiveEffectTimeStamp.get(liveId);
            if(alreadyAddTimeStamp >= timestamp){
                return false;
            }
        }
        return true;
    }


    /**
     * Leaves the largest timestamp seen, e.g. stored 100 and list 90, 120, 110 ends at 120; an
     * empty list changes nothing.
     */
    public void operationMaxTimeStamp(long liveId, List<ZYPartyModelPtlbuf.PartyGiftEffect> list) {
        for (ZYPartyModelPtlbuf.PartyGiftEffect effect : list) {
            if (isMaxTimeStamp(liveId, effect.getTimestamp())) {
                addMaxTimeStamp(liveId, effect.getTimestamp());
            }
        }
    }

    /**
     * Stores sum only when isMaxSum allows it, so repeated calls with the same sum leave the map
     * unchanged.
     */
    public void addMaxSum(long transactionId, int sum){
        if(isMaxSum(transactionId, sum)){
            alreadyDisplayEffectMaxSum.put(transactionId, sum);
        }
    }

    /**
     * True when the transaction id is new or sum is strictly greater than the stored value; equal
     * sums count as already shown.
     */
    public boolean isMaxSum(long transactionId, int sum){
        if(alreadyDisplayEffectMaxSum.get(transactionId) != null){
            int alreadyDisplaySum = alreadyDisplayEffectMaxSum.get(transactionId);
            if(alreadyDisplaySum >= sum){
                return false;
            }
        }
        return true;
    }

    public boolean isMaxProp(long sroteId, int prop) {
        if(mCurrentDanmuShowProp.get(sroteId) != null){
            int mCurrentProp = mCurrentDanmuShowProp.get(sroteId);
            if(mCurrentProp >= prop){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when the transaction id has not been recorded.
     */
    public int getSum(long transactionId){
        return alreadyDisplayEffectMaxSum.get(transactionId) != null ? alreadyDisplayEffectMaxSum.get(transactionId) : 0;
    }

    /**
     * Returns 0 when no prop is stored for the key.
     */
    public int getProp(long sroteId) {
        return mCurrentDanmuShowProp.get(sroteId) != null ? mCurrentDanmuShowProp.get(sroteId) : 0;
    }


}
